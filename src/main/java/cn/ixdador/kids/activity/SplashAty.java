/*
 * Splash screen that waits one second, tries to fetch an upload token, then opens the guide, login
 * or main screen and finishes itself. With no network it skips the request and routes at once. On
 * success it stores the response's token field in shared preferences under "qiNiuUploadFileToken".
 * On error it routes without storing anything. Routing checks the first-open flag before the login
 * flag, so an empty first-open value always leads to the guide.
 */
package cn.ixdador.kids.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;

import cn.ixdador.kids.R;
import cn.ixdador.kids.activity.base.BaseAty;
import cn.ixdador.kids.databinding.AtySplashBinding;
import cn.ixdador.kids.utils.JsonUtil;
import cn.ixdador.kids.utils.LogUtil;
import cn.ixdador.kids.utils.NetUtil;
import cn.ixdador.kids.utils.SPUtil;
import cn.ixdador.kids.utils.StringUtil;
import cn.ixdador.kids.utils.ToastUtil;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class SplashAty extends BaseAty {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AtySplashBinding splashBinding = DataBindingUtil.setContentView(this, R.layout.aty_splash);
        init();
    }

    private void init() {
        // The token request starts 1000 ms after init through a Handler.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                getQiNiuUploadToken();
            }
        }, 1000);
    }

    /**
     * Empty stored strings count as unset. finish runs after the new activity starts, so Back does
     * not return to the splash.
     */
    public void to() {
        //跳转：首次启动，否：是否登陆
            if (StringUtil.isNullOrEmpty(SPUtil.getStrValue(this, "isFirstOpenApp"))) {
                startActivity(new Intent(this, GuideAty.class));
            } else if (StringUtil.isNullOrEmpty(SPUtil.getStrValue(this, "isLogined"))) {
                startActivity(new Intent(this, LoginAty.class));
            } else {
                startActivity(new Intent(this, MainAty.class));
            }
        finish();
    }

    private void getQiNiuUploadToken() {
        if (!NetUtil.isNetworkAvailable(this)) {
            ToastUtil.showNormalTst(this, "当前网络不可用，请检查你的网络设置");
            to();
        } else {
            // The current time in milliseconds is added as a query parameter, which makes each
            // request URL different.
            String url = "http://www.app.example:3000/files/token?bucketname=kids&tt=" + System.currentTimeMillis();

            RequestParams rp = new RequestParams(url);
            rp.addHeader("KA", "3");
            x.http().get(rp, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String res) {
                    // the response carries the upload token, so it is not logged
                    LogUtil.d("QiNiuUploadToken", "token received");
                    JSONObject rstJObj = JsonUtil.buildJObjFromString(res, new JSONObject());
                    SPUtil.putValue2SP(SplashAty.this.getApplicationContext(), "qiNiuUploadFileToken", JsonUtil.getValueFromJObj(rstJObj, "token"));
                    to();
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    // An error still routes onward, so a failed request does not leave the app
                    // stuck on the splash screen.
                    to();
                }

                @Override
                public void onCancelled(Callback.CancelledException cex) {
                }

                @Override
                public void onFinished() {
                }
            });
        }
    }
}
