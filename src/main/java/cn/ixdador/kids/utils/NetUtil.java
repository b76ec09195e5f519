/*
 * Reports whether the device has an active, connected network by reading ConnectivityManager's
 * active NetworkInfo. A missing service or no active network yields false.
 */
package cn.ixdador.kids.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络相关util
 */
public class NetUtil {
    /**
     * 当前是否有已连接的网络
     */
    public static boolean isNetworkAvailable(Context ctx) {
        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
