/*
 * Shows a child's result for one assessment type as a list of sub-types, each holding its
 * objectives and their status. init reads the assessment id, kid id, age group and assessment
 * index from the launching intent once in onCreate. onResume then fetches the result again each
 * time the page comes to the front, so the list is rebuilt after returning from the edit page. The
 * reply is parsed into ModTestRst items that a new TestResultAdp renders in the RecyclerView, and
 * modifyTest forwards the same four values to TestAty.
 */
package cn.ixdador.kids.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import cn.ixdador.kids.R;
import cn.ixdador.kids.activity.base.BaseAty;
import cn.ixdador.kids.adapter.TestResultAdp;
import cn.ixdador.kids.databinding.AtyTestresultBinding;
import cn.ixdador.kids.interfaces.IServeRes;
import cn.ixdador.kids.model.ModGrowUpFrgmt;
import cn.ixdador.kids.model.ModTarget;
import cn.ixdador.kids.model.ModTestRst;
import cn.ixdador.kids.utils.JsonUtil;
import cn.ixdador.kids.utils.LogUtil;
import cn.ixdador.kids.utils.SRUtil;
import cn.ixdador.kids.utils.StringUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 *
 * 本类是测试结果页面的控制类
 */
public class TestResultAty extends BaseAty{

    /**
     * Binding for aty_testresult; it is set in onCreate before init writes the heading into it.
     */
    private AtyTestresultBinding mAtyTestresultBinding;

    /**
     * Parsed sub-type results, handed to the adapter; cleared and refilled on each fetch that
     * returns rows.
     */
    private List<ModTestRst> mModTestRsts = new ArrayList<>();

    /**
     * Starts empty, but init overwrites it with the intent extra, which is null when absent;
     * getTestRst sends no request unless all three ids are non-empty.
     */
    private String mAssessmentId = "";
    //小孩id
    private String mKidId = "";
    //幼儿分组id
    private String mKidAgeGroup = "";
    //测试类型在kids中的索引
    private int mKidAssessmentIndexInAll = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be bound before init, because init writes the heading through the
        // binding.
        mAtyTestresultBinding = DataBindingUtil.setContentView(this, R.layout.aty_testresult);
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here rather than in onCreate reloads the result every time the page returns to
        // the front.
        getTestRst();
    }

    private void init() {
        //测试类型id
        mAssessmentId = getIntent().getStringExtra("kidAssessmentId");
        //小孩id
        mKidId = getIntent().getStringExtra("kidId");
        //幼儿分组id
        mKidAgeGroup = getIntent().getStringExtra("kidAgeGroup");
        //测试类型在kids中的索引
        mKidAssessmentIndexInAll = getIntent().getIntExtra("currentAssessmentIndex",0);

        //acb
        tvAcbTitle.setText(ModGrowUpFrgmt.GFB_TEST_ID_NAME.get(mAssessmentId));

        // The heading uses the device clock at minute precision when the page is created, not a
        // time taken from the server result.
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        mAtyTestresultBinding.setStr(simpleDateFormat.format(date)+"测评完成时的达标情况：");
    }

    /**
     * 处理测试结果数据
     * @param rstJArray
     */
    private void handleTestRstData(JSONArray rstJArray){
        // Clearing first keeps a repeated onResume fetch from appending the same sub-types twice.
        mModTestRsts.clear();
        // Each element is one sub-type with id, name and an objectives array; each objective
        // becomes a ModTarget holding its id, name and status string, appended to that sub-type's
        // target list.
        for (int i = 0; i < rstJArray.length(); i++) {
            ModTestRst modTestRst = new ModTestRst();
            JSONObject subTypeJObj = JsonUtil.getJObjFromJArray(rstJArray, i);
            modTestRst.setSubTypeId(JsonUtil.getValueFromJObj(subTypeJObj, "id"));
            modTestRst.setSubTypeName(JsonUtil.getValueFromJObj(subTypeJObj, "name"));

            JSONArray targetJArray = JsonUtil.getJArrayFromJObj(subTypeJObj,"objectives");
            for (int j = 0; j < targetJArray.length(); j++) {//handle target
                JSONObject targetJObj = JsonUtil.getJObjFromJArray(targetJArray,j);
                ModTarget modTarget = new ModTarget();
                modTarget.setTargetId(JsonUtil.getValueFromJObj(targetJObj,"id"));
                modTarget.setTargetName(JsonUtil.getValueFromJObj(targetJObj,"name"));
                modTarget.setTargetStates(JsonUtil.getValueFromJObj(targetJObj,"status"));
                modTestRst.getModTargets().add(modTarget);
            }
            mModTestRsts.add(modTestRst);
        }

        //测试结果适配器
        TestResultAdp testResultAdp = new TestResultAdp(this,
                                                        mModTestRsts,
                                                        mKidId,
                                                        mAssessmentId,
                                                        mKidAgeGroup,
                                                        mKidAssessmentIndexInAll);
        // A new adapter and layout manager are attached on every successful fetch instead of
        // refreshing an existing adapter.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mAtyTestresultBinding.rvSubType.setLayoutManager(linearLayoutManager);
        mAtyTestresultBinding.rvSubType.setAdapter(testResultAdp);
    }

    /**
     * 修改测试信息
     * @param view
     */
    public void modifyTest(View view){
        // TestAty is opened at objective index 1 with the same context values that init read, so
        // the edit page works on the same kid, assessment and age group.
        Intent intent = new Intent(this,TestAty.class);
        //传入目标条目索引
        intent.putExtra("testObjIndex",1);
        //传入当前类型测试在所有测试类型中的索引
        intent.putExtra("currentAssessmentIndex",mKidAssessmentIndexInAll);
        //传入测试类型id
        intent.putExtra("kidAssessmentId",mAssessmentId);
        //小孩id
        intent.putExtra("kidId",mKidId);
        //小孩年龄分组id
        intent.putExtra("kidAgeGroup",mKidAgeGroup);

        startActivity(intent);
    }

    /**
     * 本接口为获取指定测试类型的分类、目标的达成情况
     */
    private void getTestRst(){
        // Shows the shared action-bar spinner, which BaseAty points at the activity in front.
        showProgressBar();
        LogUtil.d("TestResultAty testTypeId","*"+mAssessmentId);
        LogUtil.d("TestResultAty kId","*"+mKidId);
        LogUtil.d("TestResultAty kidAgeGroup","*"+mKidAgeGroup);
        // The three ids become the path segments assessment, kid and age group, so the request is
        // sent only when each one is non-null and non-empty.
        if(!StringUtil.isNullOrEmpty(mAssessmentId)&&
            !StringUtil.isNullOrEmpty(mKidId)&&
            !StringUtil.isNullOrEmpty(mKidAgeGroup)){
            String url = "http://api.example:3000/growth/assessments/result/"+
                        mAssessmentId+"/"+mKidId+"/"+mKidAgeGroup;
            LogUtil.d("TestResultAty url","*"+url);
            SRUtil.getData(url, null, null, new IServeRes() {
                @Override
                public void resCallBack(String res) {
                    LogUtil.d("TestResultAty源数据",res);
                    // An unparseable reply falls back to an empty array, and an empty array leaves
                    // the previously shown list untouched.
                    JSONArray rstJArray = JsonUtil.buildJArrayFromString(res,new JSONArray());
                    if(rstJArray.length()>0){
                        handleTestRstData(rstJArray);
                    }
                }
            });
        }
    }
}
