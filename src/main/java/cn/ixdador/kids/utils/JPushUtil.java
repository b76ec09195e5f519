/*
 * Registers this device's push alias and tags with JPush, retrying a minute later whenever the
 * service reports code 6002. setAlias and setTags each create a Handler, keep it in a static field
 * and post a message with what 0. The handler makes the JPushInterface call, and the matching
 * callback then records success, reposts the same request through the stored handler, or logs the
 * code. getAndSetTags fetches the tag list over HTTP and feeds it to setTags, while
 * clearAliasAndTags calls JPushInterface directly but reports through the same callbacks.
 */
package cn.ixdador.kids.utils;

import android.os.Handler;
import android.os.Message;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 简单封装，使用Alias和Tags
 * 能够避免因为服务器问题造成的设置失败，在6002处设置延迟
 * */
public final class JPushUtil {

    /**
     * Handler from the latest setAlias call, which mAliasCallback uses for retries; it stays null
     * until setAlias has created one, and a 6002 result is then not retried.
     */
    private static AliasHandler mAliasHandler;
    private static TagsHandler mTagsHandler;

    /**
     * Does nothing once an earlier success has stored an alias under the "isJPushAliasSet"
     * preference, so the alias is registered only while that preference is empty; an empty alias
     * is only logged.
     */
    public static void setAlias(String alias) {

        String tag = SPUtil.getStrValue(x.app(), "isJPushAliasSet");
        if (StringUtil.isNullOrEmpty(tag)) {
            if (StringUtil.isNullOrEmpty(alias)) {
                LogUtil.e("JPushUtil", "Empty alias");
            } else {
                // new Handler() without a Looper binds to the calling thread's Looper, so this
                // must run on a thread that has one, such as the main thread.
                mAliasHandler = new AliasHandler();
                mAliasHandler.sendMessage(mAliasHandler.obtainMessage(0, alias));
            }
        }

    }

    private static final TagAliasCallback mAliasCallback = new TagAliasCallback() {

        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            switch (code) {
                case 0:
                    // 设置alias成功，记录已设置的alias
                    LogUtil.d("JPushUtil", "Alias Set Success！");
                    // Storing the alias here is what makes later setAlias calls return early.
                    SPUtil.putValue2SP(x.app(), "isJPushAliasSet", alias);
                    break;
                case 6002:
                    // 超时，一分钟后重试
                    LogUtil.d("JPushUtil", "Alias Set Timeout！");
                    if (mAliasHandler != null) {
                        // Resends the alias reported by the callback after 1000 * 60 = 60000 ms,
                        // through the same message code the handler understands.
                        mAliasHandler.sendMessageDelayed(mAliasHandler.obtainMessage(0, alias), 1000 * 60);
                    }
                    break;

                default:
                    LogUtil.e("JPushUtil", "Alias Set Error！" + code);
                    break;
            }
        }

    };

    private static class AliasHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 0:
                    JPushInterface.setAlias(x.app(), (String) msg.obj, mAliasCallback);
                    break;
                default:
                    break;
            }

        }
    }

    /**
     * Only null is rejected, so an empty set is still posted; unlike setAlias, nothing is
     * remembered after success, so every call registers again.
     */
    public static void setTags(Set<String> tags) {

        if (tags == null) {
            LogUtil.e("JPushUtil", "null tags");
        } else {
            mTagsHandler = new TagsHandler();
            mTagsHandler.sendMessage(mTagsHandler.obtainMessage(0, tags));
        }

    }

    private static final TagAliasCallback mTagsCallback = new TagAliasCallback() {

        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            switch (code) {
                case 0:
                    // 设置tag成功
                    LogUtil.d("JPushUtil", "Tags Set Success！");
                    break;
                case 6002:
                    // 超时，一分钟后重试
                    LogUtil.d("JPushUtil", "Tags Set Timeout！");
                    if (mTagsHandler != null) {
                        mTagsHandler.sendMessageDelayed(mTagsHandler.obtainMessage(0, tags), 1000 * 60);
                    }
                    break;

                default:
                    LogUtil.e("JPushUtil", "Tags Set Error！" + code);
                    break;
            }
        }

    };

    private static class TagsHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 0:
                    JPushInterface.setTags(x.app(), (Set) msg.obj, mTagsCallback);
                    break;

                default:
                    break;
            }

        }
    }

    /**
     * Bypasses the handlers and sends an empty alias and an empty tag set straight to
     * JPushInterface; results and retries go through mAliasCallback and mTagsCallback.
     */
    public static void clearAliasAndTags() {

        JPushInterface.setAlias(x.app(), "", mAliasCallback);

        final Set<String> tags = new HashSet<String>();
        JPushInterface.setTags(x.app(), tags, mTagsCallback);

    }

    // 从服务器获取tags并设置到JPush
    public static void getAndSetTags() {

        if (!NetUtil.isNetworkAvailable(x.app())) {
            ToastUtil.showNormalTst(x.app(), "当前网络不可用，请检查你的网络设置");
            return;
        }

        String url = "http://server.example:3000/accounts/getAliasAndTags" + "?tt=" + System.currentTimeMillis();
        RequestParams params = new RequestParams(url);
        params.addHeader("KA", "3");
        params.addHeader("SessionID", SPUtil.getStrValue(x.app(), "sessionId"));
        // The error, cancel and finish callbacks are empty, so a failed request leaves the tags
        // unchanged and shows nothing.
        x.http().get(params, new org.xutils.common.Callback.CommonCallback<String>() {

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onFinished() {

            }

            @Override
            public void onSuccess(String res) {
                LogUtil.d("JPushUtil alias & tags", res);
                // A body that is empty or not a JSON object yields the empty default object, whose
                // missing "tags" key yields an empty array, so such a response ends at the "tags
                // is Empty" log.
                JSONObject backJObj = JsonUtil.buildJObjFromString(res, new JSONObject());
                JSONArray tagsJArray = JsonUtil.getJArrayFromJObj(backJObj, "tags");
                if (tagsJArray.length() < 1) {
                    LogUtil.e("JPushUtil", "tags is Empty");
                    return;
                }

                // Each element is turned into its string form and duplicates collapse in the
                // HashSet, so ["a","a","b"] registers two tags.
                Set<String> tags = new HashSet<>();
                for (int i = 0; i < tagsJArray.length(); i++) {
                    String perTags = JsonUtil.getValueFromJArray(tagsJArray, i);
                    tags.add(perTags);
                }

                setTags(tags);
            }
        });

    }

}
