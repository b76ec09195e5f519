/*
 * Shows short Android toasts, either at the default bottom position or centred. Nothing happens
 * when the context is null or the text is null or empty.
 */
package cn.ixdador.kids.utils;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

public class ToastUtil {

    /**
     * 一般toast方式：会沉底
     * @param tstCont  待提示的内容
     */
	public static void showNormalTst(Context ctx, String tstCont) {
        if (ctx != null && !StringUtil.isNullOrEmpty(tstCont)) {
            Toast.makeText(ctx, tstCont, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 居中toast方式
     * @param tstCont  待提示的内容
     */
    public static void showCenterTst(Context ctx, String tstCont) {
        if (ctx != null && !StringUtil.isNullOrEmpty(tstCont)) {
            Toast toast = Toast.makeText(ctx, tstCont, Toast.LENGTH_SHORT);
            // CENTER gravity with zero offsets puts the toast in the middle of the screen.
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }
}
