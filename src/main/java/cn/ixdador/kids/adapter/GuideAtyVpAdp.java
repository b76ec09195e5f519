/*
 * Feeds a ViewPager four guide pages, each a GuideVpFrgmt built from one drawable resource id.
 * Page count and order come straight from mSplashImgs, so adding or reordering a page only means
 * editing that array.
 */
package cn.ixdador.kids.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import cn.ixdador.kids.R;
import cn.ixdador.kids.fragment.GuideVpFrgmt;

public class GuideAtyVpAdp extends FragmentStatePagerAdapter {

    private int[] mSplashImgs={
            R.mipmap.bg_guideaty1,
            R.mipmap.bg_guideaty4,
            R.mipmap.bg_guideaty3,
            R.mipmap.bg_guideaty2
    };
    public GuideAtyVpAdp(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return GuideVpFrgmt.newInstance(mSplashImgs[position]);
    }

    @Override
    public int getCount() {
        return mSplashImgs.length;
    }
}
