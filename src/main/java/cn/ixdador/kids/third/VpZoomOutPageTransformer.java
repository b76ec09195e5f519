/*
 * Gives ViewPager pages a zoom-out-and-fade transition, where each page's distance from the centre
 * slot sets its scale, horizontal shift and alpha.
 */
package cn.ixdador.kids.third;

import android.support.v4.view.ViewPager;
import android.view.View;

import cn.ixdador.kids.utils.LogUtil;

/**
 * ViewPager 缩小淡出的页面切换效果
 *
 *   1. 以左右两两滑动的程度作为动画程度。
 *   2. 缩放：设置 ScaleX 与 ScaleY
 *       缩放比例设置在MIN_SCALE(0.85f)到1这个范围
 *       左右页面与中间页面都要缩放至一定比例，所以准备一个MIN_SCALE来定义缩放因子。
 *   3. 缩放同时，需要对 Translation X 进行偏移
 *   透明：设置 alpha
 *   透明度跟滑动的程度成一次关系
 */
public class VpZoomOutPageTransformer implements ViewPager.PageTransformer {
    /**
     * Lower bound of the scale. Pages shrink linearly until they are 0.15 of a page from centre,
     * then stay at 0.85.
     */
    private static final float MIN_SCALE = 0.85f;
    /**
     * Alpha at MIN_SCALE; a fully sized centred page gets alpha 1.
     */
    private static final float MIN_ALPHA = 0.5f;

    /**
     * 从0 ～ +1 / -1 ～ 0
     * @param view
     * @param position
     */
    @Override
    public void transformPage(View view, float position) {
        int pageWidth = view.getWidth();
        int pageHeight = view.getHeight();

        // Pages more than one page width away are only made invisible; their scale and translation
        // keep their last values.
        if (position < -1) { // [-Infinity,-1)
            // This page is off-screen to the left.
            LogUtil.d("transformPage","1到负无穷");
            view.setAlpha(0); //View透明

        } else if (position <= 1) { // [-1,1]
            LogUtil.d("transformPage","-1到1");

            // scaleFactor跟页面偏移的比例 成一次方关系，并且有下限
            float scaleFactor = Math.max(MIN_SCALE, 1 - Math.abs(position));

            //original layer indirect scaled number
            float originScale = 1-scaleFactor;
            // Half the width lost to scaling. For width 1000 and position 0.1: scaleFactor =
            // max(0.85, 0.9) = 0.9, originScale = 0.1, initTranslateX = 50.
            float initTranslateX = pageWidth * originScale/2;
            float initTranslateY = pageHeight * originScale/2;
            // Left-hand pages shift right and right-hand pages shift left, pulling both toward the
            // centre page, with half of initTranslateY taken back off the shift.
            if(position<0) {
                view.setTranslationX(initTranslateX -initTranslateY/2);
            }else{
                view.setTranslationX(-initTranslateX +initTranslateY/2);
            }
            view.setScaleX(scaleFactor);
            view.setScaleY(scaleFactor);
            // Maps scale 0.85..1 linearly onto alpha 0.5..1. At scale 0.9: 0.5 + (0.05 / 0.15) *
            // 0.5 ≈ 0.67.
            view.setAlpha(MIN_ALPHA +
                    (scaleFactor - MIN_SCALE) / (1-MIN_SCALE) * (1-MIN_ALPHA));

        } else { // (1,+Infinity]
            // This page is off-screen to the right.
            LogUtil.d("transformPage","1到正无穷");
            view.setAlpha(0); //View透明
        }
    }
}
