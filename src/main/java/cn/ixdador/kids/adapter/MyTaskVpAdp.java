/*
 * Pages task lists into five fixed tabs, each showing one fragment built from the matching inner
 * task list. refresh replaces the lists. Because every item reports POSITION_NONE, the pager then
 * rebuilds each fragment so the new tasks appear.
 */
package cn.ixdador.kids.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import cn.ixdador.kids.fragment.MyTaskVpFrgmt;
import cn.ixdador.kids.model.ModTask;

import java.util.ArrayList;
import java.util.List;

public class MyTaskVpAdp extends FragmentStatePagerAdapter {

    private String[] mType = {"健康", "科学", "艺术", "社会", "语言"};
    private List<List<ModTask>> mTasks = new ArrayList<>();

    public MyTaskVpAdp(FragmentManager fm, List<List<ModTask>> tasks) {
        super(fm);
        mTasks.clear();
        mTasks.addAll(tasks);
    }

    @Override
    public Fragment getItem(int position) {
        return MyTaskVpFrgmt.newInstance(mTasks.get(position));
    }

    @Override
    public int getCount() {
        // The count is the number of titles, five, not the size of mTasks. The task list must
        // therefore hold at least five inner lists, or getItem throws IndexOutOfBoundsException.
        return mType.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mType[position];
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    public void refresh(List<List<ModTask>> tasks) {
        mTasks.clear();
        mTasks.addAll(tasks);
        notifyDataSetChanged();
    }
}
