/*
 * Shows a paged ranking of parent–child tasks for one of three age groups, with pull to refresh
 * and push to load more. A change of age-group radio button and a refresh both clear the list and
 * reset the page to 1, load-more moves to the next page, and all three then call getTaskRank. Its
 * callback reads the "accomplishmentsOfPage" array, and parseRes appends the tasks to the shared
 * mModTasks list and refreshes the adapter; the callback then stops both swipe indicators. init
 * also sets the binding's login flag from the "isLogined" preference, and login opens LoginAty.
 */
package cn.ixdador.kids.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioGroup;

import cn.ixdador.kids.KidsApp;
import cn.ixdador.kids.R;
import cn.ixdador.kids.activity.base.BaseAty;
import cn.ixdador.kids.adapter.ParChildTaskRankListAdp;
import cn.ixdador.kids.databinding.AtyParchildtaskrankBinding;
import cn.ixdador.kids.interfaces.IServeRes;
import cn.ixdador.kids.model.ModTask;
import cn.ixdador.kids.third.SuperSwipeRefreshLayout;
import cn.ixdador.kids.utils.JsonUtil;
import cn.ixdador.kids.utils.LogUtil;
import cn.ixdador.kids.utils.SPUtil;
import cn.ixdador.kids.utils.SRUtil;
import cn.ixdador.kids.utils.StringUtil;

import com.tencent.tauth.Tencent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 亲子任务排行榜
 */

