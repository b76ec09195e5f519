/*
 * Shows the selected child's latest assessment status in five areas, for the age groups 3, 4 and
 * 5. onCreate binds a ModMyTestAty model to the layout, and init hides every section and builds
 * the avatar row from the shared ModGrowUpFrgmt.GFB_ALL_CHILDS list, which settles which child is
 * selected. Each onResume and each avatar tap (through onChildSelect) calls getMyAssessments,
 * which requests that child's assessments and hands the reply to parseAssessments. That method
 * calls three, four or five according to the child's age group; those set which sections and
 * "none" labels are visible, and showStatus writes one text per area and age into the model.
 */
package cn.ixdador.kids.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import cn.ixdador.kids.R;
import cn.ixdador.kids.activity.base.BaseAty;
import cn.ixdador.kids.adapter.MyTestChildAvatarAdp;
import cn.ixdador.kids.databinding.AtyMytestBinding;
import cn.ixdador.kids.interfaces.IMyTestSwitchChildListener;
import cn.ixdador.kids.interfaces.IServeRes;
import cn.ixdador.kids.model.ModChild;
import cn.ixdador.kids.model.ModGrowUpFrgmt;
import cn.ixdador.kids.model.ModMyTestAty;
import cn.ixdador.kids.utils.DateTimeUtil;
import cn.ixdador.kids.utils.JsonUtil;
import cn.ixdador.kids.utils.LogUtil;
import cn.ixdador.kids.utils.SRUtil;
import cn.ixdador.kids.utils.StringUtil;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 我的测评页面
 */

