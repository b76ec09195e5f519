/*
 * Wraps xUtils HTTP calls so that GET, POST, PUT, DELETE and multipart upload requests all go out
 * the same way, and adds a file download, a test-result save and a Qiniu upload. Each request
 * method first checks connectivity and a non-empty URL. It then builds RequestParams with the
 * fixed KA header and the SessionID read from SharedPreferences, copies in the caller's header and
 * body maps, and fires the request asynchronously. On success the raw response string goes to the
 * caller's IServeRes; on error the HTTP status and the "ec" field of the error body decide between
 * a toast and a jump to the login screen. In onFinished the methods close the DlgUtil dialog and
 * the BaseAty progress bar, except getDataSequence, which closes the dialog only on error. The
 * only state held is the lazily created Qiniu UploadManager.
 */
package cn.ixdador.kids.utils;

import cn.ixdador.kids.KidsApp;
import cn.ixdador.kids.activity.base.BaseAty;
import cn.ixdador.kids.interfaces.IDldSuccessListener;
import cn.ixdador.kids.interfaces.ISaveAssessments;
import cn.ixdador.kids.interfaces.IServeRes;

import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.HttpMethod;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 服务请求工具类
 */
public final class SRUtil {

    /**
     * 获取数据
     *
     * @param url           请求url
     * @param reqHeaderArgs 请求头参数
     * @param reqBodyArgs   请求体参数
     */
    public static void getData(String url, Map<String, String> reqHeaderArgs, Map<String, String> reqBodyArgs, final IServeRes res) {

        // When offline, only a toast is shown and the method returns. res is never called, and no
        // request runs, so no onFinished ever closes a dialog or progress bar that is already
        // showing.
        if (!NetUtil.isNetworkAvailable(x.app())) {
            //当前网络不可用
            ToastUtil.showNormalTst(x.app(), "当前网络不可用，请检查你的网络设置");
        } else {
            // A null or empty URL makes the whole call a silent no-op: no toast, no request, no
            // callback to res and no closing of the dialog or progress bar.
            if (!StringUtil.isNullOrEmpty(url)) {
                // The current millisecond time is appended as the tt query parameter, so no two
                // GETs share a URL. For url "a/b" the request goes to "a/b?tt=" followed by the
                // millis. The URL is joined with a literal "?", so it is used exactly as passed
                // with only that suffix added.
                RequestParams requestParams = new RequestParams(url + "?tt=" + System.currentTimeMillis());

                // Every request built by the request methods carries these two headers. SessionID
                // is whatever string is currently stored under the "sessionId" preference key,
                // read fresh on each call.
                requestParams.addHeader("KA", "3");
                requestParams.addHeader("SessionID", SPUtil.getStrValue(x.app(), "sessionId"));

                // Only the base URL is logged, without the tt suffix, headers or body parameters.
                LogUtil.d("SRUtil_getData", "url=" + url);

                // Null and empty maps are both skipped, so callers with no extra headers may pass
                // null.
                if (null != reqHeaderArgs && reqHeaderArgs.size() > 0) {
                    Set<Map.Entry<String, String>> entSet = reqHeaderArgs.entrySet();

                    // Caller headers are added after KA and SessionID, in the iteration order of
                    // the given map. For a HashMap that order is unspecified, so no header may
                    // depend on its position.
                    for (Iterator<Map.Entry<String, String>> ite = entSet.iterator(); ite.hasNext(); ) {
                        Map.Entry<String, String> en = ite.next();
                        // Both key and value pass through StringUtil.transferNullStr before being
                        // added, so null entries are handled by that helper rather than passed
                        // straight to RequestParams.
                        String key = StringUtil.transferNullStr(en.getKey());
                        String value = StringUtil.transferNullStr(en.getValue());
                        requestParams.addHeader(key, value);
                    }
                }

                // Body parameters for this GET are copied the same way as headers, with no
                // content-type handling. The "?application/json" suffix rule of postData and
                // putData is not applied here, so a value carrying that suffix is sent literally.
                if (null != reqBodyArgs && reqBodyArgs.size() > 0) {
                    Set<Map.Entry<String, String>> entSet = reqBodyArgs.entrySet();

                    for (Iterator<Map.Entry<String, String>> ite = entSet.iterator(); ite.hasNext(); ) {
                        Map.Entry<String, String> en = ite.next();
                        String key = StringUtil.transferNullStr(en.getKey());
                        String value = StringUtil.transferNullStr(en.getValue());
                        requestParams.addBodyParameter(key, value);
                    }
                }

                // The request runs asynchronously: this method returns at once, and every outcome
                // arrives only through the callback object below.
                x.http().request(HttpMethod.GET, requestParams,
                        new Callback.ProgressCallback<String>() {

                            //网络请求开始前回调。
                            //能用来在发起请求前添加一些额外参数, 例如header.
                            @Override
                            public void onWaiting() {
                                // Lifecycle hooks before and during the transfer only write log
                                // lines; none of them touch the UI or res.
                                LogUtil.d("SRUtil_getData", "onWaiting");
                            }

                            //网络请求真正开始的时候回调
                            @Override
                            public void onStarted() {
                                LogUtil.d("SRUtil_getData", "onStarted");
                            }

                            //等待过程回调。
                            //  total: 下载的总长度，current: 当前下载进度
                            //  isDownloading: 是否正在下载, 为true时说明是在下载回调,
                            //  false时说明是从缓存中直接加载完成.
                            @Override
                            public void onLoading(long total, long current, boolean isDownloading) {
                                // total, current and isDownloading are ignored; only a fixed log
                                // line is written for each progress event.
                                LogUtil.d("SRUtil_getData", "onLoading");
                            }

                            //请求成功后回调.
                            @Override
                            public void onSuccess(String result) {
                                LogUtil.d("SRUtil_getData", "onSuccess");

                                // The raw response body is handed over unparsed. res is called
                                // only from onSuccess, so after a failure or cancel the caller's
                                // resCallBack never runs.
                                res.resCallBack(result);
                            }

                            //网络请求产生错误时回调.
                            //
                            //isOnCallback: 是否在回调方法中抛出的异常.
                            @Override
                            public void onError(Throwable ex, boolean isOnCallback) {


                                // The stack trace goes to standard error, in addition to the
                                // LogUtil line that follows.
                                ex.printStackTrace();

                                // Nothing below reads isOnCallback, so an exception thrown inside
                                // onSuccess's res.resCallBack is treated like any other failure
                                // and goes through the same toasts and redirects.
                                LogUtil.e("SRUtil_getData", "onError");


                                // Only an HttpException carries a status code and a response body.
                                // Any other Throwable skips the status handling and falls through
                                // to the message toast at the end.
                                if (ex instanceof org.xutils.ex.HttpException) {

                                    org.xutils.ex.HttpException httpEx = (org.xutils.ex.HttpException) ex;

                                    // The error body is parsed with a new empty JSONObject passed
                                    // as the fallback argument, and "ec" is then read from the
                                    // result. The status code and this ec string together drive
                                    // every choice below.
                                    int resCode = httpEx.getCode();
                                    String rstMsgCode = JsonUtil.getValueFromJObj(
                                            JsonUtil.buildJObjFromString(httpEx.getResult(), new JSONObject()), "ec");

                                    // Both values are logged before any branching, so the log
                                    // shows them even when the branch then shows nothing.
                                    LogUtil.d("SRUtil_getData", "rstMsgCode=" + rstMsgCode);
                                    LogUtil.d("SRUtil_getData", "resCode=" + resCode);

                                    // Decision table, applied in order. 401 with the known ec
                                    // shows a toast and opens login. 401 with any other ec shows
                                    // nothing. 400 with one of the two known ecs shows a toast.
                                    // Any other 400 shows nothing. Every other status, for example
                                    // 404 or 500, opens login without any toast.
                                    if (401 == resCode) {
                                        //未授权，对应客户端错误HTTP状态码
                                        LogUtil.d("SRUtil_getData", "rstMsgCode=" + rstMsgCode);
                                        // loginStatus stays -1 when ec matches no case, and the
                                        // second switch has no case for -1, so nothing visible
                                        // happens.
                                        int loginStatus = -1;
                                        // A switch on a String compares with equals, so ec must
                                        // match the case label exactly, including letter case and
                                        // the "0x" prefix.
                                        switch (rstMsgCode) {
                                            case "0x11000001":
                                                //链接失效或无效
                                                loginStatus = 0;
                                                break;

                                            default:
                                                break;
                                        }

                                        // Splitting the choice into two switches keeps the
                                        // ec-to-status mapping apart from the action taken; adding
                                        // a code means adding a case to both.
                                        switch (loginStatus) {
                                            case 0:
                                                //登录信息已失效
                                                ToastUtil.showNormalTst(x.app(), "登录信息已过期，请重新登录！");
                                                // The toast is issued first and the login navigation
                                                // second, both from this callback.
                                                KidsApp.toLoginAty();
                                                break;
                                        }
                                    } else if (400 == resCode) {
                                        //客户端请求有语法错误，不能被服务器所理解
                                        int accountStatus = -1;
                                        // Maps ec to accountStatus: 1 for the first code, 0 for
                                        // the second, and -1 for anything else, which the next
                                        // switch ignores.
                                        switch (rstMsgCode) {
                                            case "0x00000007":
                                                //账号不存在
                                                accountStatus = 1;
                                                break;

                                            case "0x00000008":
                                                //账号已存在
                                                accountStatus = 0;
                                                break;

                                            default:
                                                break;
                                        }

                                        // Only the two mapped statuses produce a toast; no 400
                                        // case navigates anywhere.
                                        switch (accountStatus) {
                                            case 0:
                                                //账号已存在
                                                ToastUtil.showNormalTst(x.app(), "账号已存在！");
                                                break;

                                            case 1:
                                                //账号不存在
                                                ToastUtil.showNormalTst(x.app(), "账号不存在！");
                                                break;
                                        }
                                    } else {
                                        // Any HttpException whose status is neither 401 nor 400
                                        // ends here and always opens the login screen, with no
                                        // message shown to the user.
                                        KidsApp.toLoginAty();
                                    }
                                } else {
                                    // Failures without an HTTP status show the exception message
                                    // after the "error：" prefix. A null message is concatenated as
                                    // the text "null".
                                    ToastUtil.showNormalTst(x.app(), "error：" + ex.getMessage());
                                }
                            }

                            //当调用Callback.CancelledException被抛出.
                            @Override
                            public void onCancelled(Callback.CancelledException cex) {
                                // On cancel only a log line is written, and res is not called.
                                LogUtil.e("SRUtil_getData", "onCancelled");
                            }

                            //网络请求结束后回调, 不管请求是否成功都一定会调
                            @Override
                            public void onFinished() {
                                // This is the single place where getData releases the UI, so
                                // success, error and cancel all end with the dialog and progress
                                // bar closed.
                                LogUtil.d("SRUtil_getData", "onFinished");
                                // Both calls are static and take no argument tied to this request,
                                // so they act on whatever DlgUtil and BaseAty currently hold.
                                DlgUtil.closeDlg();
                                BaseAty.hideProgressBar();
                            }
                        });
            }
        }
    }

