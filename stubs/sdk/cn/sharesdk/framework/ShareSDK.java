// Stand-in for ShareSDK (not served by any registry): only the members the app calls.
package cn.sharesdk.framework;

import android.content.Context;

/** The app shares through the QQ and WeChat stand-ins directly, so there is nothing to start or stop. */
public class ShareSDK {
    public static void initSDK(Context context) {
    }

    public static void stopSDK() {
    }
}
