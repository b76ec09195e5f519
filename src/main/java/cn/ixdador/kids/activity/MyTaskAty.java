/*
 * Shows a child's task accomplishments, grouped by category pages and filtered by child and age
 * group. The model holds the current category type id, kid id and age group. Each filter change
 * (pager page, child picker, age radio) updates the model and calls getMyTask. getMyTask fetches
 * from the server, and parseMyTask flattens the reply into ModTask items that the pager adapter
 * redisplays. Nothing is set up or fetched unless a child list or cached child id exists when the
 * screen opens.
 */
package cn.ixdador.kids.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioGroup;

import cn.ixdador.kids.R;
import cn.ixdador.kids.activity.base.BaseAty;
import cn.ixdador.kids.adapter.MyTaskVpAdp;
import cn.ixdador.kids.databinding.AtyMytaskBinding;
import cn.ixdador.kids.interfaces.IChildSelect;
import cn.ixdador.kids.interfaces.IServeRes;
import cn.ixdador.kids.model.ModChild;
import cn.ixdador.kids.model.ModGrowUpFrgmt;
import cn.ixdador.kids.model.ModMyTaskAty;
import cn.ixdador.kids.model.ModTask;
import cn.ixdador.kids.utils.DateTimeUtil;
import cn.ixdador.kids.utils.DlgUtil;
import cn.ixdador.kids.utils.JsonUtil;
import cn.ixdador.kids.utils.LogUtil;
import cn.ixdador.kids.utils.SPUtil;
import cn.ixdador.kids.utils.SRUtil;
import cn.ixdador.kids.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyTaskAty extends BaseAty implements ViewPager.OnPageChangeListener, RadioGroup.OnCheckedChangeListener {
    private AtyMytaskBinding mAtyMytaskBinding;
    /**
     * Holds the filter state and task lists that the adapter reads; the adapter gets its list from
     * here at construction and on each refresh.
     */
    private ModMyTaskAty mModMyTaskAty;
    private MyTaskVpAdp mMyTaskVpAdp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mAtyMytaskBinding = DataBindingUtil.setContentView(this, R.layout.aty_mytask);
        mModMyTaskAty = new ModMyTaskAty();
        init();
    }

    private void init( ) {
        mMyTaskVpAdp = new MyTaskVpAdp(getSupportFragmentManager(), mModMyTaskAty.getTasks());
        mAtyMytaskBinding.vpMyTask.setAdapter(mMyTaskVpAdp);
        mAtyMytaskBinding.vpiMyTask.setViewPager(mAtyMytaskBinding.vpMyTask);
        mAtyMytaskBinding.vpiMyTask.setOnPageChangeListener(MyTaskAty.this);
        // The picker, age buttons and first fetch are wired only when children are loaded or a
        // "cKidId" value is cached; otherwise the screen stays empty and no request is made.
        if (ModGrowUpFrgmt.GFB_ALL_CHILDS.size() >= 1 || !StringUtil.isNullOrEmpty(SPUtil.getStrValue(this, "cKidId"))) {
            String cachedKidName = mModMyTaskAty.getKidName() + " ";
            tvAcbRight.setText(cachedKidName);
            ivAcbRight.setImageResource(R.mipmap.ic_down);
            tvAcbRight.setTextColor(getResources().getColor(R.color.Yellow_Txt));
            // Copies the children and appends a blank ModChild as the last entry, so with two
            // children index 2 is the blank one.
            List<ModChild> modChildrens = new ArrayList<>();
            modChildrens.addAll(ModGrowUpFrgmt.GFB_ALL_CHILDS);
            // Empty entry stands for "all children"
            ModChild modChild = new ModChild();
            modChildrens.add(modChild);
            rlAcbRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DlgUtil.showSelectChildDlg(MyTaskAty.this, modChildrens, new IChildSelect() {
                        @Override
                        public void onChildSelected(int index) {
                            // Re-checked at selection time: if only a cached id opened this path
                            // and the list is still empty, a pick does nothing and the dialog
                            // stays open.
                            if (ModGrowUpFrgmt.GFB_ALL_CHILDS.size() >= 1) {
                                String childName = modChildrens.get(index).getChildName();
                                String childId = modChildrens.get(index).getChildId();
                                // The blank entry has an empty name and id, so it is labelled with
                                // the fixed text and sends kid id "1" to the server.
                                tvAcbRight.setText(StringUtil.isNullOrEmpty(childName) ? "全部 " : childName + " ");
                                mModMyTaskAty.setKidId(StringUtil.isNullOrEmpty(childId)?"1":childId);
                                mModMyTaskAty.setKidName(childName);
                                getMyTask();
                                DlgUtil.closeDlg();
                            }
                        }
                    });
                }
            });
            // Restores the saved age group on the radio buttons; an unknown value leaves none
            // checked.
            switch (mModMyTaskAty.getAgeGroup()) {
                case "3":
                    mAtyMytaskBinding.rb3.setChecked(true);
                    break;
                case "4":
                    mAtyMytaskBinding.rb4.setChecked(true);
                    break;
                case "5":
                    mAtyMytaskBinding.rb5.setChecked(true);
                    break;
                default:
                    break;
            }
            // The listener is registered after the restore, so checking a button above does not
            // trigger a fetch; the single first fetch follows explicitly.
            mAtyMytaskBinding.rgAgeGroup.setOnCheckedChangeListener(MyTaskAty.this);
            getMyTask();
        }
    }

    /**
     * Each objective in the array holds an "accomplishments" array, and every entry becomes one
     * ModTask; objectives without entries add nothing.
     */
    private void parseMyTask (JSONArray taskJArray) {
        List<ModTask> tModTasks = new ArrayList<>();
        for (int i = 0; i < taskJArray.length(); i++) {
            JSONObject itemJObj = JsonUtil.getJObjFromJArray(taskJArray, i);
            JSONArray taskDetailsJArray = JsonUtil.getJArrayFromJObj(itemJObj, "accomplishments");
            if (taskDetailsJArray.length() >= 1) 
                for (int j = 0; j < taskDetailsJArray.length(); j++) {
                    JSONObject taskJObj = JsonUtil.getJObjFromJArray(taskDetailsJArray, j);
                    JSONObject trackingJObj = JsonUtil.getJObjFromJObj(taskJObj, "tracking");
                    ModTask modTask = new ModTask();
                    modTask.setTaskId(JsonUtil.getValueFromJObj(taskJObj, "id"));
                    modTask.setTaskStatus(JsonUtil.getValueFromJObj(taskJObj, "state"));
                    modTask.setTaskName(JsonUtil.getValueFromJObj(taskJObj, "title"));
                    // The target text comes from the enclosing objective's name, so tasks in the
                    // same objective share it.
                    modTask.setTaskStandard("目标：" + JsonUtil.getValueFromJObj(itemJObj, "name"));
                    modTask.setTaskCompleteDate(DateTimeUtil.strGMT2FormatStr(JsonUtil.getValueFromJObj(trackingJObj, "accomplishedOn")));
                    modTask.setTaskCompleteBy(JsonUtil.getValueFromJObj(trackingJObj, "accomplishedBy") + "完成");
                    // Tags each task with the kid selected when parsing runs, not when the request
                    // was sent.
                    modTask.setTaskRelatedKidId(mModMyTaskAty.getKidId());
                    modTask.setTaskRelatedKidName(mModMyTaskAty.getKidName());
                    tModTasks.add(modTask);
                }
        }
        // Replaces the current category's list in place rather than appending, so results from an
        // earlier filter do not remain.
        mModMyTaskAty.getSpecifyTypeTasks().clear();
        mModMyTaskAty.getSpecifyTypeTasks().addAll(tModTasks);
        mMyTaskVpAdp.refresh(mModMyTaskAty.getTasks());
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Pages 0 to 4 each look up their category's type id by name in the shared map; any other
        // position keeps the previous type id, but a fetch still follows.
        switch (position) {
            case 0:
                mModMyTaskAty.setTypeId(ModGrowUpFrgmt.GFB_TEST_NAME_ID.get("健康"));
                // Stores the page index so the model knows which category list the parsed results
                // belong to.
                mModMyTaskAty.setCurrentTaskIndex(0);
                break;
            case 1:
                mModMyTaskAty.setTypeId(ModGrowUpFrgmt.GFB_TEST_NAME_ID.get("科学"));
                mModMyTaskAty.setCurrentTaskIndex(1);
                break;
            case 2:
                mModMyTaskAty.setTypeId(ModGrowUpFrgmt.GFB_TEST_NAME_ID.get("艺术"));
                mModMyTaskAty.setCurrentTaskIndex(2);
                break;
            case 3:
                mModMyTaskAty.setTypeId(ModGrowUpFrgmt.GFB_TEST_NAME_ID.get("社会"));
                mModMyTaskAty.setCurrentTaskIndex(3);
                break;
            case 4:
                mModMyTaskAty.setTypeId(ModGrowUpFrgmt.GFB_TEST_NAME_ID.get("语言"));
                mModMyTaskAty.setCurrentTaskIndex(4);
                break;
            default:
                break;
        }
        getMyTask();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // An unrecognised button id leaves the age group unchanged, yet the data is still fetched
        // again.
        switch(checkedId) {
            case R.id.rb3:
                mModMyTaskAty.setAgeGroup("3");
                break;
            case R.id.rb4:
                mModMyTaskAty.setAgeGroup("4");
                break;
            case R.id.rb5:
                mModMyTaskAty.setAgeGroup("5");
                break;
            default:
                break;
        }
        getMyTask();
    }

    private void getMyTask () {
        String typeId = mModMyTaskAty.getTypeId();
        String kidId = mModMyTaskAty.getKidId();
        String ageGroup = mModMyTaskAty.getAgeGroup();
        // Any empty filter value cancels the request silently; no progress bar is shown and the
        // list is not changed.
        if (StringUtil.isNullOrEmpty(typeId) || StringUtil.isNullOrEmpty(kidId) || StringUtil.isNullOrEmpty(ageGroup)) return;
        // The path is built as type id, kid id and age group in that order, for example type "7",
        // kid "1", age "4" gives segments 7/1/4.
        String url = "http://www.growth-server.example:3000/growth/accomplishments/" + typeId + "/" + kidId +"/"+ ageGroup;
        LogUtil.d("MyTaskAty url", "*" + url);
        showProgressBar();
        SRUtil.getData(url, null, null, new IServeRes() {
            @Override
            public void resCallBack(String res) {
                LogUtil.d("MyTaskAty数据", res);
                // The task data is read from the "objectives" array of the reply object, with an
                // empty JSONObject passed as the fallback when the reply is parsed.
                JSONArray taskJArray = JsonUtil.getJArrayFromJObj(JsonUtil.buildJObjFromString(res, new JSONObject()), "objectives");
                parseMyTask(taskJArray);
            }
        });
    }
}