public class ParChildTaskRankAty extends BaseAty
        implements RadioGroup.OnCheckedChangeListener, SuperSwipeRefreshLayout.OnPullRefreshListener, SuperSwipeRefreshLayout.OnPushLoadMoreListener {
    private AtyParchildtaskrankBinding mAtyParchildtaskrankBinding;
    /**
     * Age-group path segment, set to "3", "4" or "5" in onCheckedChanged.
     */
    private String mCurrentAgeGroup = "3";
    /**
     * 1-based page number sent in the request; reset to 1 whenever the list is cleared.
     */
    private int mCurrentPage = 1;
    /**
     * The same list instance is given to the adapter in init; it is only cleared and appended to,
     * never replaced.
     */
    private List<ModTask> mModTasks = new ArrayList<>();
    private ParChildTaskRankListAdp mParChildTaskRankListAdp;
    private static Tencent mTencent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTencent = Tencent.createInstance("YOUR_TENCENT_APP_ID", getApplicationContext());
        mAtyParchildtaskrankBinding = DataBindingUtil.setContentView(this, R.layout.aty_parchildtaskrank);
        init();
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int id) {
        // Clearing the list and resetting the page before the switch keeps ranks from different
        // age groups apart. Example: rbFourFive sets the group to "4", so the request path ends in
        // charts/4/1. An unknown id keeps the previous group but still reloads page 1.
        mModTasks.clear();
        mCurrentPage = 1;
        switch (id) {
            case R.id.rbThreeFour:
                mCurrentAgeGroup = "3";
                break;
            case R.id.rbFourFive:
                mCurrentAgeGroup = "4";
                break;
            case R.id.rbFiveSix:
                mCurrentAgeGroup = "5";
                break;
            default:
                break;
        }
        getTaskRank();
    }

    @Override
    public void onRefresh() {
        mModTasks.clear();
        mCurrentPage = 1;
        getTaskRank();
    }

    /**
     * The distance and enable callbacks are required by the listener interfaces and have no effect
     * on this screen.
     */
    @Override
    public void onPullDistance(int distance) {

    }

    @Override
    public void onPullEnable(boolean enable) {

    }

    @Override
    public void onLoadMore() {
        // The next page is appended to the list; for example, after pages 1 and 2, page 3's tasks
        // follow them.
        mCurrentPage += 1;
        getTaskRank();
    }

    @Override
    public void onPushDistance(int distance) {

    }

    @Override
    public void onPushEnable(boolean enable) {

    }

    /**
     * private method
     * 页面初始化
     */
    private void init() {
        // The listener is registered before rbThreeFour is checked, so when that check changes the
        // selection it runs onCheckedChanged and starts the first load.
        mAtyParchildtaskrankBinding.rgAge.setOnCheckedChangeListener(this);
        mAtyParchildtaskrankBinding.rbThreeFour.setChecked(true);
        mParChildTaskRankListAdp = new ParChildTaskRankListAdp(this, mModTasks);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mAtyParchildtaskrankBinding.rvParChildTaskRankList.setLayoutManager(linearLayoutManager);
        mAtyParchildtaskrankBinding.rvParChildTaskRankList.setHasFixedSize(true);
        mAtyParchildtaskrankBinding.rvParChildTaskRankList.setAdapter(mParChildTaskRankListAdp);
        // Any non-empty "isLogined" value counts as logged in.
        if (StringUtil.isNullOrEmpty(SPUtil.getStrValue(this, "isLogined"))) {
            mAtyParchildtaskrankBinding.setIsLogin(false);
        } else {
            mAtyParchildtaskrankBinding.setIsLogin(true);
        }
        mAtyParchildtaskrankBinding.ssrLayout.setFooterView(LayoutInflater.from(this).inflate(R.layout.view_refreshfooter, null));
        mAtyParchildtaskrankBinding.ssrLayout.setOnPullRefreshListener(this);
        mAtyParchildtaskrankBinding.ssrLayout.setOnPushLoadMoreListener(this);
    }

    /**
     * public method
     * 登录，在非登录状态下点击会跳转至登录页面
     *
     * @param view 登录框
     */
    public void login(View view) {
        // All activities are cleared before LoginAty is opened.
        KidsApp.clearAllAty();
        startActivity(new Intent(this, LoginAty.class));
    }

    /**
     * private method
     * 获取到的json进行解析
     *
     * @param accomplishmentsJArray 任务
     */
    private void parseRes(JSONArray accomplishmentsJArray) {
        List<ModTask> tModTasks = new ArrayList<>();
        for (int i = 0; i < accomplishmentsJArray.length(); i++) {
            JSONObject accomplishmentsJObj = JsonUtil.getJObjFromJArray(accomplishmentsJArray, i);
            // The "ugc" sub-object supplies the likedCount value.
            JSONObject praiseJObj = JsonUtil.getJObjFromJObj(accomplishmentsJObj, "ugc");
            ModTask modTask = new ModTask();
            modTask.setTaskId(JsonUtil.getValueFromJObj(accomplishmentsJObj, "id"));
            modTask.setTaskName(JsonUtil.getValueFromJObj(accomplishmentsJObj, "title"));
            // The category and the like count are stored with a leading space.
            modTask.setTaskFor(" " + JsonUtil.getValueFromJObj(accomplishmentsJObj, "categoryName"));
            modTask.setTaskPraiseCount(" " + JsonUtil.getValueFromJObj(praiseJObj, "likedCount"));
            tModTasks.add(modTask);
        }
        // Appending rather than replacing is what lets load-more extend the list; the callers
        // clear it first when they restart from page 1.
        mModTasks.addAll(tModTasks);
        mParChildTaskRankListAdp.refresh(mModTasks);
    }

    /**
     * private method
     * 获取任务排行
     */
    private void getTaskRank() {
        showProgressBar();
        SRUtil.getData("http://server.example:3000/growth/accomplishments/charts/" + mCurrentAgeGroup + "/" + mCurrentPage, null, null,
                new IServeRes() {
                    @Override
                    public void resCallBack(String res) {
                        LogUtil.d("ParChildTaskRankAty亲子任务排行源数据", res);
                        // The reply is parsed with an empty JSONObject as the fallback argument,
                        // and the tasks are read from its "accomplishmentsOfPage" array.
                        JSONArray accomplishJArray = JsonUtil.getJArrayFromJObj(JsonUtil.buildJObjFromString(res, new JSONObject()), "accomplishmentsOfPage");
                        parseRes(accomplishJArray);
                        // Both indicators are stopped after each reply, whichever gesture started
                        // the request.
                        mAtyParchildtaskrankBinding.ssrLayout.setRefreshing(false);
                        mAtyParchildtaskrankBinding.ssrLayout.setLoadMore(false);
                    }
                });
    }

}
