/*
 * Starts and stops one frame animation at a time, keeping the started AnimationDrawable in a
 * static field so stopFrameAnimation can reach it without a view.
 */
package cn.ixdador.kids.utils;

import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;

/**
 * 动画处理工具类
 *   1-帧动画
 */
public class AnimationUtil {
    private static AnimationDrawable mAd;

    /**
     * 播放帧动画
     *
     * @param iv
     */
    public static void playFrameAnimation(ImageView iv) {
        // Needs the ImageView's background to be an AnimationDrawable, and overwrites any drawable
        // stored earlier.
        mAd = (AnimationDrawable)iv.getBackground();
        mAd.start();
    }

    /**
     * 停止帧动画
     */
    public static void stopFrameAnimation() {
        if(mAd!=null) {
            if(mAd.isRunning()) {
                mAd.stop();
            }
            mAd = null;
        }
    }

}