    /**
     * 获取数据，仅在出错时关闭对话框
     *
     * @param url           请求url
     * @param reqHeaderArgs 请求头参数
     * @param reqBodyArgs   请求体参数
     */
    public static void getDataSequence(String url, Map<String, String> reqHeaderArgs, Map<String, String> reqBodyArgs, final IServeRes res) {

        // Same pre-checks, headers, tt parameter and parameter copying as getData; the only
        // difference is when the dialog is closed.
        if (!NetUtil.isNetworkAvailable(x.app())) {
            //当前网络不可用
            ToastUtil.showNormalTst(x.app(), "当前网络不可用，请检查你的网络设置");
        } else {
            if (!StringUtil.isNullOrEmpty(url)) {
                // As in getData, the timestamp suffix gives each call a distinct URL.
                RequestParams requestParams = new RequestParams(url + "?tt=" + System.currentTimeMillis());

                requestParams.addHeader("KA", "3");
                requestParams.addHeader("SessionID", SPUtil.getStrValue(x.app(), "sessionId"));

                // The log tag here is "url", not the method's own tag used in the callbacks.
                LogUtil.d("url", "url=" + url);

                if (null != reqHeaderArgs && reqHeaderArgs.size() > 0) {
                    Set<Map.Entry<String, String>> entSet = reqHeaderArgs.entrySet();

                    for (Iterator<Map.Entry<String, String>> ite = entSet.iterator(); ite.hasNext(); ) {
                        Map.Entry<String, String> en = ite.next();
                        String key = StringUtil.transferNullStr(en.getKey());
                        String value = StringUtil.transferNullStr(en.getValue());
                        requestParams.addHeader(key, value);
                    }
                }

                if (null != reqBodyArgs && reqBodyArgs.size() > 0) {
                    Set<Map.Entry<String, String>> entSet = reqBodyArgs.entrySet();

                    for (Iterator<Map.Entry<String, String>> ite = entSet.iterator(); ite.hasNext(); ) {
                        Map.Entry<String, String> en = ite.next();
                        String key = StringUtil.transferNullStr(en.getKey());
                        String value = StringUtil.transferNullStr(en.getValue());
                        requestParams.addBodyParameter(key, value);
                    }
                }


                // Asynchronous GET; the callback below differs from getData only in its closing
                // calls and log tags.
                x.http().request(HttpMethod.GET, requestParams,
                        new Callback.ProgressCallback<String>() {

                            //网络请求开始前回调。
                            //能用来在发起请求前添加一些额外参数, 例如header.
                            @Override
                            public void onWaiting() {
                                LogUtil.d("SRUtil_getDataSequence", "onWaiting");
                            }

                            //网络请求真正开始的时候回调
                            @Override
                            public void onStarted() {
                                LogUtil.d("SRUtil_getDataSequence", "onStarted");
                            }

                            //等待过程回调。
                            //  total: 下载的总长度，current: 当前下载进度
                            //  isDownloading: 是否正在下载, 为true时说明是在下载回调,
                            //  false时说明是从缓存中直接加载完成.
                            @Override
                            public void onLoading(long total, long current, boolean isDownloading) {
                                LogUtil.d("SRUtil_getDataSequence", "onLoading");
                            }

                            //请求成功后回调.
                            @Override
                            public void onSuccess(String result) {
                                LogUtil.d("SRUtil_getDataSequence", "onSuccess");

                                // As in getData, res gets the raw body and is called only on
                                // success.
                                res.resCallBack(result);
                            }

                            //网络请求产生错误时回调.
                            //
                            //isOnCallback: 是否在回调方法中抛出的异常.
                            @Override
                            public void onError(Throwable ex, boolean isOnCallback) {

                                // The dialog is closed first in error handling, before any toast
                                // or navigation. On success it is left open, and onFinished hides
                                // only the progress bar. A dialog shown before a chain of these
                                // calls therefore stays up until some later closeDlg, such as the
                                // onFinished of getData or postData.
                                DlgUtil.closeDlg();

                                ex.printStackTrace();

                                LogUtil.e("SRUtil_getDataSequence", "onError");

                                if (ex instanceof org.xutils.ex.HttpException) {

                                    org.xutils.ex.HttpException httpEx = (org.xutils.ex.HttpException) ex;

                                    // The status and ec are extracted exactly as in getData and
                                    // logged under this method's tag.
                                    int resCode = httpEx.getCode();
                                    String rstMsgCode = JsonUtil.getValueFromJObj(
                                            JsonUtil.buildJObjFromString(httpEx.getResult(), new JSONObject()), "ec");

                                    LogUtil.d("SRUtil_getDataSequence", "rstMsgCode=" + rstMsgCode);
                                    LogUtil.d("SRUtil_getDataSequence", "resCode=" + resCode);

                                    // Same table as getData: 401 with the known ec shows a toast
                                    // and opens login; 400 with the two account codes shows a
                                    // toast; any other status opens login.
                                    if (401 == resCode) {
                                        //未授权，对应客户端错误HTTP状态码
                                        LogUtil.d("SRUtil_getDataSequence", "rstMsgCode=" + rstMsgCode);
                                        int loginStatus = -1;
                                        switch (rstMsgCode) {
                                            case "0x11000001":
                                                //链接失效或无效
                                                loginStatus = 0;
                                                break;

                                            default:
                                                break;
                                        }

                                        switch (loginStatus) {
                                            case 0:
                                                //登录信息已失效
                                                ToastUtil.showNormalTst(x.app(), "登录信息已过期，请重新登录！");
                                                KidsApp.toLoginAty();
                                                break;
                                        }
                                    } else if (400 == resCode) {
                                        //客户端请求有语法错误，不能被服务器所理解
                                        int accountStatus = -1;
                                        switch (rstMsgCode) {
                                            case "0x00000007":
                                                //账号不存在
                                                accountStatus = 1;
                                                break;

                                            case "0x00000008":
                                                //账号已存在
                                                accountStatus = 0;
                                                break;

                                            default:
                                                break;
                                        }

                                        switch (accountStatus) {
                                            case 0:
                                                //账号已存在
                                                ToastUtil.showNormalTst(x.app(), "账号已存在");
                                                break;

                                            case 1:
                                                //账号不存在
                                                ToastUtil.showNormalTst(x.app(), "账号不存在！");
                                                break;
                                        }
                                    } else {
                                        // Every status other than 400 and 401 still opens login
                                        // here, even though the dialog has already been closed
                                        // above.
                                        KidsApp.toLoginAty();
                                    }
                                } else {
                                    // Non-HTTP failures show the message toast; the dialog is
                                    // already closed at this point.
                                    ToastUtil.showNormalTst(x.app(), "error：" + ex.getMessage());
                                }
                            }

                            //当调用Callback.CancelledException被抛出.
                            @Override
                            public void onCancelled(Callback.CancelledException cex) {
                                LogUtil.e("SRUtil_getDataSequence", "onCancelled");
                            }

                            //网络请求结束后回调, 不管请求是否成功都一定会调
                            @Override
                            public void onFinished() {
                                LogUtil.d("SRUtil_getDataSequence", "onFinished");
                                // No closeDlg here, unlike getData, so a successful call leaves
                                // the dialog showing.
                                BaseAty.hideProgressBar();
                            }
                        });
            }
        }
    }

