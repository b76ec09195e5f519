/*
 * Sends a plain GET through xUtils and adapts its callback to HttpCallBackListener: success passes
 * the response body, and errors pass an Exception. Cancellation and onFinished are not forwarded.
 */
package cn.ixdador.kids.utils;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 普通 GET 请求（不带应用的请求头），回调在主线程执行
 */
public class HttpUtil {
    public static void sendHttpRequest(String url, final HttpCallBackListener listener) {
        x.http().get(new RequestParams(url), new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String res) {
                listener.onFinish(res);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Throwables that are not Exceptions, such as Errors, are wrapped so the
                // listener's Exception-typed method still receives them.
                listener.onError(ex instanceof Exception ? (Exception) ex : new Exception(ex));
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
