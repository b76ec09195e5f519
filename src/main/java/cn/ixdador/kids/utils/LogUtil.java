/*
 * Sends debug and error messages to android.util.Log only while the flag is on, which it is until
 * setDebugMode(false); a null or empty tag or text is dropped.
 */
package cn.ixdador.kids.utils;

import android.util.Log;

public class LogUtil {

    private static boolean TAG_DEBUG = true;

    public static void setDebugMode(boolean mode) {
        TAG_DEBUG = mode;
    }

    public static void d(String TAG, String text) {
        if (TAG_DEBUG && !StringUtil.isNullOrEmpty(TAG) && !StringUtil.isNullOrEmpty(text)) {
            Log.d(TAG, text);
        }
    }

    public static void e(String TAG, String text) {
        if (TAG_DEBUG && !StringUtil.isNullOrEmpty(TAG) && !StringUtil.isNullOrEmpty(text)) {
            Log.e(TAG, text);
        }
    }

}
