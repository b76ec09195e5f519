/*
 * Shows a paged ranking of parent-child scores, with a header card for the current account, fed by
 * one server request per page. init gives the RecyclerView adapter the shared header and item
 * objects, makes this activity the swipe layout's refresh and load-more listener, and fetches page
 * 1. Pulling down resets the page to 1 and empties the list before refetching, and pushing up
 * increments the page. Each response stops both swipe indicators, overwrites the header fields,
 * appends that page's rows and passes both objects back to the adapter.
 */
package cn.ixdador.kids.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;

import cn.ixdador.kids.KidsApp;
import cn.ixdador.kids.R;
import cn.ixdador.kids.activity.base.BaseAty;
import cn.ixdador.kids.adapter.ParChildValueRankListAdp;
import cn.ixdador.kids.databinding.AtyParchildvaluerankBinding;
import cn.ixdador.kids.interfaces.IServeRes;
import cn.ixdador.kids.model.ModParChildValueHeader;
import cn.ixdador.kids.model.ModParChildValueItem;
import cn.ixdador.kids.third.SuperSwipeRefreshLayout;
import cn.ixdador.kids.utils.DlgUtil;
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
 * FileName: ParChildValueRankAty
 * Description: 亲子值排行
 */
public class ParChildValueRankAty extends BaseAty implements SuperSwipeRefreshLayout.OnPullRefreshListener,
        SuperSwipeRefreshLayout.OnPushLoadMoreListener {
    private AtyParchildvaluerankBinding mAtyParchildvaluerankBinding;

    private ParChildValueRankListAdp mParChildValueRankListAdp;

    /**
     * The adapter receives this header and this list when it is built, and both are changed in
     * place. The header is overwritten by every response, while the list keeps growing across
     * pages until a refresh clears it.
     */
    private ModParChildValueHeader mModParChildValueHeader = new ModParChildValueHeader();
    private List<ModParChildValueItem> mModParChildValueItems = new ArrayList<>();

    /**
     * Page number appended to the request path. For example, a refresh sets it to 1, and two
     * load-mores after that request page 3.
     */
    private int mCurrentPage = 1;  //当前所在页，刷新完成后设置mCurrentPage=1，加载更多时，自增1，

    private static Tencent mTencent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mAtyParchildvaluerankBinding = DataBindingUtil.setContentView(this, R.layout.aty_parchildvaluerank);
        init();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Logs requestCode and resultCode joined with no separator, so 1 and -1 log as "1-1". It
        // then closes any dialog opened through DlgUtil.
        LogUtil.e("=============@@@==========", "" + requestCode + resultCode);
        DlgUtil.closeDlg();
    }

    private void init() {
        // Built with the same header and list instances that parseRes fills later, so a refresh
        // call only has to hand them back.
        mParChildValueRankListAdp = new ParChildValueRankListAdp(this, mModParChildValueHeader, mModParChildValueItems);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);

        mAtyParchildvaluerankBinding.rvParChildValueRankList.setLayoutManager(linearLayoutManager);
        mAtyParchildvaluerankBinding.rvParChildValueRankList.setHasFixedSize(true);
        mAtyParchildvaluerankBinding.rvParChildValueRankList.setAdapter(mParChildValueRankListAdp);

        //设置刷新控件
        mAtyParchildvaluerankBinding.ssrLayout.setFooterView(
                LayoutInflater.from(this).inflate(R.layout.view_refreshfooter, null)
        );
        // Both gestures call back into this activity: onRefresh for a pull and onLoadMore for a
        // push.
        mAtyParchildvaluerankBinding.ssrLayout.setOnPullRefreshListener(this);
        mAtyParchildvaluerankBinding.ssrLayout.setOnPushLoadMoreListener(this);

        //登录判断
        if (StringUtil.isNullOrEmpty(SPUtil.getStrValue(this, "isLogined"))) {
            mAtyParchildvaluerankBinding.setIsLogin(false);
        } else {
            mAtyParchildvaluerankBinding.setIsLogin(true);
        }

        getValueRank();
    }

    /**
     * 去登录 未登录状态下在亲子值排行榜首展示该按钮
     * @param view
     */
    public void login(View view) {
        // KidsApp.clearAllAty is called before LoginAty starts. The View parameter matches the
        // signature of a layout click handler.
        KidsApp.clearAllAty();
        startActivity(new Intent(this, LoginAty.class));
    }

    private void parseRes(JSONObject resJObj) {
        //解析Header部分(当前亲子派账号)
        JSONObject accountJObj = JsonUtil.getJObjFromJObj(resJObj, "account");

        // Header labels are built by concatenation. For example, score 120 gives "亲子值\n120", and
        // percent 35 gives "超过亲子派35%的家长".
        mModParChildValueHeader.setCurUserValue("亲子值\n" + JsonUtil.getValueFromJObj(accountJObj, "score"));
        mModParChildValueHeader.setCurUserRank("排名" + JsonUtil.getValueFromJObj(accountJObj, "ranking"));
        mModParChildValueHeader.setCurUserExceedPercentage("超过亲子派" + JsonUtil.getValueFromJObj(accountJObj, "percent") + "%的家长");
        mModParChildValueHeader.setCurUserDataUpdateTime("数据更新于" + JsonUtil.getValueFromJObj(resJObj, "latestUpdate"));

        //解析Item部分(排行列表信息)
        List<ModParChildValueItem> tModParChildValueItems = new ArrayList<>();
        JSONArray usrJArray = JsonUtil.getJArrayFromJObj(resJObj, "accountsOfPage");

        // Name and sex come from each entry's "basic" object, the avatar from "avatars.largest",
        // and the score from the entry itself.
        for (int i = 0; i < usrJArray.length(); i++) {
            JSONObject usrJObj = JsonUtil.getJObjFromJArray(usrJArray, i);
            JSONObject basicJObj = JsonUtil.getJObjFromJObj(usrJObj, "basic");
            JSONObject avatarsJObj = JsonUtil.getJObjFromJObj(usrJObj, "avatars");

            ModParChildValueItem bean = new ModParChildValueItem();
            bean.setUsrAvatarUrl(JsonUtil.getValueFromJObj(avatarsJObj, "largest"));
            bean.setUsrName(JsonUtil.getValueFromJObj(basicJObj, "name"));
            bean.setUsrGender(JsonUtil.getValueFromJObj(basicJObj, "sex"));
            bean.setUsrValue(JsonUtil.getValueFromJObj(usrJObj, "score"));

            tModParChildValueItems.add(bean);
        }

        // Always appends. onRefresh empties the list before page 1 is requested, so after a
        // refresh the list holds only the new rows.
        mModParChildValueItems.addAll(tModParChildValueItems);  //如果不是刷新获取到的数据则加到后面

        mParChildValueRankListAdp.refresh(mModParChildValueHeader, mModParChildValueItems);
    }

    private void getValueRank() {
        showProgressBar();
        // The current page number is the last path segment. An empty JSONObject is passed as the
        // default when the response is turned into JSON.
        SRUtil.getData("http://www.app.example:3000/accounts/charts/" + mCurrentPage, null, null,
                new IServeRes() {
                    @Override
                    public void resCallBack(String res) {
                        LogUtil.d("ParChildValueRankAty亲子值排行源数据", res);
                        JSONObject resJObj = JsonUtil.buildJObjFromString(res, new JSONObject());
                        // Both indicators are stopped whichever gesture started the request, and
                        // this happens before parsing.
                        mAtyParchildvaluerankBinding.ssrLayout.setRefreshing(false);
                        mAtyParchildvaluerankBinding.ssrLayout.setLoadMore(false);
                        parseRes(resJObj);
                    }
                });
    }

    @Override
    public void onRefresh() {
        // The page is reset and the list cleared before the fetch, because parseRes only appends.
        mCurrentPage = 1;
        mModParChildValueItems.clear();

        getValueRank();
    }

    /**
     * These callbacks are left empty. They exist only because the listener interfaces require
     * them.
     */
    @Override
    public void onPullDistance(int distance) {

    }

    @Override
    public void onPullEnable(boolean enable) {

    }

    @Override
    public void onLoadMore() {
        // The page is incremented before the request, so the request asks for the next page and
        // the new rows are appended after the current ones.
        mCurrentPage++;
        getValueRank();
    }

    @Override
    public void onPushDistance(int distance) {

    }

    @Override
    public void onPushEnable(boolean enable) {

    }
}