    /**
     * 提交数据
     *
     * @param url           请求url
     * @param reqHeaderArgs 请求头参数
     * @param reqBodyArgs   请求体参数
     */
    public static void postData(String url, Map<String, String> reqHeaderArgs, Map<String, String> reqBodyArgs, final IServeRes res) {

        // Same checks and headers as getData, but the URL gets no tt parameter and is not logged.
        if (!NetUtil.isNetworkAvailable(x.app())) {
            //当前网络不可用
            ToastUtil.showNormalTst(x.app(), "当前网络不可用，请检查你的网络设置");
        } else {
            if (!StringUtil.isNullOrEmpty(url)) {

                // POST, PUT, DELETE and uploadFile always use the URL exactly as given.
                RequestParams requestParams = new RequestParams(url);

                requestParams.addHeader("KA", "3");
                requestParams.addHeader("SessionID", SPUtil.getStrValue(x.app(), "sessionId"));


                if (null != reqHeaderArgs && reqHeaderArgs.size() > 0) {
                    Set<Map.Entry<String, String>> entSet = reqHeaderArgs.entrySet();

                    for (Iterator<Map.Entry<String, String>> ite = entSet.iterator(); ite.hasNext(); ) {
                        Map.Entry<String, String> en = ite.next();
                        String key = StringUtil.transferNullStr(en.getKey());
                        String value = StringUtil.transferNullStr(en.getValue());
                        requestParams.addHeader(key, value);
                    }
                }

                // Body values are scanned for a content-type suffix before they are added, unlike
                // in getData and deleteData.
                if (null != reqBodyArgs && reqBodyArgs.size() > 0) {
                    Set<Map.Entry<String, String>> entSet = reqBodyArgs.entrySet();

                    for (Iterator<Map.Entry<String, String>> ite = entSet.iterator(); ite.hasNext(); ) {
                        Map.Entry<String, String> en = ite.next();
                        String key = StringUtil.transferNullStr(en.getKey());
                        String value = StringUtil.transferNullStr(en.getValue());

                        // A value ending in "?application/json" is split at its last "?" into
                        // content and content type, and the content is sent as a typed body part.
                        // For example, the value {"q":"a?b"}?application/json splits at the "?"
                        // just before application, giving content {"q":"a?b"} and type
                        // application/json. Only that exact suffix triggers the split, so
                        // "?application/json;charset=utf-8" is sent as plain text.
                        if (value.endsWith("?application/json")) {
                            //提交实体json对象（最后一个"?"后为内容类型，json里可以有"?"）

                            String valueContent = value.substring(0, value.lastIndexOf("?"));
                            String contentType = value.substring(value.lastIndexOf("?") + 1);

                            requestParams.addBodyParameter(key, valueContent, contentType);

                        } else {
                            // Any other value is sent as a plain parameter, including one that has
                            // "?" elsewhere or a different type after its last "?".
                            requestParams.addBodyParameter(key, value);
                        }
                    }
                }

                // saveTestRst sends its JSON body through this POST and relies on the suffix rule
                // above.
                x.http().request(HttpMethod.POST, requestParams,
                        new Callback.ProgressCallback<String>() {

                            //网络请求开始前回调。
                            //能用来在发起请求前添加一些额外参数, 例如header.
                            @Override
                            public void onWaiting() {
                                LogUtil.d("SRUtil_postData", "onWaiting");
                            }

                            //网络请求真正开始的时候回调
                            @Override
                            public void onStarted() {
                                LogUtil.d("SRUtil_postData", "onStarted");
                            }

                            //等待过程回调。
                            //  total: 下载的总长度，current: 当前下载进度
                            //  isDownloading: 是否正在下载, 为true时说明是在下载回调,
                            //  false时说明是从缓存中直接加载完成.
                            @Override
                            public void onLoading(long total, long current, boolean isDownloading) {
                                LogUtil.d("SRUtil_postData", "onLoading");
                            }

                            //请求成功后回调.
                            @Override
                            public void onSuccess(String result) {
                                LogUtil.d("SRUtil_postData", "onSuccess");
                                // The raw body goes to res; saveTestRst parses its ec.
                                res.resCallBack(result);
                            }

                            //网络请求产生错误时回调.
                            //
                            //isOnCallback: 是否在回调方法中抛出的异常.
                            @Override
                            public void onError(Throwable ex, boolean isOnCallback) {

                                ex.printStackTrace();

                                // Unlike getData, the status and ec are not logged before
                                // branching.
                                LogUtil.e("SRUtil_postData", "onError");

                                if (ex instanceof org.xutils.ex.HttpException) {

                                    org.xutils.ex.HttpException httpEx = (org.xutils.ex.HttpException) ex;

                                    int resCode = httpEx.getCode();
                                    String rstMsgCode = JsonUtil.getValueFromJObj(
                                            JsonUtil.buildJObjFromString(httpEx.getResult(), new JSONObject()), "ec");

                                    // postData's table adds one 401 case. The 0x10000002 ec maps
                                    // to loginStatus 1, which shows a wrong-password toast without
                                    // navigating, so the user stays on the current screen. The
                                    // other branches match getData.
                                    if (401 == resCode) {
                                        //未授权，对应客户端错误HTTP状态码

                                        int loginStatus = -1;
                                        // Two ec values are recognised under 401 here; any other
                                        // value leaves loginStatus at -1, which shows nothing.
                                        switch (rstMsgCode) {
                                            case "0x11000001":
                                                //链接失效或无效
                                                loginStatus = 0;
                                                break;

                                            case "0x10000002":
                                                //密码有误
                                                loginStatus = 1;
                                                break;

                                            default:
                                                break;
                                        }

                                        switch (loginStatus) {
                                            case 0:
                                                //登录信息已失效
                                                ToastUtil.showNormalTst(x.app(), "登录信息已过期，请重新登录！");
                                                KidsApp.toLoginAty();
                                                break;

                                            case 1:
                                                //密码有误
                                                ToastUtil.showNormalTst(x.app(), "账号密码有误！");
                                                break;
                                        }
                                    } else if (400 == resCode) {
                                        //客户端请求有语法错误，不能被服务器所理解
                                        int accountStatus = -1;
                                        switch (rstMsgCode) {
                                            case "0x00000007":
                                                //账号不存在
                                                accountStatus = 1;
                                                break;

                                            case "0x00000008":
                                                //账号已存在
                                                accountStatus = 0;
                                                break;

                                            default:
                                                break;
                                        }

                                        // Same account-code toasts as the other methods, without
                                        // the trailing "！" on the first.
                                        switch (accountStatus) {
                                            case 0:
                                                //账号已存在
                                                ToastUtil.showNormalTst(x.app(), "账号已存在");
                                                break;

                                            case 1:
                                                //账号不存在
                                                ToastUtil.showNormalTst(x.app(), "账号不存在！");
                                                break;
                                        }
                                    } else {
                                        // Other statuses open login without a message, as in
                                        // getData.
                                        KidsApp.toLoginAty();
                                    }
                                } else {
                                    // Non-HTTP failures, such as an exception without a status,
                                    // show the message toast.
                                    ToastUtil.showNormalTst(x.app(), "error：" + ex.getMessage());
                                }
                            }

                            //当调用Callback.CancelledException被抛出.
                            @Override
                            public void onCancelled(Callback.CancelledException cex) {
                                LogUtil.e("SRUtil_postData", "onCancelled");
                            }

                            //网络请求结束后回调, 不管请求是否成功都一定会调
                            @Override
                            public void onFinished() {
                                LogUtil.d("SRUtil_postData", "onFinished");
                                // Success, error and cancel all close the dialog and progress bar
                                // here, so saveTestRst's callers see them closed however the save
                                // ends.
                                DlgUtil.closeDlg();
                                BaseAty.hideProgressBar();
                            }
                        });
            }

        }
    }

