/*
 * Loads the grow-up home screen data and feeds it to a RecyclerView adapter, then reacts to user
 * actions from that list. A chain of requests drives it: getAllInfo fetches kids, assessments and
 * knowledge; handleAllData caches the current child and calls getAssessmentsByKidIdAndAgeGroup;
 * handleSpecifyKidAssessments picks a test type and calls getTaskByCategoryId;
 * handleSpecifyCategoryTasks fills the task groups. Each step refreshes the adapter from the
 * shared static lists in ModGrowUpFrgmt and this class. GrowUpFrgmtHandler receives message codes
 * from the adapter and the host activity and either restarts part of the chain or opens another
 * screen.
 */
package cn.ixdador.kids.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.ixdador.kids.R;
import cn.ixdador.kids.activity.AddChildAty;
import cn.ixdador.kids.activity.MainAty;
import cn.ixdador.kids.activity.MsgAty;
import cn.ixdador.kids.activity.ParChildTaskRankAty;
import cn.ixdador.kids.activity.ParChildValueRankAty;
import cn.ixdador.kids.activity.TestAty;
import cn.ixdador.kids.activity.TestResultAty;
import cn.ixdador.kids.adapter.MainGrowUpAdp;
import cn.ixdador.kids.interfaces.IGrowupFrgmt;
import cn.ixdador.kids.interfaces.IServeRes;
import cn.ixdador.kids.model.ModChild;
import cn.ixdador.kids.model.ModGrowUpFrgmt;
import cn.ixdador.kids.model.ModGrowUpPushAty;
import cn.ixdador.kids.model.ModKnowledge;
import cn.ixdador.kids.model.ModSp;
import cn.ixdador.kids.model.ModTask;
import cn.ixdador.kids.model.ModTest;
import cn.ixdador.kids.utils.DlgUtil;
import cn.ixdador.kids.utils.JsonUtil;
import cn.ixdador.kids.utils.LogUtil;
import cn.ixdador.kids.utils.NetUtil;
import cn.ixdador.kids.utils.ProSpecifyUtil;
import cn.ixdador.kids.utils.SPUtil;
import cn.ixdador.kids.utils.SRUtil;
import cn.ixdador.kids.utils.StringUtil;
import cn.ixdador.kids.utils.ToastUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.x;

/**
 * Everything except the handler and the callback interface is static, so the request chain, the
 * static handler and every instance of this fragment read and write the same selection state and
 * lists.
 */
public class GrowUpFrgmt extends BaseFrgmt {

    /**
     * Host activity seen through its callback interface; set in onAttach and used once in init to
     * hand over the handler.
     */
    private IGrowupFrgmt mIGrowupFrgmt;

    private GrowUpFrgmtHandler mHandler;

    private static MainAty mAty;

    private static View mGrowUpView;

    private static MainGrowUpAdp mMainGrowUpAdp;

    /**
     * The adapter holds these same list objects, so they are cleared and refilled in place instead
     * of replaced.
     */
    private static List<ModKnowledge> mModKnowledges = new ArrayList<>();

    private static List<ModGrowUpPushAty> mModGrowUpPushAties = new ArrayList<>();

    /**
     * Category status passed to the adapter; overwritten with the "status" field of each task
     * response.
     */
    private static String mCategoryStatus = "1";

    /**
     * Age group used in the assessment and task requests; set from preferences, from a switched
     * child (message 3) or from the age picker (message 8).
     */
    private static String mSelectedAgeGroup = "3";

    /**
     * Selected assessment id for the task request; handleSpecifyKidAssessments fills it only while
     * it is empty, so once chosen it survives reloads until message 7 replaces it.
     */
    private static String mSelectedTypeId = "";

    @Override
    public void onAttach(Activity aty) {
        super.onAttach(aty);
        // The host activity must implement IGrowupFrgmt, otherwise this cast throws
        // ClassCastException during attach.
        mIGrowupFrgmt = (IGrowupFrgmt) aty;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        LogUtil.d("GrowupFrgmt", "onCreateView");
        mGrowUpView = inflater.inflate(R.layout.frgmt_growup, container, false);

        mAty = (MainAty) getActivity();

        init();
        return mGrowUpView;
    }

