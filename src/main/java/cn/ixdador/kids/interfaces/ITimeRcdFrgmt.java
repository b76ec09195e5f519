/*
 * Hands a Handler to the implementer; one method, no return value.
 */
package cn.ixdador.kids.interfaces;

import android.os.Handler;

/**
 * 时光页把它的 Handler 交给宿主
 */
public interface ITimeRcdFrgmt {
    void initTimeRcdHandler(Handler handler);
}
