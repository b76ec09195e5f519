/*
 * Full-screen pager for browsing the images passed in a ModSerializable under "transferObj". It
 * opens on the clicked image and shows a "current/total" counter. mCurrentPageIndex is kept
 * one-based, is updated by onPageSelected, and tells delImg which image to remove. After the
 * delete is confirmed in a dialog, the index is sent to KidsApp's handler, then the image is
 * removed from the local list and the adapter is refreshed.
 */
package cn.ixdador.kids.activity.common;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;

import cn.ixdador.kids.KidsApp;
import cn.ixdador.kids.R;
import cn.ixdador.kids.activity.base.BaseAty;
import cn.ixdador.kids.adapter.BigImgBrowseAdp;
import cn.ixdador.kids.databinding.AtyBigimgbrowseBinding;
import cn.ixdador.kids.model.ModImg;
import cn.ixdador.kids.model.ModSerializable;
import cn.ixdador.kids.utils.DlgUtil;

import java.util.List;

/**
 * 本类为大图显示控制类
 */

public class BigImgBrowseAty extends BaseAty implements ViewPager.OnPageChangeListener {

    private AtyBigimgbrowseBinding mAtyBigimgbrowseBinding;
    //当前滑动的页
    private int mCurrentPageIndex = 1;
    private BigImgBrowseAdp mBigImgBrowseAdp;
    private List<ModImg> mModImgs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 全屏显示
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        mAtyBigimgbrowseBinding = DataBindingUtil.setContentView(this, R.layout.aty_bigimgbrowse);
        init();
    }

    private void init() {
        //大图集合及当前点击图片的索引
        ModSerializable modSerializable = (ModSerializable)getIntent().getSerializableExtra("transferObj");
        // Without the extra, no adapter is set and the counter keeps its layout text, but the page
        // listener is still registered below.
        if(modSerializable!=null) {
            if (modSerializable.isShowDelImg()) {
                mAtyBigimgbrowseBinding.ivDelImg.setVisibility(View.VISIBLE);
            } else {
                mAtyBigimgbrowseBinding.ivDelImg.setVisibility(View.GONE);
            }
            mModImgs = modSerializable.getModImgs();
            mBigImgBrowseAdp = new BigImgBrowseAdp(this, getSupportFragmentManager(), mModImgs);
            mAtyBigimgbrowseBinding.hvpBigImg.setAdapter(mBigImgBrowseAdp);
            // The counter is one-based and the pager is zero-based: clicked index 2 of 5 images
            // gives pager item 2 and the counter "3/5".
            mCurrentPageIndex = modSerializable.getClickedIndex()+1;
            mAtyBigimgbrowseBinding.hvpBigImg.setCurrentItem(modSerializable.getClickedIndex());
            mAtyBigimgbrowseBinding.tvStatus.setText(mCurrentPageIndex + "/" + mModImgs.size());
        }
        mAtyBigimgbrowseBinding.hvpBigImg.addOnPageChangeListener(this);
    }

    public void back(View view) {
        finish();
    }

    //删除图片
    public void delImg(View view){
        // delImg does nothing until init has built the adapter from a non-empty list.
        if((mModImgs!=null)&&
                (mModImgs.size()>0)&&
                (mBigImgBrowseAdp!=null)){
            // The passed listener performs the deletion and closes the dialog itself through
            // DlgUtil.closeDlg.
            DlgUtil.showPromptDlg(this,
                    new int[]{View.GONE,View.VISIBLE,View.VISIBLE},
                    new String[]{"删除","确定删除这张图片吗？","确定","取消"},
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Converts back to zero-based: with the counter at "3/5", list index 2
                            // is deleted.
                            int delImgIndex = mCurrentPageIndex-1;
                            //发消息，通知应用删除指定索引的图片
                            Message msg = KidsApp.mKidsAppHandler.obtainMessage();
                            // what 1 with the index in arg1 is the delete notice for KidsApp's
                            // handler; it is sent before the local removal, so the index refers to
                            // the list as it was before deletion.
                            msg.what = 1;
                            msg.arg1 = delImgIndex;
                            KidsApp.mKidsAppHandler.sendMessage(msg);
                            mModImgs.remove(delImgIndex);
                            // The counter keeps the same one-based number over the new total, e.g.
                            // "3/5" becomes "3/4", as the next image fills that position.
                            mBigImgBrowseAdp.refresh(mModImgs);
                            mAtyBigimgbrowseBinding.tvStatus.setText(mCurrentPageIndex+"/"+mModImgs.size());
                            DlgUtil.closeDlg();
                        }
                    });
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Pager positions are zero-based, so position 0 displays "1/n".
        mCurrentPageIndex = position+1;
        mAtyBigimgbrowseBinding.tvStatus.setText(mCurrentPageIndex + "/" + mModImgs.size());
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

}
