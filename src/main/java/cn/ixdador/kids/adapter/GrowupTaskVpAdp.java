/*
 * Pages through groups of tasks for a ViewPager, one GrowupTaskVpFrgmt per inner list. The adapter
 * copies only the outer list, so the inner lists are shared with the caller. refreshTask swaps in
 * new groups, and because getItemPosition always returns POSITION_NONE, the pager rebuilds every
 * page rather than keeping fragments made from the old groups.
 */
package cn.ixdador.kids.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import cn.ixdador.kids.activity.base.BaseAty;
import cn.ixdador.kids.fragment.GrowupTaskVpFrgmt;
import cn.ixdador.kids.model.ModTask;

import java.util.ArrayList;
import java.util.List;

public class GrowupTaskVpAdp extends FragmentStatePagerAdapter {
    private BaseAty mAty;
    private List<List<ModTask>> mTargets = new ArrayList<>();

    public GrowupTaskVpAdp(FragmentManager fm, BaseAty aty, List<List<ModTask>> targets) {
        super(fm);
        this.mAty = aty;
        mTargets.clear();
        mTargets.addAll(targets);
    }

    @Override
    public Fragment getItem(int position) {
        return GrowupTaskVpFrgmt.newInstance(mAty, mTargets.get(position));
    }

    @Override
    public int getCount() {
        return mTargets.size();
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    public void refreshTask(List<List<ModTask>> targets) {
        mTargets.clear();
        mTargets.addAll(targets);
        notifyDataSetChanged();
    }
}
