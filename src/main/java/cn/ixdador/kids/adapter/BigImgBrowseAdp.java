/*
 * Pages through a list of images for a ViewPager, building one BigImgBrowseFrgmt per ModImg. The
 * adapter keeps its own copy of the list, so changes to the caller's list show only after refresh
 * replaces the contents and notifies the pager.
 */
package cn.ixdador.kids.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import cn.ixdador.kids.activity.base.BaseAty;
import cn.ixdador.kids.fragment.BigImgBrowseFrgmt;
import cn.ixdador.kids.model.ModImg;

import java.util.ArrayList;
import java.util.List;

public class BigImgBrowseAdp extends FragmentStatePagerAdapter {
    private BaseAty mAty;
    private List<ModImg> mModImgs = new ArrayList<>();

    public BigImgBrowseAdp(BaseAty aty, FragmentManager fm, List<ModImg> modImgs) {
        super(fm);
        this.mAty = aty;
        this.mModImgs.clear();
        mModImgs.addAll(modImgs);
    }

    @Override
    public Fragment getItem(int position) {
        ModImg modImg = mModImgs.get(position);
        return BigImgBrowseFrgmt.newInstance(modImg);
    }

    @Override
    public int getCount() {
        return mModImgs.size();
    }

    public void refresh(List<ModImg> modImgs) {
        this.mModImgs.clear();
        this.mModImgs.addAll(modImgs);
        notifyDataSetChanged();
    }

    /**
     * Returning POSITION_NONE for every page makes notifyDataSetChanged drop and rebuild all
     * current fragments. Without it, refresh would not show new images at positions that already
     * have a page.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
