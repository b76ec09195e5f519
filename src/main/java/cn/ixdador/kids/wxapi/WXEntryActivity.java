/*
 * Receives WeChat SDK callbacks: each intent delivered to the activity is passed to
 * IWXAPI.handleIntent, which calls back onReq or onResp on this handler. A successful auth
 * response is stored and announced by broadcast. Every path ends by finishing the activity, so it
 * never stays on screen.
 */
package cn.ixdador.kids.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cn.ixdador.kids.utils.SPUtil;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 微信回调：授权成功后保存 code（"savewxcode"），并通知 LoginAty（广播 "authlogin"，flag "1"）换取 access_token
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The API object is kept in the field so onNewIntent can reuse it for later deliveries.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        // handleIntent returns false when the SDK does not recognise the intent; the activity then
        // closes at once.
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent() in step with the latest delivery, since an already running
        // instance receives new callbacks here.
        setIntent(intent);
        if (!api.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // Cancelled, denied or non-auth responses skip storing and broadcasting and only close the
        // screen.
        if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            SPUtil.putValue2SP(this, "savewxcode", ((SendAuth.Resp) resp).code);
            Intent intent = new Intent();
            intent.setAction("authlogin");
            intent.putExtra("flag", "1");
            sendBroadcast(intent);
        }
        finish();
    }
}
