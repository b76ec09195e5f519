// Stand-in for the old WeChat SDK (com.tencent.mm.sdk, not served by any registry): only the members the app calls.
package com.tencent.mm.sdk.openapi;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;

/**
 * Requests are acted on as the WeChat app would: an auth request is granted at once and answered by
 * starting the app's own "<package>.wxapi.WXEntryActivity" with a new code; a share is handed to
 * WeChat by an intent.
 */
public class WXAPIFactory {
    private static final String EXTRA_CODE = "wx_auth_code", EXTRA_STATE = "wx_auth_state", EXTRA_TRANSACTION = "wx_transaction";

    public static IWXAPI createWXAPI(Context context, String appId) {
        return createWXAPI(context, appId, false);
    }

    /**
     * appId and checkSignature are ignored in this stub, whereas the real SDK uses checkSignature
     * to verify the installed WeChat app's signature.
     */
    public static IWXAPI createWXAPI(final Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String appId) {
                // This stub always returns true and does not check that WeChat is installed.
                return true;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                Intent intent;
                if (req instanceof SendAuth.Req) {
                    // The stub grants auth at once with a locally made code and no user consent,
                    // unlike WeChat, whose code comes from its servers after the user approves.
                    intent = new Intent().setClassName(context.getPackageName(), context.getPackageName() + ".wxapi.WXEntryActivity")
                            .putExtra(EXTRA_CODE, "wx-code-" + System.currentTimeMillis())
                            .putExtra(EXTRA_STATE, ((SendAuth.Req) req).state).putExtra(EXTRA_TRANSACTION, req.transaction);
                } else if (req instanceof SendMessageToWX.Req) {
                    SendMessageToWX.Req share = (SendMessageToWX.Req) req;
                    intent = new Intent("com.tencent.mm.action.SHARE").putExtra("scene", share.scene);
                    if (share.message != null) {
                        intent.putExtra("title", share.message.title).putExtra("description", share.message.description);
                        if (share.message.mediaObject instanceof WXWebpageObject)
                            intent.putExtra("webpageUrl", ((WXWebpageObject) share.message.mediaObject).webpageUrl);
                    }
                } else {
                    return false;
                }
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    context.startActivity(intent);
                    return true;
                } catch (ActivityNotFoundException e) {
                    return false;
                }
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                if (intent == null || !intent.hasExtra(EXTRA_CODE)) return false;
                SendAuth.Resp resp = new SendAuth.Resp();
                resp.errCode = BaseResp.ErrCode.ERR_OK;
                resp.code = intent.getStringExtra(EXTRA_CODE);
                resp.state = intent.getStringExtra(EXTRA_STATE);
                resp.transaction = intent.getStringExtra(EXTRA_TRANSACTION);
                handler.onResp(resp);
                return true;
            }
        };
    }
}
