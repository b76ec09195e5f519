/*
 * Callback pair for a network request: onFinish receives the response text, and onError receives
 * the exception that ended the request.
 */
package cn.ixdador.kids.utils;

/**
 * 功能：网络请求回调接口
 */
public interface HttpCallBackListener {
    void onFinish(String response);

    void onError(Exception e);
}
