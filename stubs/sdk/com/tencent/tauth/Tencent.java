// Stand-in for the QQ open SDK (not served by any registry): only the members the app calls.
package com.tencent.tauth;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

/** A share is handed to the QQ app by an intent. */
public class Tencent {
    private final Context mContext;

    /**
     * This stub ignores appId.
     */
    private Tencent(String appId, Context context) {
        mContext = context;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId, context);
    }

    public void shareToQQ(Activity activity, Bundle params, final IUiListener listener) {
        Context context = activity != null ? activity : mContext;
        Intent intent = new Intent("com.tencent.mobileqq.action.SHARE").putExtras(params);
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        boolean handedOver;
        try {
            context.startActivity(intent);
            handedOver = true;
        } catch (ActivityNotFoundException e) {
            handedOver = false;
        }
        if (listener == null) return;
        final boolean ok = handedOver;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // This stub reports success with an empty JSON object once the intent starts, not
                // after the user finishes sharing in QQ.
                if (ok) listener.onComplete(new JSONObject());
                else listener.onError(new UiError(-1, "未安装QQ", null));
            }
        });
    }
}
