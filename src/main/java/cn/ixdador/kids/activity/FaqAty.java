/*
 * Shows a paged FAQ list with pull-to-refresh and push-to-load-more. mPage and mFaqs are shared by
 * all requests: refresh resets both, load-more advances the page, and getFaq fetches page mPage.
 * parseFaq appends that page's items and rebuilds the adapter, and each response stops both the
 * refresh and load-more indicators.
 */
package cn.ixdador.kids.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import cn.ixdador.kids.R;
import cn.ixdador.kids.activity.base.BaseAty;
import cn.ixdador.kids.adapter.FaqAdp;
import cn.ixdador.kids.databinding.AtyFaqBinding;
import cn.ixdador.kids.interfaces.IServeRes;
import cn.ixdador.kids.third.SuperSwipeRefreshLayout;
import cn.ixdador.kids.utils.JsonUtil;
import cn.ixdador.kids.utils.LogUtil;
import cn.ixdador.kids.utils.SRUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class FaqAty extends BaseAty implements SuperSwipeRefreshLayout.OnPullRefreshListener,
        SuperSwipeRefreshLayout.OnPushLoadMoreListener {
    private AtyFaqBinding mAtyFaqBinding;
    private FaqAdp mFaqAdp;
    /**
     * The page number is 1-based and goes straight into the request path.
     */
    private int mPage = 1;
    /**
     * Items from every loaded page, in load order.
     */
    private List<Map<String, String>> mFaqs = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mAtyFaqBinding = DataBindingUtil.setContentView(this, R.layout.aty_faq);
        init();
    }

    @Override
    public void onRefresh() {
        // The list is cleared before the request so the new first page replaces it instead of
        // being appended.
        mPage = 1;
        mFaqs.clear();
        getFaq();
    }

    @Override
    public void onPullDistance(int distance) {

    }

    @Override
    public void onPullEnable(boolean enable) {

    }

    @Override
    public void onLoadMore() {
        // The page is advanced before fetching, so the request asks for the next page; only a
        // refresh sets it back to 1.
        mPage++;
        getFaq();
    }

    @Override
    public void onPushDistance(int distance) {

    }

    @Override
    public void onPushEnable(boolean enable) {

    }

    private void init() {
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this);
        mAtyFaqBinding.rvFaq.setLayoutManager(mLinearLayoutManager);
        mAtyFaqBinding.ssrLayout.setOnPullRefreshListener(this);
        mAtyFaqBinding.ssrLayout.setOnPushLoadMoreListener(this);
        getFaq();
    }

    private void parseFaq(JSONArray faqJArray) {
        // An empty first page leaves the list and adapter as they were. An empty later page still
        // rebuilds the adapter over the unchanged list.
        if (faqJArray.length() < 1 && mPage == 1) {
            return;
        }
        List<Map<String, String>> faqs = new ArrayList<>();
        for (int i = 0; i < faqJArray.length(); i++) {
            JSONObject faqJObj = JsonUtil.getJObjFromJArray(faqJArray, i);
            Map<String, String> map = new HashMap<>();
            map.put("title", JsonUtil.getValueFromJObj(faqJObj, "title"));
            map.put("id", JsonUtil.getValueFromJObj(faqJObj, "id"));
            faqs.add(map);
        }
        mFaqs.addAll(faqs);
        // A new adapter is built over the whole accumulated list each time.
        mFaqAdp = new FaqAdp(this, mFaqs);
        mAtyFaqBinding.rvFaq.setAdapter(mFaqAdp);
    }

    private void getFaq() {
        showProgressBar();
        // The page number is the last path segment; for example, after two load-mores mPage is 3.
        SRUtil.getData("http://kids-api.example:3000/contents/knowledges/questions/" + mPage, null, null, new IServeRes() {
            @Override
            public void resCallBack(String res) {
                LogUtil.d("FaqAty", res);
                JSONArray resJArray = JsonUtil.buildJArrayFromString(res, new JSONArray());
                parseFaq(resJArray);
                // Both indicators are stopped whichever gesture started the request.
                mAtyFaqBinding.ssrLayout.setRefreshing(false);
                mAtyFaqBinding.ssrLayout.setLoadMore(false);
            }
        });
    }
}
