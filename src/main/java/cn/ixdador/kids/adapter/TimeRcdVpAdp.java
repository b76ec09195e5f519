/*
 * Pages through reminiscence items with one TimeRcdVpFrgmt per item, all sharing the click
 * listener given to the constructor. The adapter keeps its own copy of the items, and refresh
 * replaces that copy. Because every page reports POSITION_NONE, a refresh rebuilds all pages from
 * the new list.
 */
package cn.ixdador.kids.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.View;

import cn.ixdador.kids.fragment.TimeRcdVpFrgmt;
import cn.ixdador.kids.model.ModReminiscence;

import java.util.ArrayList;
import java.util.List;

public class TimeRcdVpAdp extends FragmentStatePagerAdapter {

    private List<ModReminiscence> modReminiscences = new ArrayList<>();
    private View.OnClickListener mOnClickListener;

    public TimeRcdVpAdp(FragmentManager fm, List<ModReminiscence> modReminiscences, View.OnClickListener onClickListener) {
        super(fm);
        this.modReminiscences.clear();
        // 初始化fragment数据列表
        this.modReminiscences.addAll(modReminiscences);
        // 设置fragment监听器
        mOnClickListener = onClickListener;
    }

    @Override
    public Fragment getItem(int position) {

        // A new fragment is made on each request, built from the item at this position and the
        // shared listener.
        return TimeRcdVpFrgmt.newInstance(modReminiscences.get(position), mOnClickListener);
    }

    // 设置fragment的数量
    @Override
    public int getCount() {
        return modReminiscences.size();
    }

    // 返回POSITION_NONE，使notifyDataSetChanged时重建所有页面
    @Override
    public int getItemPosition(Object object) {

        return POSITION_NONE;
    }

    public void refresh(List<ModReminiscence> modReminiscences) {

        this.modReminiscences.clear();
        this.modReminiscences.addAll(modReminiscences);

        notifyDataSetChanged();
    }
}