    /**
     * 更新数据
     *
     * @param url           请求url
     * @param reqHeaderArgs 请求头参数
     * @param reqBodyArgs   请求体参数
     */
    public static void putData(String url, Map<String, String> reqHeaderArgs, Map<String, String> reqBodyArgs, final IServeRes res) {

        // Same as postData, including the "?application/json" suffix rule, but the request is sent
        // with PUT and only the invalid-link case is handled under 401.
        if (!NetUtil.isNetworkAvailable(x.app())) {
            //当前网络不可用
            ToastUtil.showNormalTst(x.app(), "当前网络不可用，请检查你的网络设置");
        } else {
            if (!StringUtil.isNullOrEmpty(url)) {

                RequestParams requestParams = new RequestParams(url);

                requestParams.addHeader("KA", "3");
                requestParams.addHeader("SessionID", SPUtil.getStrValue(x.app(), "sessionId"));


                if (null != reqHeaderArgs && reqHeaderArgs.size() > 0) {
                    Set<Map.Entry<String, String>> entSet = reqHeaderArgs.entrySet();

                    for (Iterator<Map.Entry<String, String>> ite = entSet.iterator(); ite.hasNext(); ) {
                        Map.Entry<String, String> en = ite.next();
                        String key = StringUtil.transferNullStr(en.getKey());
                        String value = StringUtil.transferNullStr(en.getValue());
                        requestParams.addHeader(key, value);
                    }
                }

                // Body values use the same last-"?" split as postData: an exact
                // "?application/json" suffix becomes a typed part, and anything else is sent
                // plain.
                if (null != reqBodyArgs && reqBodyArgs.size() > 0) {
                    Set<Map.Entry<String, String>> entSet = reqBodyArgs.entrySet();

                    for (Iterator<Map.Entry<String, String>> ite = entSet.iterator(); ite.hasNext(); ) {
                        Map.Entry<String, String> en = ite.next();
                        String key = StringUtil.transferNullStr(en.getKey());
                        String value = StringUtil.transferNullStr(en.getValue());

                        if (value.endsWith("?application/json")) {
                            //提交实体json对象（最后一个"?"后为内容类型，json里可以有"?"）

                            String valueContent = value.substring(0, value.lastIndexOf("?"));
                            String contentType = value.substring(value.lastIndexOf("?") + 1);

                            requestParams.addBodyParameter(key, valueContent, contentType);

                        } else {
                            requestParams.addBodyParameter(key, value);
                        }
                    }
                }

                // PUT request; its results flow through a callback with the same shape as
                // postData's.
                x.http().request(HttpMethod.PUT, requestParams,
                        new Callback.ProgressCallback<String>() {

                            //网络请求开始前回调。
                            //能用来在发起请求前添加一些额外参数, 例如header.
                            @Override
                            public void onWaiting() {
                                LogUtil.d("SRUtil_putData", "onWaiting");
                            }

                            //网络请求真正开始的时候回调
                            @Override
                            public void onStarted() {
                                LogUtil.d("SRUtil_putData", "onStarted");
                            }

                            //等待过程回调。
                            //  total: 下载的总长度，current: 当前下载进度
                            //  isDownloading: 是否正在下载, 为true时说明是在下载回调,
                            //  false时说明是从缓存中直接加载完成.
                            @Override
                            public void onLoading(long total, long current, boolean isDownloading) {
                                LogUtil.d("SRUtil_putData", "onLoading");
                            }

                            //请求成功后回调.
                            @Override
                            public void onSuccess(String result) {
                                LogUtil.d("SRUtil_putData", "onSuccess");
                                res.resCallBack(result);
                            }

                            //网络请求产生错误时回调.
                            //
                            //isOnCallback: 是否在回调方法中抛出的异常.
                            @Override
                            public void onError(Throwable ex, boolean isOnCallback) {

                                // Error handling matches getData's table rather than postData's.
                                ex.printStackTrace();

                                LogUtil.e("SRUtil_putData", "onError");

                                if (ex instanceof org.xutils.ex.HttpException) {

                                    org.xutils.ex.HttpException httpEx = (org.xutils.ex.HttpException) ex;

                                    int resCode = httpEx.getCode();
                                    String rstMsgCode = JsonUtil.getValueFromJObj(
                                            JsonUtil.buildJObjFromString(httpEx.getResult(), new JSONObject()), "ec");

                                    if (401 == resCode) {
                                        //未授权，对应客户端错误HTTP状态码

                                        int loginStatus = -1;
                                        // There is no wrong-password case, so a 401 with ec
                                        // 0x10000002 shows nothing here.
                                        switch (rstMsgCode) {
                                            case "0x11000001":
                                                //链接失效或无效
                                                loginStatus = 0;
                                                break;

                                            default:
                                                break;
                                        }

                                        switch (loginStatus) {
                                            case 0:
                                                //登录信息已失效
                                                ToastUtil.showNormalTst(x.app(), "登录信息已过期，请重新登录！");
                                                KidsApp.toLoginAty();
                                                break;
                                        }
                                    } else if (400 == resCode) {
                                        //客户端请求有语法错误，不能被服务器所理解
                                        int accountStatus = -1;
                                        switch (rstMsgCode) {
                                            case "0x00000007":
                                                //账号不存在
                                                accountStatus = 1;
                                                break;

                                            case "0x00000008":
                                                //账号已存在
                                                accountStatus = 0;
                                                break;

                                            default:
                                                break;
                                        }

                                        switch (accountStatus) {
                                            case 0:
                                                //账号已存在
                                                ToastUtil.showNormalTst(x.app(), "账号已存在");
                                                break;

                                            case 1:
                                                //账号不存在
                                                ToastUtil.showNormalTst(x.app(), "账号不存在！");
                                                break;
                                        }
                                    } else {
                                        // Other statuses open login without a message.
                                        KidsApp.toLoginAty();
                                    }
                                } else {
                                    ToastUtil.showNormalTst(x.app(), "error：" + ex.getMessage());
                                }
                            }

                            //当调用Callback.CancelledException被抛出.
                            @Override
                            public void onCancelled(Callback.CancelledException cex) {
                                LogUtil.e("SRUtil_putData", "onCancelled");
                            }

                            //网络请求结束后回调, 不管请求是否成功都一定会调
                            @Override
                            public void onFinished() {
                                LogUtil.d("SRUtil_putData", "onFinished");
                                // The dialog and progress bar are closed on every outcome.
                                DlgUtil.closeDlg();
                                BaseAty.hideProgressBar();
                            }
                        });
            }
        }
    }