    private void init() {
        // The handler must exist before it is registered with the activity and given to the
        // adapter, because both post their events to it.
        mHandler = new GrowUpFrgmtHandler((MainAty) getActivity());

        mIGrowupFrgmt.initGrowupFrgmtCallBack(mHandler);

        // Starts with the cached child's age group; this can be empty when no child has been
        // cached yet, and handleAllData then reloads it.
        mSelectedAgeGroup = SPUtil.getStrValue(x.app(), "cKidAgeGroup");

        final RecyclerView rvMainHotList = (RecyclerView) mGrowUpView.findViewById(R.id.rvMainHotList);
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mAty);
        //线性布局
        rvMainHotList.setLayoutManager(linearLayoutManager);

        // The adapter is built before getAllInfo runs, because every response handler calls
        // mMainGrowUpAdp.refresh.
        mMainGrowUpAdp = new MainGrowUpAdp(mAty, ModGrowUpFrgmt.GFB_ALL_TESTS,
                ModGrowUpFrgmt.GFB_ALL_TASKS, mModKnowledges, mModGrowUpPushAties, mCategoryStatus, mHandler);
        rvMainHotList.setAdapter(mMainGrowUpAdp);

        getAllInfo();
    }

    /**
     * Rebuilds the child and assessment lists from the home response, then either continues the
     * chain with the per-child assessment request or closes the progress dialog. An empty array
     * leaves the matching list untouched, except that an empty kids array also clears the cached
     * current-child keys.
     */
    private static void handleAllData(JSONArray kidsJsonArray, JSONArray assessmentsJArray) {
        if (kidsJsonArray.length() < 1) {
            SPUtil.clearKeyValueBatch(mAty, ModSp.getCachedCurrentKidKeys());
        }

        if (kidsJsonArray.length() > 0) {
            ModGrowUpFrgmt.GFB_ALL_CHILDS.clear();
            List<ModChild> tModChildren = new ArrayList<>();
            // A non-empty cached id means a child was chosen earlier; its entry is re-cached from
            // the fresh data so changed details replace the stored ones.
            String cachedChildId = SPUtil.getStrValue(x.app(), "cKidId");
            boolean isExistCachedChildId = false;
            if (!StringUtil.isNullOrEmpty(cachedChildId)) {
                isExistCachedChildId = true;
            }
            for (int i = 0; i < kidsJsonArray.length(); i++) {
                JSONObject kidJObj = JsonUtil.getJObjFromJArray(kidsJsonArray, i);
                ModChild modChild = ProSpecifyUtil.structChildModel(kidJObj);
                tModChildren.add(modChild);

                // If the cached id matches none of the returned kids, nothing is re-cached and the
                // stored child stays as it was.
                if (isExistCachedChildId && cachedChildId.equals(modChild.getChildId())) {
                    ProSpecifyUtil.cacheChildInfo(modChild);
                }
            }

            ModGrowUpFrgmt.GFB_ALL_CHILDS.addAll(tModChildren);

            // With no cached child the first returned kid becomes current; for example, kids [A,
            // B] with no cached id makes A current.
            if (!isExistCachedChildId) {
                ProSpecifyUtil.cacheChildInfo(ModGrowUpFrgmt.GFB_ALL_CHILDS.get(0));
            }
            // 本页建立时还没有孩子（第一个孩子在时光记页添加）时，也取当前孩子的年龄段
            if (!isExistCachedChildId || StringUtil.isNullOrEmpty(mSelectedAgeGroup)) {
                mSelectedAgeGroup = SPUtil.getStrValue(x.app(), "cKidAgeGroup");
            }
        }

        if (assessmentsJArray.length() > 0) {
            ModGrowUpFrgmt.GFB_ALL_TESTS.clear();
            ModGrowUpFrgmt.GFB_TEST_NAME_ID.clear();
            ModGrowUpFrgmt.GFB_TEST_ID_NAME.clear();
            List<ModTest> tModTests = new ArrayList<>();

            for (int i = 0; i < assessmentsJArray.length(); i++) {
                JSONObject typeJObj = JsonUtil.getJObjFromJArray(assessmentsJArray, i);
                ModTest modTest = new ModTest();
                modTest.setTestTypeId(JsonUtil.getValueFromJObj(typeJObj, "id"));
                modTest.setTestTypeName(JsonUtil.getValueFromJObj(typeJObj, "name"));
                modTest.setTestTypeStatus(JsonUtil.getValueFromJObj(typeJObj, "status"));

                ModGrowUpFrgmt.GFB_TEST_NAME_ID.put(JsonUtil.getValueFromJObj(typeJObj, "name"),
                        JsonUtil.getValueFromJObj(typeJObj, "id"));

                ModGrowUpFrgmt.GFB_TEST_ID_NAME.put(JsonUtil.getValueFromJObj(typeJObj, "id"),
                        JsonUtil.getValueFromJObj(typeJObj, "name"));

                tModTests.add(modTest);
            }

            ModGrowUpFrgmt.GFB_ALL_TESTS.addAll(tModTests);
        }

        // Refreshes with the new tests even when the chain stops below, so the list shows at least
        // the generic assessments.
        mMainGrowUpAdp.refresh(ModGrowUpFrgmt.GFB_ALL_TESTS, ModGrowUpFrgmt.GFB_ALL_TASKS,
                mModKnowledges, mModGrowUpPushAties, mCategoryStatus);

        String currentKidId = SPUtil.getStrValue(mAty, "cKidId");
        String isLogin = SPUtil.getStrValue(mAty, "isLogined");

        // Continuing needs a current child, a login flag and an age group; if any is empty, the
        // chain ends here and the loading dialog is closed.
        if (!StringUtil.isNullOrEmpty(currentKidId) && !StringUtil.isNullOrEmpty(isLogin)
                && !StringUtil.isNullOrEmpty(mSelectedAgeGroup)) {
            getAssessmentsByKidIdAndAgeGroup();
        } else {
            DlgUtil.closeDlg();
        }
    }

    //    /accounts/assessments/:kidId/:ageGroup  宝宝ID和年龄段获取其测评
    private static void handleSpecifyKidAssessments(JSONArray assessmentsJsonArray) {
        // Replaces the generic assessments with those for the current child and age group. An
        // empty response keeps the previous tests but still tries the task request.
        if (assessmentsJsonArray.length() > 0) {
            ModGrowUpFrgmt.GFB_ALL_TESTS.clear();
            ModGrowUpFrgmt.GFB_TEST_NAME_ID.clear();
            ModGrowUpFrgmt.GFB_TEST_ID_NAME.clear();
            List<ModTest> tModTests = new ArrayList<>();

            for (int i = 0; i < assessmentsJsonArray.length(); i++) {
                JSONObject typeJObj = JsonUtil.getJObjFromJArray(assessmentsJsonArray, i);
                ModTest modTest = new ModTest();
                modTest.setTestTypeId(JsonUtil.getValueFromJObj(typeJObj, "id"));
                modTest.setTestTypeName(JsonUtil.getValueFromJObj(typeJObj, "name"));
                modTest.setTestTypeStatus(JsonUtil.getValueFromJObj(typeJObj, "status"));

                ModGrowUpFrgmt.GFB_TEST_NAME_ID.put(JsonUtil.getValueFromJObj(typeJObj, "name"),
                        JsonUtil.getValueFromJObj(typeJObj, "id"));

                ModGrowUpFrgmt.GFB_TEST_ID_NAME.put(JsonUtil.getValueFromJObj(typeJObj, "id"),
                        JsonUtil.getValueFromJObj(typeJObj, "name"));

                tModTests.add(modTest);

                // Only the first entry, and only when no type is selected yet, sets the default
                // type and stores its name in preferences.
                if (i == 0 && StringUtil.isNullOrEmpty(mSelectedTypeId)) {
                    mSelectedTypeId = modTest.getTestTypeId();
                    SPUtil.putValue2SP(mAty, "cKidTestTypeName", modTest.getTestTypeName());
                }
            }
            ModGrowUpFrgmt.GFB_ALL_TESTS.addAll(tModTests);
        }

        String kidId = SPUtil.getStrValue(mAty, "cKidId");
        String isLogin = SPUtil.getStrValue(mAty, "isLogined");

        // The task request needs all four values; otherwise the dialog is closed here, because
        // only the task callback closes it otherwise.
        if (!StringUtil.isNullOrEmpty(mSelectedTypeId) && !StringUtil.isNullOrEmpty(kidId)
                && !StringUtil.isNullOrEmpty(mSelectedAgeGroup) && !StringUtil.isNullOrEmpty(isLogin)) {
            getTaskByCategoryId();
        } else {
            DlgUtil.closeDlg();
        }
    }

    // /growth/accomplishments/:assessmentId/:kidId/:ageGroup
    private static void handleSpecifyCategoryTasks(JSONArray objectivesJArray) {
        // Cleared before the length check, so an empty objectives array leaves no stale tasks from
        // the previous type or child.
        ModGrowUpFrgmt.GFB_ALL_TASKS.clear();
        if (objectivesJArray.length() > 0) {
            List<List<ModTask>> tTargetTasks = new ArrayList<>();

            for (int i = 0; i < objectivesJArray.length(); i++) {
                JSONObject objectJObj = JsonUtil.getJObjFromJArray(objectivesJArray, i);
                String objectStandard = JsonUtil.getValueFromJObj(objectJObj, "name");
                JSONArray targetTaskJArray = JsonUtil.getJArrayFromJObj(objectJObj, "accomplishments");

                // Objectives with no accomplishments are dropped. For example, objectives A with
                // two accomplishments and B with none give one inner list of two tasks, each with
                // standard "A".
                if (targetTaskJArray.length() >= 1) {
                    List<ModTask> modTasks = new ArrayList<>();
                    for (int j = 0; j < targetTaskJArray.length(); j++) {
                        ModTask modTask = new ModTask();
                        modTask.setTaskStandard(objectStandard);
                        modTask.setTaskName(JsonUtil.getValueFromJObj(JsonUtil.getJObjFromJArray(targetTaskJArray, j), "title"));
                        modTask.setTaskId(JsonUtil.getValueFromJObj(JsonUtil.getJObjFromJArray(targetTaskJArray, j), "id"));
                        modTask.setTaskStatus(JsonUtil.getValueFromJObj(JsonUtil.getJObjFromJArray(targetTaskJArray, j), "state"));
                        modTasks.add(modTask);
                    }

                    tTargetTasks.add(modTasks);
                }
            }

            ModGrowUpFrgmt.GFB_ALL_TASKS.addAll(tTargetTasks);
        }

        mMainGrowUpAdp.refresh(ModGrowUpFrgmt.GFB_ALL_TESTS, ModGrowUpFrgmt.GFB_ALL_TASKS,
                mModKnowledges, mModGrowUpPushAties, mCategoryStatus);
    }

    /**
     * Replaces the knowledge list only when the response has at least one item; an empty array
     * keeps the old items and skips the refresh.
     */
    private static void handleKnowledge(JSONArray knowledgeJArray) {
        if (knowledgeJArray.length() >= 1) {
            List<ModKnowledge> tModKnowledges = new ArrayList<>();
            for (int i = 0; i < knowledgeJArray.length(); i++) {
                JSONObject knowledgeJObj = JsonUtil.getJObjFromJArray(knowledgeJArray, i);
                JSONArray headPicsJArray = JsonUtil.getJArrayFromJObj(knowledgeJObj, "headPics");
                JSONObject imgJObj = null;
                // Only the first head picture is used, and the image URL stays unset when there is
                // none.
                if (headPicsJArray.length() > 0) {
                    imgJObj = JsonUtil.getJObjFromJArray(headPicsJArray, 0);
                }
                JSONObject bodyJObj = JsonUtil.getJObjFromJObj(knowledgeJObj, "body");
                ModKnowledge modKnowledge = new ModKnowledge();
                modKnowledge.setId(JsonUtil.getValueFromJObj(knowledgeJObj, "id"));
                if (imgJObj != null) {
                    modKnowledge.setImgUrl("http://cdn.growup.example/" + JsonUtil.getValueFromJObj(imgJObj, "name"));
                }
                modKnowledge.setTitle(JsonUtil.getValueFromJObj(knowledgeJObj, "title"));
                modKnowledge.setSketch(JsonUtil.getValueFromJObj(bodyJObj, "text"));
                modKnowledge.setPraise(JsonUtil.getValueFromJObj(JsonUtil.getJObjFromJObj(knowledgeJObj, "ugc"), "likedCount"));
                tModKnowledges.add(modKnowledge);
            }
            mModKnowledges.clear();
            mModKnowledges.addAll(tModKnowledges);
            LogUtil.d("mModKnowledges", mModKnowledges.size() + "");
            mMainGrowUpAdp.refresh(ModGrowUpFrgmt.GFB_ALL_TESTS, ModGrowUpFrgmt.GFB_ALL_TASKS,
                    mModKnowledges, mModGrowUpPushAties, mCategoryStatus);
        }
    }

    /**
     * Starts the full reload chain. Without a network it shows a toast and returns before the
     * progress dialog is shown, so nothing is left open.
     */
    private static void getAllInfo() {
        if (!NetUtil.isNetworkAvailable(x.app())) {
            ToastUtil.showNormalTst(x.app(), "当前网络不可用，请检查你的网络设置");
            return;
        }

        DlgUtil.showProgressDlg(mAty, "加载中...");

        SRUtil.getDataSequence("http://www.growup.example:3000/accounts/home/1", null, null, new IServeRes() {
            @Override
            public void resCallBack(String res) {
                LogUtil.d("GrowUpFrgmt所有", res);

                // An unparsable response falls back to an empty object, so each array lookup gives
                // an empty array and the handlers take their empty-input paths.
                JSONObject rootJObj = JsonUtil.buildJObjFromString(res, new JSONObject());

                JSONArray kidsJsonArray = JsonUtil.getJArrayFromJObj(rootJObj, "kids");
                JSONArray assessmentsJArray = JsonUtil.getJArrayFromJObj(rootJObj, "assessments");
                JSONArray knowledgeJArray = JsonUtil.getJArrayFromJObj(rootJObj, "knowledge");
                LogUtil.d("knowledgeJArray", knowledgeJArray.toString());
                handleAllData(kidsJsonArray, assessmentsJArray);
                // Knowledge is processed only after handleAllData returns, which by then may
                // already have started the assessment request.
                handleKnowledge(knowledgeJArray);
            }
        });
    }

    private static void getAssessmentsByKidIdAndAgeGroup() {
        if (!NetUtil.isNetworkAvailable(x.app())) {
            ToastUtil.showNormalTst(x.app(), "当前网络不可用，请检查你的网络设置");
            return;
        }

        String currentKidId = SPUtil.getStrValue(mAty, "cKidId");
        // The child id is read from preferences at call time, so after a switch it is the id that
        // cacheChildInfo just stored.
        SRUtil.getDataSequence("http://www.growup.example:3000/accounts/assessments/" + currentKidId + "/" + mSelectedAgeGroup, null, null, new IServeRes() {
            @Override
            public void resCallBack(String res) {
                LogUtil.d("GrowUpFrgmt测评", res);

                JSONArray assessmentsJsonArray = JsonUtil.buildJArrayFromString(res, new JSONArray());

                handleSpecifyKidAssessments(assessmentsJsonArray);
            }
        });
    }

    private static void getTaskByCategoryId() {
        if (!NetUtil.isNetworkAvailable(x.app())) {
            ToastUtil.showNormalTst(x.app(), "当前网络不可用，请检查你的网络设置");
            return;
        }

        String kidId = SPUtil.getStrValue(mAty, "cKidId");
        String url = "http://www.growup.example:3000/growth/accomplishments/" + mSelectedTypeId + "/" + kidId + "/" + mSelectedAgeGroup;

        SRUtil.getDataSequence(url, null, null, new IServeRes() {
            @Override
            public void resCallBack(String res) {
                // The dialog is closed first, whatever the response, because this callback ends
                // every chain that reaches the task request.
                DlgUtil.closeDlg();

                LogUtil.d("GrowUpFrgmt任务", res);

                JSONObject rstJObj = JsonUtil.buildJObjFromString(res, new JSONObject());
                JSONArray objectivesJArray = JsonUtil.getJArrayFromJObj(rstJObj, "objectives");

                mCategoryStatus = JsonUtil.getValueFromJObj(rstJObj, "status");

                handleSpecifyCategoryTasks(objectivesJArray);
            }
        });
    }

    /**
     * Static with a weak activity reference, so a queued message does not keep the activity alive.
     * Once the activity is gone, messages are ignored.
     */
    private static class GrowUpFrgmtHandler extends Handler {
        private final WeakReference<MainAty> mainAtyWeakReference;

        public GrowUpFrgmtHandler(MainAty aty) {
            this.mainAtyWeakReference = new WeakReference<MainAty>(aty);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            MainAty mainAty = mainAtyWeakReference.get();
            if (mainAty != null) {
                switch (msg.what) {
                    case 0: {
                        // reload all data
                        getAllInfo();
                        break;
                    }
                    case 1: {
                        // Codes 1, 4 and 5 only open another screen and leave the loaded data
                        // unchanged.
                        mainAty.startActivity(new Intent(mainAty, MsgAty.class));
                        break;
                    }
                    case 2: {
                        // Passes this handler to the dialog, which replies with message 3 and a
                        // type string in msg.obj.
                        DlgUtil.showAddChildDlg(mainAty, ModGrowUpFrgmt.GFB_ALL_CHILDS, this);
                        break;
                    }
                    case 3: {
                        // add a child or switch to the child at msg.arg1
                        DlgUtil.closeDlg();
                        String type = (String) msg.obj;

                        if ("addChild".equals(type)) {
                            mainAty.startActivityForResult(new Intent(mainAty, AddChildAty.class), 24641);
                        } else if ("switchChild".equals(type)) {
                            // msg.arg1 must be a valid index into GFB_ALL_CHILDS from the last
                            // home load; the switched child's age group becomes the selection
                            // before the chain restarts at the assessment step.
                            ModChild modChild = ModGrowUpFrgmt.GFB_ALL_CHILDS.get(msg.arg1);
                            ProSpecifyUtil.cacheChildInfo(modChild);

                            mSelectedAgeGroup = modChild.getChildAgeGroup();
                            DlgUtil.showProgressDlg(mainAty, "加载中...");
                            getAssessmentsByKidIdAndAgeGroup();
                        }
                        break;
                    }
                    case 4: {
                        mainAty.startActivity(new Intent(mainAty, ParChildValueRankAty.class));
                        break;
                    }
                    case 5: {
                        mainAty.startActivity(new Intent(mainAty, ParChildTaskRankAty.class));
                        break;
                    }
                    case 6: {
                        // open the result of a finished test, otherwise start the test
                        ModTest clickedTestType = ((ModTest) msg.obj);
                        if (null != clickedTestType) {
                            Intent intent;
                            String status = clickedTestType.getTestTypeStatus();
                            // The status comparison ignores case, so "OK" opens the result screen;
                            // any other value, including null, opens the test.
                            if ("ok".equalsIgnoreCase(status)) {
                                intent = new Intent(mainAty, TestResultAty.class);
                            } else {
                                intent = new Intent(mainAty, TestAty.class);
                            }

                            intent.putExtra("kidAssessmentId", clickedTestType.getTestTypeId());
                            intent.putExtra("kidId", SPUtil.getStrValue(mainAty, "cKidId"));
                            intent.putExtra("kidAgeGroup", clickedTestType.getTestAgeGroup());
                            intent.putExtra("currentAssessmentIndex", clickedTestType.getTestIndexInAll());
                            mainAty.startActivityForResult(intent, 24641);
                        }
                        break;
                    }
                    case 7: {
                        // selected test type changed
                        mSelectedTypeId = ((String) msg.obj);
                        getTaskByCategoryId();
                        break;
                    }
                    case 8: {
                        // selected age group changed
                        mSelectedAgeGroup = ((String) msg.obj);
                        DlgUtil.showProgressDlg(mainAty, "加载中...");
                        getAssessmentsByKidIdAndAgeGroup();
                        break;
                    }
                }
            }
        }
    }
}
