/*
 * ViewPager adapter with one page per knowledge sub-type; each page holds a pull-to-refresh list
 * of that sub-type's items. The constructor inflates every page view up front, one per inner list,
 * and caches them in mVpViews. instantiateItem then wires the cached view for a position with a
 * fresh layout manager, a new KnowledgeAdp and refresh listeners, and adds it to the pager.
 * Pulling down or pushing up loads nothing here; instead it posts a message to the handler
 * supplied by the hosting activity.
 */
package cn.ixdador.kids.adapter;

import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.ixdador.kids.R;
import cn.ixdador.kids.activity.base.BaseAty;
import cn.ixdador.kids.model.ModKnowledge;
import cn.ixdador.kids.third.SuperSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 知识列表里的ViewPagerAdapter
 */
public class KnowledgeListVpAdp extends PagerAdapter {

    private BaseAty mAty;
    /**
     * Refers to the caller's outer list rather than a copy. The number of cached page views is
     * fixed from its size at construction.
     */
    private List<List<ModKnowledge>> mSubTypeKnowledges = new ArrayList<>();
    private List<View> mVpViews = new ArrayList<>();
    private View srlFooterView;
    private Handler mKnowledgeListAtyHandler;

    public KnowledgeListVpAdp(BaseAty mAty, List<List<ModKnowledge>> mSubTypeKnowledges, Handler handler) {
        this.mAty = mAty;
        this.mSubTypeKnowledges = mSubTypeKnowledges;
        mKnowledgeListAtyHandler = handler;
        initVpView();
    }

    /**
     * Inflating with no parent leaves the page's sizing to the ViewPager it is later added to.
     */
    private void initVpView() {
        for (int i = 0; i < mSubTypeKnowledges.size(); i++) {
            View vpView = LayoutInflater.from(mAty).inflate(R.layout.view_knowledgelist, null);
            mVpViews.add(vpView);
        }
    }

    @Override
    public int getCount() {
        return mSubTypeKnowledges.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View vpView = initItem(position);
        container.addView(vpView);
        return vpView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only detaches the cached view; it stays in mVpViews and is wired again when its page is
        // next instantiated.
        container.removeView(mVpViews.get(position));
    }

    /**
     * Reporting every page as gone makes notifyDataSetChanged destroy and re-instantiate all
     * pages, so each is rewired with current data.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    private View initItem(int position) {
        View vpView = mVpViews.get(position);
        RecyclerView rvKnowledgeList = (RecyclerView) vpView.findViewById(R.id.rvKnowledgeList);
        final SuperSwipeRefreshLayout srlKnowledge = (SuperSwipeRefreshLayout) vpView.findViewById(R.id.srlKnowledge);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mAty);
        rvKnowledgeList.setLayoutManager(linearLayoutManager);
        // A new list adapter is made each time the page is instantiated, backed by that sub-type's
        // inner list.
        KnowledgeAdp knowledgeAdp = new KnowledgeAdp(mSubTypeKnowledges.get(position));
        rvKnowledgeList.setAdapter(knowledgeAdp);
        knowledgeAdp.refresh(mSubTypeKnowledges.get(position));
        srlFooterView = LayoutInflater.from(srlKnowledge.getContext()).inflate(R.layout.view_refreshfooter, null);
        srlKnowledge.setFooterView(srlFooterView);
        srlKnowledge.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                Message msg = mKnowledgeListAtyHandler.obtainMessage();
                // what 0 marks a pull-down refresh and what 1 a push-up load more. obj carries
                // this page's layout, so the handler knows which list was pulled.
                msg.what = 0;
                msg.obj = srlKnowledge;
                mKnowledgeListAtyHandler.sendMessage(msg);
            }

            @Override
            public void onPullDistance(int distance) {

            }

            @Override
            public void onPullEnable(boolean enable) {

            }
        });
        srlKnowledge.setOnPushLoadMoreListener(new SuperSwipeRefreshLayout.OnPushLoadMoreListener() {
            @Override
            public void onLoadMore() {
                Message msg = mKnowledgeListAtyHandler.obtainMessage();
                msg.what = 1;
                msg.obj = srlKnowledge;
                mKnowledgeListAtyHandler.sendMessage(msg);
            }

            @Override
            public void onPushDistance(int distance) {

            }

            @Override
            public void onPushEnable(boolean enable) {

            }
        });
        return vpView;
    }
}