    /**
     * 删除数据
     *
     * @param url           请求url
     * @param reqHeaderArgs 请求头参数
     * @param reqBodyArgs   请求体参数
     */
    public static void deleteData(String url, Map<String, String> reqHeaderArgs, Map<String, String> reqBodyArgs, final IServeRes res) {

        // Same flow as getData but with DELETE, no tt parameter and no logging of the URL.
        if (!NetUtil.isNetworkAvailable(x.app())) {
            //当前网络不可用
            ToastUtil.showNormalTst(x.app(), "当前网络不可用，请检查你的网络设置");
        } else {
            if (!StringUtil.isNullOrEmpty(url)) {

                RequestParams requestParams = new RequestParams(url);

                requestParams.addHeader("KA", "3");
                requestParams.addHeader("SessionID", SPUtil.getStrValue(x.app(), "sessionId"));


                if (null != reqHeaderArgs && reqHeaderArgs.size() > 0) {
                    Set<Map.Entry<String, String>> entSet = reqHeaderArgs.entrySet();

                    for (Iterator<Map.Entry<String, String>> ite = entSet.iterator(); ite.hasNext(); ) {
                        Map.Entry<String, String> en = ite.next();
                        String key = StringUtil.transferNullStr(en.getKey());
                        String value = StringUtil.transferNullStr(en.getValue());
                        requestParams.addHeader(key, value);
                    }
                }

                // No suffix handling here: every body value is sent as a plain parameter, so a
                // value ending in "?application/json" goes out literally with the suffix.
                if (null != reqBodyArgs && reqBodyArgs.size() > 0) {
                    Set<Map.Entry<String, String>> entSet = reqBodyArgs.entrySet();

                    for (Iterator<Map.Entry<String, String>> ite = entSet.iterator(); ite.hasNext(); ) {
                        Map.Entry<String, String> en = ite.next();
                        String key = StringUtil.transferNullStr(en.getKey());
                        String value = StringUtil.transferNullStr(en.getValue());
                        requestParams.addBodyParameter(key, value);
                    }
                }

                // DELETE request, with a body built only from plain parameters.
                x.http().request(HttpMethod.DELETE, requestParams,
                        new Callback.ProgressCallback<String>() {

                            //网络请求开始前回调。
                            //能用来在发起请求前添加一些额外参数, 例如header.
                            @Override
                            public void onWaiting() {
                                LogUtil.d("SRUtil_deleteData", "onWaiting");
                            }

                            //网络请求真正开始的时候回调
                            @Override
                            public void onStarted() {
                                LogUtil.d("SRUtil_deleteData", "onStarted");
                            }

                            //等待过程回调。
                            //  total: 下载的总长度，current: 当前下载进度
                            //  isDownloading: 是否正在下载, 为true时说明是在下载回调,
                            //  false时说明是从缓存中直接加载完成.
                            @Override
                            public void onLoading(long total, long current, boolean isDownloading) {
                                LogUtil.d("SRUtil_deleteData", "onLoading");
                            }

                            //请求成功后回调.
                            @Override
                            public void onSuccess(String result) {
                                LogUtil.d("SRUtil_deleteData", "onSuccess");
                                // The raw body goes to res only on success.
                                res.resCallBack(result);
                            }

                            //网络请求产生错误时回调.
                            //
                            //isOnCallback: 是否在回调方法中抛出的异常.
                            @Override
                            public void onError(Throwable ex, boolean isOnCallback) {

                                ex.printStackTrace();

                                LogUtil.e("SRUtil_deleteData", "onError");

                                if (ex instanceof org.xutils.ex.HttpException) {

                                    org.xutils.ex.HttpException httpEx = (org.xutils.ex.HttpException) ex;

                                    int resCode = httpEx.getCode();
                                    String rstMsgCode = JsonUtil.getValueFromJObj(
                                            JsonUtil.buildJObjFromString(httpEx.getResult(), new JSONObject()), "ec");

                                    // Same table as putData: 401 handles only the invalid-link ec,
                                    // 400 handles the two account codes, and other statuses open
                                    // login.
                                    if (401 == resCode) {
                                        //未授权，对应客户端错误HTTP状态码

                                        int loginStatus = -1;
                                        switch (rstMsgCode) {
                                            case "0x11000001":
                                                //链接失效或无效
                                                loginStatus = 0;
                                                break;

                                            default:
                                                break;
                                        }

                                        switch (loginStatus) {
                                            case 0:
                                                //登录信息已失效
                                                ToastUtil.showNormalTst(x.app(), "登录信息已过期，请重新登录！");
                                                KidsApp.toLoginAty();
                                                break;
                                        }
                                    } else if (400 == resCode) {
                                        //客户端请求有语法错误，不能被服务器所理解
                                        int accountStatus = -1;
                                        switch (rstMsgCode) {
                                            case "0x00000007":
                                                //账号不存在
                                                accountStatus = 1;
                                                break;

                                            case "0x00000008":
                                                //账号已存在
                                                accountStatus = 0;
                                                break;

                                            default:
                                                break;
                                        }

                                        switch (accountStatus) {
                                            case 0:
                                                //账号已存在
                                                ToastUtil.showNormalTst(x.app(), "账号已存在");
                                                break;

                                            case 1:
                                                //账号不存在
                                                ToastUtil.showNormalTst(x.app(), "账号不存在！");
                                                break;
                                        }
                                    } else {
                                        KidsApp.toLoginAty();
                                    }
                                } else {
                                    // Non-HTTP failures show the message toast.
                                    ToastUtil.showNormalTst(x.app(), "error：" + ex.getMessage());
                                }
                            }

                            //当调用Callback.CancelledException被抛出.
                            @Override
                            public void onCancelled(Callback.CancelledException cex) {
                                LogUtil.e("SRUtil_deleteData", "onCancelled");
                            }

                            //网络请求结束后回调, 不管请求是否成功都一定会调
                            @Override
                            public void onFinished() {
                                LogUtil.d("SRUtil_deleteData", "onFinished");
                                // The dialog and progress bar are closed on every outcome.
                                DlgUtil.closeDlg();
                                BaseAty.hideProgressBar();
                            }
                        });
            }
        }
    }