public class MyTestAty extends BaseAty implements IMyTestSwitchChildListener {
    /**
     * Binding for aty_mytest; the section and label views are shown or hidden through it directly,
     * and its model is set once in onCreate.
     */
    private AtyMytestBinding mAtyMytestBinding;
    /**
     * Holds the selected child id and age group plus every status text; showStatus writes the
     * texts and getMyAssessments reads the child id.
     */
    private ModMyTestAty mModMyTestAty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mAtyMytestBinding = DataBindingUtil.setContentView(this, R.layout.aty_mytest);
        // The model must exist before init runs, because avatar reads the selected child id from
        // it.
        mModMyTestAty = new ModMyTestAty(this);
        mAtyMytestBinding.setObj(mModMyTestAty);
        // init runs before onResume, so the selected child is settled before the first request is
        // sent.
        init();
    }

    @Override
    public void onChildSelect(ModChild modChild) {
        // Both the id and the age group are stored before fetching: the request path is built from
        // the id, and parseAssessments later picks the layout from the age group.
        mModMyTestAty.setSelectedChildId(modChild.getChildId());
        mModMyTestAty.setSelectedChildAgeGroup(modChild.getChildAgeGroup());
        getMyAssessments();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Requesting on every resume reloads the status texts each time the screen comes back to
        // the front.
        getMyAssessments();
    }

    /**
     * private method
     * 页面初始化
     */
    private void init() {
        // Everything starts hidden, so no section shows until a reply decides which ones apply.
        hideAll();
        avatar();
    }

    /**
     * private method
     * 孩子头像列表
     */
    private void avatar() {
        // selectedIndex ends as the index of the selected child because unselectedNum counts only
        // the unselected children before it. For example, with ids a, b, c and b selected: a sets
        // unselectedNum to 1, b sets selectedIndex to 1, c sets unselectedNum to 2, and get(1) is b.
        int selectedIndex = 0;
        int unselectedNum = 0;
        // With no children the avatar row is removed and the selected id is left as the model
        // holds it; getMyAssessments then shows the "no child added" text if that id is empty.
        if (ModGrowUpFrgmt.GFB_ALL_CHILDS.size() < 1) {
            mAtyMytestBinding.rvChild.setVisibility(View.GONE);
        } else {
            for (ModChild child : ModGrowUpFrgmt.GFB_ALL_CHILDS) {
                String childId = child.getChildId();
                if (mModMyTestAty.getSelectedChildId().equals(childId)) {
                    selectedIndex = unselectedNum;
                    child.setChildIsSelected(true);
                } else {
                    child.setChildIsSelected(false);
                    // 只在未选中时计数
                    unselectedNum++;
                }
            }
            // If no child matched, selectedIndex is still 0 and the first child becomes the selection.
            mModMyTestAty.setSelectedChildId(ModGrowUpFrgmt.GFB_ALL_CHILDS.get(selectedIndex).getChildId());
            mModMyTestAty.setSelectedChildAgeGroup(ModGrowUpFrgmt.GFB_ALL_CHILDS.get(selectedIndex).getChildAgeGroup());
            // The avatar row scrolls horizontally.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            mAtyMytestBinding.rvChild.setLayoutManager(linearLayoutManager);
            // The activity is passed to the adapter, and it implements IMyTestSwitchChildListener,
            // whose onChildSelect reloads the assessments.
            mAtyMytestBinding.rvChild.setAdapter(new MyTestChildAvatarAdp(ModGrowUpFrgmt.GFB_ALL_CHILDS, this));
        }
    }

    /**
     * private method
     * 3岁维护
     *
     * @param testJArray 从服务器请求到的json
     */
    private void three(JSONArray testJArray) {
        // Only the first element of the reply is read, and its "age" field is not checked. For a
        // 3-year-old the 4 and 5 sections stay hidden and their "none" labels show in their place.
        if (testJArray.length() >= 1) {
            hideAll();
            mAtyMytestBinding.llThree.setVisibility(View.VISIBLE);
            mAtyMytestBinding.tvNoFour.setVisibility(View.VISIBLE);
            mAtyMytestBinding.tvNoFive.setVisibility(View.VISIBLE);
            JSONObject ageGroupJObj = JsonUtil.getJObjFromJArray(testJArray, 0);
            JSONArray assessmentsJArray = JsonUtil.getJArrayFromJObj(ageGroupJObj, "assessments");
            showStatus(assessmentsJArray, "3");
        }
    }

    /**
     * private method
     * 4岁维护
     *
     * @param testJArray 从服务器请求到的json
     */
    private void four(JSONArray testJArray) {
        // Shows the 3 and 4 sections and the "none" label for 5. Each element is routed by its
        // "age" value, so an element for any other age, such as "5", is skipped.
        if (testJArray.length() >= 1) {
            hideAll();
            mAtyMytestBinding.llThree.setVisibility(View.VISIBLE);
            mAtyMytestBinding.llFour.setVisibility(View.VISIBLE);
            mAtyMytestBinding.tvNoFive.setVisibility(View.VISIBLE);
            String ageGroup;
            for (int i = 0; i < testJArray.length(); i++) {
                JSONObject ageGroupJObj = JsonUtil.getJObjFromJArray(testJArray, i);
                JSONArray assessmentsJArray = JsonUtil.getJArrayFromJObj(ageGroupJObj, "assessments");
                ageGroup = JsonUtil.getValueFromJObj(ageGroupJObj, "age");
                if ("3".equals(ageGroup)) {
                    showStatus(assessmentsJArray, "3");
                } else if ("4".equals(ageGroup)) {
                    showStatus(assessmentsJArray, "4");
                }
            }
        }
    }

    /**
     * private method
     * 5岁维护
     *
     * @param testJArray 从服务器请求到的json
     */
    private void five(JSONArray testJArray) {
        // All three sections are shown and no "none" label. Each element is routed by its "age"
        // value, so the order of elements in the reply does not matter.
        if (testJArray.length() >= 1) {
            hideAll();
            mAtyMytestBinding.llThree.setVisibility(View.VISIBLE);
            mAtyMytestBinding.llFour.setVisibility(View.VISIBLE);
            mAtyMytestBinding.llFive.setVisibility(View.VISIBLE);
            String ageGroup;
            for (int i = 0; i < testJArray.length(); i++) {
                JSONObject ageGroupJObj = JsonUtil.getJObjFromJArray(testJArray, i);
                JSONArray assessmentsJArray = JsonUtil.getJArrayFromJObj(ageGroupJObj, "assessments");
                ageGroup = JsonUtil.getValueFromJObj(ageGroupJObj, "age");
                if ("3".equals(ageGroup)) {
                    showStatus(assessmentsJArray, "3");
                } else if ("4".equals(ageGroup)) {
                    showStatus(assessmentsJArray, "4");
                } else if ("5".equals(ageGroup)) {
                    showStatus(assessmentsJArray, "5");
                }
            }
        }
    }

    /**
     * private method
     * 隐藏所有
     */
    private void hideAll() {
        // Resets all six views, the three "none" labels and the three sections; callers then turn
        // back on only what applies.
        mAtyMytestBinding.tvNoThree.setVisibility(View.GONE);
        mAtyMytestBinding.tvNoFour.setVisibility(View.GONE);
        mAtyMytestBinding.tvNoFive.setVisibility(View.GONE);
        mAtyMytestBinding.llThree.setVisibility(View.GONE);
        mAtyMytestBinding.llFour.setVisibility(View.GONE);
        mAtyMytestBinding.llFive.setVisibility(View.GONE);
    }

    /**
     * private method
     * 根据ageGroup和assessmentsJArray显示各年龄段的各个方面用于填充各个textview用于显示各个方面的上次测评情况
     *
     * @param assessmentsJArray assessments
     * @param ageGroup          年龄段
     */
    private void showStatus(JSONArray assessmentsJArray, String ageGroup) {
        // For each assessment, "name" picks one of five areas (健康 health, 语言 language, 社会 social,
        // 科学 science, 艺术 art) and ageGroup picks the matching setter. When lastUpdatedTime is
        // empty the raw status is shown. Otherwise the text is "最新测评日期：" (latest assessment date)
        // followed by the time as formatted by DateTimeUtil.strGMT2FormatStr, and status is not
        // used.
        String typeName;
        String status;
        String lastUpdatedTime;
        int assessmentsJArrayLength = assessmentsJArray.length();
        JSONObject perJObj;
        // Setters are called only for areas present in the reply, so a text set earlier stays in
        // the model until it is overwritten.
        for (int i = 0; i < assessmentsJArrayLength; i++) {
            perJObj = JsonUtil.getJObjFromJArray(assessmentsJArray, i);
            typeName = JsonUtil.getValueFromJObj(perJObj, "name");
            status = JsonUtil.getValueFromJObj(perJObj, "status");
            lastUpdatedTime = JsonUtil.getValueFromJObj(perJObj, "lastUpdatedTime");
            // Example: name "语言", ageGroup "4" and an empty lastUpdatedTime lead to
            // setLanguageStatus4(status). The same entry with a time set leads to
            // setLanguageStatus4 with the date text.
            switch (typeName) {
                case "健康":
                    if ("3".equals(ageGroup)) {
                        if (StringUtil.isNullOrEmpty(lastUpdatedTime)) {
                            mModMyTestAty.setHealthStatus3(status);
                        } else {
                            mModMyTestAty.setHealthStatus3("最新测评日期：" + DateTimeUtil.strGMT2FormatStr(lastUpdatedTime));
                        }
                    } else if ("4".equals(ageGroup)) {
                        if (StringUtil.isNullOrEmpty(lastUpdatedTime)) {
                            mModMyTestAty.setHealthStatus4(status);
                        } else {
                            mModMyTestAty.setHealthStatus4("最新测评日期：" + DateTimeUtil.strGMT2FormatStr(lastUpdatedTime));
                        }
                    } else if ("5".equals(ageGroup)) {
                        if (StringUtil.isNullOrEmpty(lastUpdatedTime)) {
                            mModMyTestAty.setHealthStatus5(status);
                        } else {
                            mModMyTestAty.setHealthStatus5("最新测评日期：" + DateTimeUtil.strGMT2FormatStr(lastUpdatedTime));
                        }
                    }
                    break;
                case "语言":
                    if ("3".equals(ageGroup)) {
                        if (StringUtil.isNullOrEmpty(lastUpdatedTime)) {
                            mModMyTestAty.setLanguageStatus3(status);
                        } else {
                            mModMyTestAty.setLanguageStatus3("最新测评日期：" + DateTimeUtil.strGMT2FormatStr(lastUpdatedTime));
                        }
                    } else if ("4".equals(ageGroup)) {
                        if (StringUtil.isNullOrEmpty(lastUpdatedTime)) {
                            mModMyTestAty.setLanguageStatus4(status);
                        } else {
                            mModMyTestAty.setLanguageStatus4("最新测评日期：" + DateTimeUtil.strGMT2FormatStr(lastUpdatedTime));
                        }
                    } else if ("5".equals(ageGroup)) {
                        if (StringUtil.isNullOrEmpty(lastUpdatedTime)) {
                            mModMyTestAty.setLanguageStatus5(status);
                        } else {
                            mModMyTestAty.setLanguageStatus5("最新测评日期：" + DateTimeUtil.strGMT2FormatStr(lastUpdatedTime));
                        }
                    }
                    break;
                case "社会":
                    if ("3".equals(ageGroup)) {
                        if (StringUtil.isNullOrEmpty(lastUpdatedTime)) {
                            mModMyTestAty.setSocialStatus3(status);
                        } else {
                            mModMyTestAty.setSocialStatus3("最新测评日期：" + DateTimeUtil.strGMT2FormatStr(lastUpdatedTime));
                        }
                    } else if ("4".equals(ageGroup)) {
                        if (StringUtil.isNullOrEmpty(lastUpdatedTime)) {
                            mModMyTestAty.setSocialStatus4(status);
                        } else {
                            mModMyTestAty.setSocialStatus4("最新测评日期：" + DateTimeUtil.strGMT2FormatStr(lastUpdatedTime));
                        }
                    } else if ("5".equals(ageGroup)) {
                        if (StringUtil.isNullOrEmpty(lastUpdatedTime)) {
                            mModMyTestAty.setSocialStatus5(status);
                        } else {
                            mModMyTestAty.setSocialStatus5("最新测评日期：" + DateTimeUtil.strGMT2FormatStr(lastUpdatedTime));
                        }
                    }
                    break;
                case "科学":
                    if ("3".equals(ageGroup)) {
                        if (StringUtil.isNullOrEmpty(lastUpdatedTime)) {
                            mModMyTestAty.setScienceStatus3(status);
                        } else {
                            mModMyTestAty.setScienceStatus3("最新测评日期：" + DateTimeUtil.strGMT2FormatStr(lastUpdatedTime));
                        }
                    } else if ("4".equals(ageGroup)) {
                        if (StringUtil.isNullOrEmpty(lastUpdatedTime)) {
                            mModMyTestAty.setScienceStatus4(status);
                        } else {
                            mModMyTestAty.setScienceStatus4("最新测评日期：" + DateTimeUtil.strGMT2FormatStr(lastUpdatedTime));
                        }
                    } else if ("5".equals(ageGroup)) {
                        if (StringUtil.isNullOrEmpty(lastUpdatedTime)) {
                            mModMyTestAty.setScienceStatus5(status);
                        } else {
                            mModMyTestAty.setScienceStatus5("最新测评日期：" + DateTimeUtil.strGMT2FormatStr(lastUpdatedTime));
                        }
                    }
                    break;
                case "艺术":
                    if ("3".equals(ageGroup)) {
                        if (StringUtil.isNullOrEmpty(lastUpdatedTime)) {
                            mModMyTestAty.setArtStatus3(status);
                        } else {
                            mModMyTestAty.setArtStatus3("最新测评日期：" + DateTimeUtil.strGMT2FormatStr(lastUpdatedTime));
                        }
                    } else if ("4".equals(ageGroup)) {
                        if (StringUtil.isNullOrEmpty(lastUpdatedTime)) {
                            mModMyTestAty.setArtStatus4(status);
                        } else {
                            mModMyTestAty.setArtStatus4("最新测评日期：" + DateTimeUtil.strGMT2FormatStr(lastUpdatedTime));
                        }
                    } else if ("5".equals(ageGroup)) {
                        if (StringUtil.isNullOrEmpty(lastUpdatedTime)) {
                            mModMyTestAty.setArtStatus5(status);
                        } else {
                            mModMyTestAty.setArtStatus5("最新测评日期：" + DateTimeUtil.strGMT2FormatStr(lastUpdatedTime));
                        }
                    }
                    break;
                // Any other area name is skipped and changes no text.
                default:
                    break;
            }
        }
    }

    /**
     * private method
     * 根据从服务器请求得到的json进行解析
     * 根据所选孩子的年龄段进入相应的解析
     *
     * @param assessmentsJArray 从服务器请求到的json
     */
    private void parseAssessments(JSONArray assessmentsJArray) {
        // An empty reply hides the sections of an earlier child and shows each age group's "none"
        // label.
        if (assessmentsJArray.length() >= 1) {
            // An age group other than "3", "4" or "5" reaches default and leaves the views as they
            // are.
            switch (mModMyTestAty.getSelectedChildAgeGroup()) {
                case "3":
                    three(assessmentsJArray);
                    break;
                case "4":
                    four(assessmentsJArray);
                    break;
                case "5":
                    five(assessmentsJArray);
                    break;
                default:
                    break;
            }
        } else {
            hideAll();
            mAtyMytestBinding.tvNoThree.setVisibility(View.VISIBLE);
            mAtyMytestBinding.tvNoFour.setVisibility(View.VISIBLE);
            mAtyMytestBinding.tvNoFive.setVisibility(View.VISIBLE);
        }
    }

    /**
     * private method
     * 从服务器获取最新的测评信息
     */
    private void getMyAssessments() {
        String currentChildId = mModMyTestAty.getSelectedChildId();
        // An empty id means no child is selected. All three labels then read "您还未添加孩子" (you have
        // not added a child), and no request is made.
        if (StringUtil.isNullOrEmpty(currentChildId)) {
            mAtyMytestBinding.tvNoThree.setVisibility(View.VISIBLE);
            mAtyMytestBinding.tvNoFour.setVisibility(View.VISIBLE);
            mAtyMytestBinding.tvNoFive.setVisibility(View.VISIBLE);
            mAtyMytestBinding.tvNoThree.setText("您还未添加孩子");
            mAtyMytestBinding.tvNoFour.setText("您还未添加孩子");
            mAtyMytestBinding.tvNoFive.setText("您还未添加孩子");
        } else {
            // The progress bar is shown before the request starts.
            showProgressBar();
            // The request path ends in the selected child's id; the reply is handled in
            // resCallBack.
            SRUtil.getData("http://server.example:3000/growth/assessments/" + currentChildId, null, null, new IServeRes() {
                @Override
                public void resCallBack(String res) {
                    LogUtil.d("MyTestAty源数据", res);
                    // A reply that cannot be parsed as an array becomes an empty array, which
                    // parseAssessments shows as no assessments.
                    JSONArray rstJArray = JsonUtil.buildJArrayFromString(res, new JSONArray());
                    parseAssessments(rstJArray);
                }
            });
        }
    }

}
