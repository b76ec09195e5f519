// Stand-in for the QQ open SDK (not served by any registry): only the members the app calls.
package com.tencent.connect.auth;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.tauth.IUiListener;

import org.json.JSONException;
import org.json.JSONObject;

/** A login is granted at once for the one local QQ user and answered on the main thread. */
public class QQAuth {
    private final QQToken mToken;

    private QQAuth(String appId) {
        mToken = new QQToken(appId);
    }

    public static QQAuth createInstance(String appId, Context context) {
        return new QQAuth(appId);
    }

    public boolean isSessionValid() {
        return mToken.accessToken != null;
    }

    public int login(Activity activity, String scope, final IUiListener listener) {
        mToken.openId = "qq-local-user-" + mToken.appId;
        mToken.accessToken = "qq-token-" + System.currentTimeMillis();
        final JSONObject values = new JSONObject();
        try {
            values.put("openid", mToken.openId).put("access_token", mToken.accessToken);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        if (listener != null) new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(values);
            }
        });
        return 0;
    }

    public void logout(Context context) {
        mToken.openId = null;
        mToken.accessToken = null;
    }

    public QQToken getQQToken() {
        return mToken;
    }
}