    /**
     * 下载文件
     */
    public static void dldFile(String fileUrl, String dldFileLocalPath, final IDldSuccessListener listener) {
        // The URL is checked before connectivity, the reverse of the other methods, so an empty
        // URL never shows the offline toast.
        if (!StringUtil.isNullOrEmpty(fileUrl)) {
            if (!NetUtil.isNetworkAvailable(x.app())) {
                //当前网络不可用
                ToastUtil.showNormalTst(x.app(), "当前网络不可用，请检查你的网络设置");
            } else {
                //url不为空

                RequestParams requestParams = new RequestParams(fileUrl + "?tt=" + System.currentTimeMillis());
                // The timestamped URL is fetched with no KA or SessionID header, and the body is
                // saved to dldFileLocalPath.
                requestParams.setSaveFilePath(dldFileLocalPath);

                // get with a CommonCallback gives no progress events; the saved File is delivered
                // to onSuccess.
                x.http().get(requestParams, new Callback.CommonCallback<File>() {

                    // listener is notified only on success and is not given the returned File; on
                    // error or cancel it is never called.
                    @Override
                    public void onSuccess(File result) {
                        //下载完成
                        listener.onDldSuccess();
                    }

                    // Download errors are only logged: no toast, no login redirect, and no DlgUtil
                    // or progress-bar handling.
                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        LogUtil.e("SRUtil_dldFile", "onError\n" + ex.getMessage());
                    }

                    @Override
                    public void onCancelled(Callback.CancelledException cex) {
                        LogUtil.e("SRUtil_dldFile", "onCancelled");
                    }

                    @Override
                    public void onFinished() {
                        // Logged at error level even though it runs after every download; nothing
                        // else happens, so downloads never close a dialog or progress bar.
                        LogUtil.e("SRUtil_dldFile", "onFinished");
                    }
                });
            }
        }
    }

    /**
     * 上传文件
     *
     * @param url           上传资源url地址
     * @param reqHeaderArgs 请求头参数
     * @param reqBodyStrArgs   无请求体中的文件类型参数：例如文件名
     * @param reqBodyFileArgs 请求体中的文件类型参数：例如文件
     */
    public static void uploadFile(String url, Map<String, String> reqHeaderArgs, Map<String, String> reqBodyStrArgs, Map<String, File> reqBodyFileArgs, final IServeRes res) {

        // Same connectivity check, URL check and KA and SessionID headers as postData.
        if (!NetUtil.isNetworkAvailable(x.app())) {
            //当前网络不可用
            ToastUtil.showNormalTst(x.app(), "当前网络不可用，请检查你的网络设置");
        } else {
            if (!StringUtil.isNullOrEmpty(url)) {

                RequestParams requestParams = new RequestParams(url);

                requestParams.addHeader("KA", "3");
                requestParams.addHeader("SessionID", SPUtil.getStrValue(x.app(), "sessionId"));


                if (null != reqHeaderArgs && reqHeaderArgs.size() > 0) {
                    Set<Map.Entry<String, String>> entSet = reqHeaderArgs.entrySet();

                    for (Iterator<Map.Entry<String, String>> ite = entSet.iterator(); ite.hasNext(); ) {
                        Map.Entry<String, String> en = ite.next();
                        String key = StringUtil.transferNullStr(en.getKey());
                        String value = StringUtil.transferNullStr(en.getValue());
                        requestParams.addHeader(key, value);

                    }
                }

                // String parts are added first, then file parts; both end up in one multipart
                // body. String values get no "?application/json" handling.
                if (null != reqBodyStrArgs && reqBodyStrArgs.size() > 0) {
                    //无请求体中的文件类型参数：例如文件名
                    Set<Map.Entry<String, String>> entSet = reqBodyStrArgs.entrySet();

                    for (Iterator<Map.Entry<String, String>> ite = entSet.iterator(); ite.hasNext(); ) {
                        Map.Entry<String, String> en = ite.next();
                        String key = StringUtil.transferNullStr(en.getKey());
                        String value = StringUtil.transferNullStr(en.getValue());

                        requestParams.addBodyParameter(key, value);
                    }
                }

                // Null and empty file maps are both skipped, as with the other maps.
                if (null != reqBodyFileArgs && reqBodyFileArgs.size() > 0) {
                    //请求体中的文件类型参数：例如文件
                    Set<Map.Entry<String, File>> entSet = reqBodyFileArgs.entrySet();

                    for (Iterator<Map.Entry<String, File>> ite = entSet.iterator(); ite.hasNext(); ) {
                        Map.Entry<String, File> en = ite.next();
                        String key = StringUtil.transferNullStr(en.getKey());
                        // File values skip transferNullStr; only the key passes through it, so
                        // each File reaches RequestParams as the map holds it.
                        File value = en.getValue();

                        requestParams.addBodyParameter(key, value);
                    }
                }

                // Multipart is forced on, so the body is sent as multipart/form-data even when
                // only string parts were given.
                requestParams.setMultipart(true);

                // POST request, with the same success path as postData.
                x.http().request(HttpMethod.POST, requestParams,
                        new Callback.ProgressCallback<String>() {

                            //网络请求开始前回调。
                            //能用来在发起请求前添加一些额外参数, 例如header.
                            @Override
                            public void onWaiting() {
                                LogUtil.d("SRUtil_uploadFile", "onWaiting");
                            }

                            //网络请求真正开始的时候回调
                            @Override
                            public void onStarted() {
                                LogUtil.d("SRUtil_uploadFile", "onStarted");
                            }

                            //等待过程回调。
                            //  total: 下载的总长度，current: 当前下载进度
                            //  isDownloading: 是否正在下载, 为true时说明是在下载回调,
                            //  false时说明是从缓存中直接加载完成.
                            @Override
                            public void onLoading(long total, long current, boolean isDownloading) {
                                LogUtil.d("SRUtil_uploadFile", "onLoading");
                            }

                            //请求成功后回调.
                            @Override
                            public void onSuccess(String result) {
                                LogUtil.d("SRUtil_uploadFile", "onSuccess");
                                // The raw upload response goes to res only on success.
                                res.resCallBack(result);
                            }

                            //网络请求产生错误时回调.
                            //
                            //isOnCallback: 是否在回调方法中抛出的异常.
                            @Override
                            public void onError(Throwable ex, boolean isOnCallback) {

                                ex.printStackTrace();

                                LogUtil.e("SRUtil_uploadFile", "onError");

                                // Upload errors skip the status and ec handling used elsewhere.
                                // Every failure, HTTP or not, shows only the message toast, so a
                                // 401 here never opens the login screen.
                                ToastUtil.showNormalTst(x.app(), "error：" + ex.getMessage());
                            }

                            //当调用Callback.CancelledException被抛出.
                            @Override
                            public void onCancelled(Callback.CancelledException cex) {
                                LogUtil.e("SRUtil_uploadFile", "onCancelled");
                            }

                            //网络请求结束后回调, 不管请求是否成功都一定会调
                            @Override
                            public void onFinished() {
                                LogUtil.d("SRUtil_uploadFile", "onFinished");
                                DlgUtil.closeDlg();
                                // The dialog and progress bar are closed on every outcome.
                                BaseAty.hideProgressBar();
                            }
                        });
            }
        }
    }

    /**
     * 保存测评的测试结果
     *
     * @param testRstJArray 测试结果集合
     * @param objId         url中的对象id
     * @param kidId         学生id
     * @param ageGroup      学生年龄分组
     */
    public static void saveTestRst(JSONArray testRstJArray, String objId, String kidId, String ageGroup, final ISaveAssessments iSaveAssessments) {

        // The whole array is logged before the argument checks.
        LogUtil.d("testRstJArray", testRstJArray.toString());

        // All three path values must be non-empty; otherwise nothing is sent and iSaveAssessments
        // is never called.
        if (!StringUtil.isNullOrEmpty(objId) && !StringUtil.isNullOrEmpty(kidId) && !StringUtil.isNullOrEmpty(ageGroup)) {
            // objId, kidId and ageGroup are joined as path segments in that order, inserted as
            // given.
            String url = "http://www.app.example:3000/growth/assessments/" + objId + "/" + kidId + "/" + ageGroup;

            Map<String, String> mapBody = new HashMap<>();

            // The array is wrapped in an object under "objectives", and that object is then sent
            // as the "objectives" body part.
            JSONObject bodyJObj = new JSONObject();
            // Adding the "?application/json" suffix to the object's string form makes postData
            // send it as a typed JSON part. For an array [a,b] the stored value is
            // {"objectives":[a,b]}?application/json, which postData splits back at its last "?".
            JsonUtil.putValue(bodyJObj, "objectives", testRstJArray);

            //"?"后为提交内容的类型
            mapBody.put("objectives", bodyJObj + "?application/json");

            // Sent through postData, so offline handling, empty-URL handling, HTTP-error toasts,
            // login redirects and dialog closing all come from there.
            SRUtil.postData(url, null, mapBody, new IServeRes() {
                @Override
                public void resCallBack(String res) {
                    // res here is the raw response string from postData's onSuccess.
                    LogUtil.d("保存测试状态状态", res);
                    // The save counts as successful only when the response's ec equals OK,
                    // ignoring case. A successful HTTP reply with any other ec, or a body without
                    // ec, only logs.
                    String ec = JsonUtil.getValueFromJObj(JsonUtil.buildJObjFromString(res, new JSONObject()), "ec");

                    // The isNeedRefreshGrowup preference is set to "1" before onSave runs, so code
                    // triggered by onSave already sees the flag. onSave is only ever called with
                    // true.
                    if ("OK".equalsIgnoreCase(ec)) {
                        //更改是否需要刷新成长轨迹模块标记
                        SPUtil.putValue2SP(x.app(), "isNeedRefreshGrowup", "1");


                        //保存成功
                        iSaveAssessments.onSave(true);
                    } else {
                        // iSaveAssessments is not called on this branch.
                        LogUtil.e("保存测试状态", "error");
                    }
                }
            });
        }
    }

    /**
     * Shared by every call to uploadFile2QiNiu: it is created on first use, reused afterwards, and
     * never reset.
     */
    private static UploadManager mUploadManager;//七牛文件上传管理类

    /**
     * 上传文件到七牛
     */
    public static void uploadFile2QiNiu(File uploadFile, String flag, UpCompletionHandler upCompletionHandler) {

        // A null file makes the call a no-op, and upCompletionHandler is not called.
        if (null != uploadFile) {
            if (null == mUploadManager) {
                // Created lazily, so no UploadManager exists until the first non-null upload.
                mUploadManager = new UploadManager();
            }

            // The upload token is read from preferences on every call, so a newly stored token is
            // used without recreating the manager.
            String uploadToken = SPUtil.getStrValue(x.app(), "qiNiuUploadFileToken");

            //flag为空时以文件名作为key
            if (!StringUtil.isNullOrEmpty(flag)) {
                // A non-empty flag is the storage key; the trailing null passes no upload options,
                // and the result goes only to upCompletionHandler.
                mUploadManager.put(uploadFile, flag, uploadToken, upCompletionHandler, null);
            } else {
                // With no flag the key is the bare file name, so two files with the same name
                // uploaded without a flag get the same key.
                mUploadManager.put(uploadFile, uploadFile.getName(), uploadToken, upCompletionHandler, null);
            }
        }
    }
}
