/*
 * Shows the first-launch guide: a ViewPager of pages from GuideAtyVpAdp with an indicator, which
 * switches to a bottom bar of actions on the page at index 3. Either action stores isFirstOpenApp
 * as "1" through SPUtil and then leaves for the main screen or the login screen.
 */
package cn.ixdador.kids.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import cn.ixdador.kids.R;
import cn.ixdador.kids.activity.base.BaseAty;
import cn.ixdador.kids.adapter.GuideAtyVpAdp;
import cn.ixdador.kids.databinding.AtyGuideBinding;
import cn.ixdador.kids.utils.SPUtil;

/**
 * Package cn.ixdador.kids.activity
 * <启动页>
 *
 */
public class GuideAty extends BaseAty implements ViewPager.OnPageChangeListener {
    private AtyGuideBinding mAtyGuideBinding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mAtyGuideBinding = DataBindingUtil.setContentView(this, R.layout.aty_guide);
        init();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Index 3, the fourth page, swaps the indicator for the bottom bar; swiping back to any
        // other page restores the indicator and hides the bar.
        if (3 == position) {
            mAtyGuideBinding.vpiSplash.setVisibility(View.GONE);
            mAtyGuideBinding.llBtmBar.setVisibility(View.VISIBLE);
        } else {
            mAtyGuideBinding.vpiSplash.setVisibility(View.VISIBLE);
            mAtyGuideBinding.llBtmBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * 初始化辅助导航栏，设置适配器
     */
    private void init() {
        mAtyGuideBinding.vpSplash.setAdapter(new GuideAtyVpAdp(getSupportFragmentManager()));
        mAtyGuideBinding.vpiSplash.setViewPager(mAtyGuideBinding.vpSplash);
        // The listener is set on the indicator rather than on the pager, after the indicator has
        // been bound to the pager.
        mAtyGuideBinding.vpiSplash.setOnPageChangeListener(this);
    }

    public void toMain(View view) {
        // The flag is stored before navigation; finish() then removes the guide from the back
        // stack.
        SPUtil.putValue2SP(GuideAty.this, "isFirstOpenApp", "1");
        startActivity(new Intent(GuideAty.this, MainAty.class));
        finish();
    }

    public void toLogin(View view) {
        SPUtil.putValue2SP(GuideAty.this, "isFirstOpenApp", "1");
        startActivity(new Intent(GuideAty.this, LoginAty.class));
        finish();
    }
}
