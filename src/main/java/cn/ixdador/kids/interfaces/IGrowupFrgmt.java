/*
 * Lets an implementer receive a Handler it can post messages through.
 */
package cn.ixdador.kids.interfaces;

import android.os.Handler;

/**
 * 成长页把它的 Handler 交给宿主
 */
public interface IGrowupFrgmt {
    void initGrowupFrgmtCallBack(Handler handler);
}
