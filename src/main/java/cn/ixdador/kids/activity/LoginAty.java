/*
 * Logs a user in with an account and password, through QQ, or through WeChat, and on success
 * caches the account data, sets the JPush alias and opens MainAty. The account path sends one POST
 * and checks the returned user for a sessionID. The QQ path runs QQAuth login, keeps the openid in
 * a field, fetches the QQ profile and posts it to the third-party login endpoint. The WeChat path
 * is driven by "authlogin" broadcasts: flag "1" starts the code-for-token exchange, the profile is
 * stored in SharedPreferences, and flag "2" reads it back and posts it to the same endpoint. The
 * receiver for these broadcasts is registered once in onResume and removed in onDestroy.
 */
package cn.ixdador.kids.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import cn.ixdador.kids.R;
import cn.ixdador.kids.activity.base.BaseAty;
import cn.ixdador.kids.interfaces.IServeRes;
import cn.ixdador.kids.utils.DlgUtil;
import cn.ixdador.kids.utils.GetPermissionUtil;
import cn.ixdador.kids.utils.HttpCallBackListener;
import cn.ixdador.kids.utils.HttpUtil;
import cn.ixdador.kids.utils.JPushUtil;
import cn.ixdador.kids.utils.JsonUtil;
import cn.ixdador.kids.utils.JudgeMIUI;
import cn.ixdador.kids.utils.LogUtil;
import cn.ixdador.kids.utils.ProSpecifyUtil;
import cn.ixdador.kids.utils.SPUtil;
import cn.ixdador.kids.utils.SRUtil;
import cn.ixdador.kids.utils.StringUtil;
import cn.ixdador.kids.utils.ToastUtil;
import cn.sharesdk.framework.ShareSDK;

import com.tencent.connect.UserInfo;
import com.tencent.connect.auth.QQAuth;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.HashMap;
import java.util.logging.Handler;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginAty extends BaseAty {
    private EditText etUserCode;
    private EditText etPassWord;

    public QQAuth mQQAuth;
    private Tencent mTencent;
    public Handler handler;
    private UserInfo mInfo;
    /**
     * QQ openid, written by BaseUiListener.onComplete after QQ login and read later by
     * updateUserInfo when it builds the third-party login request; it stays null until a QQ login
     * has completed.
     */
    String openid = null;

    /**
     * WeChat gender as the strings "true" or "false", set in weChatLoginSuccess just before it is
     * sent as "sex".
     */
    private String gender;

    //微信相关
    private IWXAPI api;
    /**
     * Created and registered once in onResume, then unregistered in onDestroy, so it stays active
     * while the activity is in the background.
     */
    private ReceiveBroadCast receiveBroadCast;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_login);

        etUserCode = (EditText) findViewById(R.id.etUserCode);
        etPassWord = (EditText) findViewById(R.id.etPassWord);
        // Pre-fills the account field with the value stored under "account" in SharedPreferences,
        // so a returning user only has to type the password.
        etUserCode.setText(SPUtil.getStrValue(this,"account"));

        // Resource id 0 clears the image on the back button inherited from BaseAty, because this
        // screen is the login entry point.
        ivAcbLeft.setImageResource(0);   //隐藏左边返回键
        tvAcbTitle.setText("登录");
        ActionBar acb = getSupportActionBar();
        if(acb!=null){
            acb.hide();     //隐藏标题栏
        }
    }

    @Override
    protected void onStart() {     //初始化数据
        //QQ
        Context ctxContext = getApplicationContext();
        // Both QQ objects are rebuilt on every onStart; only mQQAuth is used by the login and
        // profile calls below.
        mQQAuth = QQAuth.createInstance("YOUR_QQ_APP_ID", ctxContext);
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", this);
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //退出ShareSDK
        ShareSDK.stopSDK();
        // Pairs with the single registration in onResume.
        unregisterReceiver(receiveBroadCast);
    }

    //跳过登录,去首页逛逛
    public void brow(View view) {
        startActivity(new Intent(this, MainAty.class));
        finish();
    }

    //注册
    public void register(View v){
        startActivity(new Intent(this,RegisterAty.class));
    }

    //忘记密码
    public void forgetPasswd(View v){
        startActivity(new Intent(this,ForgetPasswdAty.class));
    }

    //qq登录
    private void LoginQQ() {
        // With no valid session, a login starts and its listener fetches the profile once it
        // completes. With a valid session, the session is logged out and updateUserInfo runs,
        // which only acts if the session still counts as valid.
        if (!mQQAuth.isSessionValid())
        {
            IUiListener listener = new BaseUiListener() {
                @Override
                protected void doComplete(JSONObject values) {
                    updateUserInfo();
                }
            };
            mQQAuth.login(this, "all", listener);
        } else {
            mQQAuth.logout(this);
            updateUserInfo();
        }
    }

    //点击QQ
    public void qq(View v){
        // The same permission check guards both third-party logins. When it fails, a MIUI device
        // is also sent to the system permission editor for this package.
        if(GetPermissionUtil.getPermission(this,2)){
            ToastUtil.showNormalTst(this,"正在跳转...");
            LoginQQ();
        }else{
            //跳转到小米相关的权限页面，小米手机适用
            if(JudgeMIUI.isMIUI()){
                Intent localIntent = new Intent();
                localIntent.setAction("miui.intent.action.APP_PERM_EDITOR");
                localIntent.addCategory("android.intent.category.DEFAULT");
                localIntent.putExtra("extra_pkgname", "cn.ixdador.kids");
                startActivity(localIntent);
            }
            ToastUtil.showNormalTst(this, "第三方登录需获取存储权限,请允许");

        }
    }
//微信登录
    public void wechat(View v){
        boolean isMiui = JudgeMIUI.isMIUI();
        LogUtil.d("isMIUI",""+isMiui);
        if(GetPermissionUtil.getPermission(this,2)){
            ToastUtil.showNormalTst(this,"正在跳转...");
            weChatAuth();

        }else{
            //跳转到小米相关的权限页面，小米手机适用
            if(JudgeMIUI.isMIUI()){
                Intent localIntent = new Intent();
                localIntent.setAction("miui.intent.action.APP_PERM_EDITOR");
                localIntent.addCategory("android.intent.category.DEFAULT");
                localIntent.putExtra("extra_pkgname", "cn.ixdador.kids");
                startActivity(localIntent);
            }

            ToastUtil.showNormalTst(this,"第三方登录需获取存储权限,请允许");
        }
    }

    private void weChatAuth(){
        // The WeChat API object is created lazily and reused on later taps.
        if (api == null) {
            api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        }

        SendAuth.Req req = new SendAuth.Req();
        // The "snsapi_userinfo" scope is what lets getPersonMessage later read the nickname,
        // avatar and sex from the userinfo endpoint.
        req.scope = "snsapi_userinfo";
        req.state = "wx_login_duzun";
        api.sendReq(req);
    }


    //登录
    public void login(View v) {


        String strUserCode = etUserCode.getText().toString();
        final String strPassWord = etPassWord.getText().toString();
        // Empty fields are rejected on the client with a centred toast, and no request is sent.
        if (StringUtil.isNullOrEmpty(strUserCode)) {
            ToastUtil.showCenterTst(this,"帐号不能为空！");
        } else if (StringUtil.isNullOrEmpty(strPassWord)) {
            ToastUtil.showCenterTst(this,"密码不能为空！");
        } else {

            DlgUtil.showProgressDlg(this, "登录中...");
            HashMap<String, String> mapBody = new HashMap<>();
            mapBody.put("mobile", strUserCode);
            mapBody.put("password", strPassWord);
            LogUtil.d("LoginAty","url=http://www.kidsapp.example:3000/security/login");
            LogUtil.d("LoginAty","params=" + mapBody.keySet());
            // The login request is sent with the typed account as "mobile" plus the password; only
            // the key names are logged, never the values.
            SRUtil.postData("http://www.kidsapp.example:3000/security/login", null, mapBody, new IServeRes() {
                @Override
                public void resCallBack(String res) {
                    LogUtil.d("LoginAty res","*" + res);
                    JSONObject jObjRes = JsonUtil.buildJObjFromString(res, new JSONObject());
                    JSONObject userJObj = JsonUtil.getJObjFromJObj(jObjRes, "user");
                    // A response is treated as a failed login when the "user" object has no
                    // sessionID, for example a body that cannot be parsed, which
                    // buildJObjFromString turns into an empty JSONObject. The user then stays on
                    // this screen.
                    if (StringUtil.isNullOrEmpty(JsonUtil.getValueFromJObj(userJObj, "sessionID"))) {
                        ToastUtil.showCenterTst(LoginAty.this, "登录失败！");
                        return;
                    }
                    JSONObject tagsJObj = JsonUtil.getJObjFromJObj(userJObj,"aliasAndTags");
                    String jpushAlias = JsonUtil.getValueFromJObj(tagsJObj, "alias");

                    // An empty "isLoginedThird" marks this as an account login, while the
                    // third-party paths store "1". The account and password are cached together
                    // with the user object.
                    SPUtil.putValue2SP(LoginAty.this.getApplicationContext(), "isLoginedThird", "");    //将第三方登令标志置空
                    ProSpecifyUtil.cacheAccountInfo(strUserCode, strPassWord, userJObj);
                    JPushUtil.setAlias(jpushAlias);

                    LoginAty.this.startActivity(new Intent(LoginAty.this, MainAty.class));
                    LoginAty.this.finish();
                }
            });

        }

    }
///////////////////////////////qq相关/////////////////////////////////
    private void updateUserInfo() {
        // Only runs with a valid QQ session, because the UserInfo request needs the session's QQ
        // token.
        if (mQQAuth!= null && mQQAuth.isSessionValid()) {
            IUiListener listener = new IUiListener() {

                @Override
                public void onError(UiError e) {
                }

                @Override
                public void onComplete(final Object response) {
                    String responseToString = response.toString();
                    JSONObject myJsonObject = null;
                    try {
                        //将字符串转换成JSONObject对象
                        myJsonObject = new JSONObject(responseToString);
                        //取键值
                        String nickname = JsonUtil.getValueFromJObj(myJsonObject, "nickname");
                        // QQ reports gender as text: "女" becomes "false", and any other value,
                        // including a missing one, becomes "true". For example "男" gives "true".
                        // The result is also stored as "accountGender".
                        String sex = "女".equals(JsonUtil.getValueFromJObj(myJsonObject,"gender"))?"false":"true";
                        SPUtil.putValue2SP(LoginAty.this, "accountGender", sex);
                        String avatar = JsonUtil.getValueFromJObj(myJsonObject,"figureurl_qq_2");
                        HashMap<String, String> qqLoginMessage = new HashMap<String, String>();
                        qqLoginMessage.put("type","qq");
                        // openid comes from the field set in BaseUiListener.onComplete, which runs
                        // before doComplete calls this method.
                        qqLoginMessage.put("openId", openid);
                        qqLoginMessage.put("nickname", nickname);
                        qqLoginMessage.put("avatar", avatar);
                        qqLoginMessage.put("sex", sex);
                        Log.e("======----=====",openid+nickname+avatar+sex);
                        DlgUtil.showProgressDlg(LoginAty.this, "登录中...");
                        String thirdLoginUrl = "http://www.kidsapp.example:3000/security/login/thirdParty";
                        // On reply, the user object is cached with empty account and password,
                        // "isLoginedThird" is set to "1", the JPush alias is set and MainAty
                        // replaces this screen.
                        SRUtil.postData(thirdLoginUrl, null, qqLoginMessage, new IServeRes() {
                            @Override
                            public void resCallBack(String res) {
                                JSONObject jObjRes = JsonUtil.buildJObjFromString(res, new JSONObject());
                                JSONObject userJObj = JsonUtil.getJObjFromJObj(jObjRes, "user");
                                JSONObject tagsJObj = JsonUtil.getJObjFromJObj(userJObj,"aliasAndTags");
                                String jpushAlias = JsonUtil.getValueFromJObj(tagsJObj, "alias");

                                SPUtil.putValue2SP(LoginAty.this.getApplicationContext(), "isLoginedThird", "1");
                                ProSpecifyUtil.cacheAccountInfo("", "", userJObj);
                                JPushUtil.setAlias(jpushAlias);
                                LoginAty.this.startActivity(new Intent(LoginAty.this, MainAty.class));
                                LoginAty.this.finish();
                            }
                        });

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                    Log.e("===============",response.toString());
                }
                @Override
                public void onCancel() {
                }
            };
            mInfo = new UserInfo(this, mQQAuth.getQQToken());
            mInfo.getUserInfo(listener);

        }


    }



    /**
     * Listener for the QQ login call: onComplete keeps the openid and then hands the response to
     * doComplete, which subclasses override. LoginQQ overrides it to fetch the profile.
     */
    private class BaseUiListener implements IUiListener {

        @Override
        public void onComplete(Object response) {

            ToastUtil.showNormalTst(LoginAty.this,"登录成功");
            String responseToString = response.toString();
            JSONObject myJsonObject = null;
            try {
                //将字符串转换成JSONObject对象
                myJsonObject = new JSONObject(responseToString);
                // The openid must be saved here, before doComplete, because updateUserInfo reads
                // it from the field.
                openid = JsonUtil.getValueFromJObj(myJsonObject,"openid");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The response is passed on as a JSONObject, so overrides of doComplete receive the
            // raw login result.
            doComplete((JSONObject)response);
        }

        protected void doComplete(JSONObject values) {

        }

        @Override
        public void onError(UiError e) {

           ToastUtil.showNormalTst(LoginAty.this,"登录失败");

        }

        @Override
        public void onCancel() {
            ToastUtil.showNormalTst(LoginAty.this,"取消登录");

        }
    }
////////////////////////////////以上是QQ登录相关////////////////////////////////////////////////////////
///////////////////////////////以下三个方法用于微信登录///////////////////////////////////////////
    private void weChatLoginSuccess(){
        ToastUtil.showNormalTst(this,"登录成功");//至此，授权登陆流程完成
        int sex = 0;
        String nickname = null;
        String headimgurl = null;
        // This local openid comes from the stored WeChat profile and is separate from the QQ
        // openid field.
        String openid = null;
        // Reads the profile that getPersonMessage saved before it sent the flag "2" broadcast that
        // led here.
        String wechatLoginInfo = SPUtil.getStrValue(this,"wechatlogindata");
        JSONObject json;
        try {
            json = new JSONObject(wechatLoginInfo);
            nickname = String.valueOf(json.get("nickname"));
            headimgurl = String.valueOf(json.get("headimgurl"));
            openid = String.valueOf(json.get("openid"));
            sex = (Integer) json.get("sex");

        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        // WeChat sends sex as a number: 1 becomes "true" and anything else becomes "false". For
        // example 2 gives "false", and so does 0, the value left when parsing fails.
        if(sex == 1){
            gender = "true";
        }else{
            gender = "false";
        }

        HashMap<String, String> wechatLoginMessage = new HashMap<String, String>();
        wechatLoginMessage.put("type", "wechat");
        wechatLoginMessage.put("openId", openid);
        wechatLoginMessage.put("nickname", nickname);
        wechatLoginMessage.put("avatar", headimgurl);
        wechatLoginMessage.put("sex", gender);
        DlgUtil.showProgressDlg(LoginAty.this, "登录中...");
        String thirdLoginUrl = "http://www.kidsapp.example:3000/security/login/thirdParty";
        // Same reply handling as the QQ path: the user object is cached with empty credentials,
        // "isLoginedThird" becomes "1", the alias is set and MainAty opens.
        SRUtil.postData(thirdLoginUrl, null, wechatLoginMessage, new IServeRes() {
            @Override
            public void resCallBack(String res) {
                JSONObject jObjRes = JsonUtil.buildJObjFromString(res, new JSONObject());
                JSONObject userJObj = JsonUtil.getJObjFromJObj(jObjRes, "user");
                JSONObject tagsJObj = JsonUtil.getJObjFromJObj(userJObj,"aliasAndTags");
                String jpushAlias = JsonUtil.getValueFromJObj(tagsJObj, "alias");

                SPUtil.putValue2SP(LoginAty.this.getApplicationContext(), "isLoginedThird", "1");
                ProSpecifyUtil.cacheAccountInfo("", "", userJObj);
                JPushUtil.setAlias(jpushAlias);
                LoginAty.this.startActivity(new Intent(LoginAty.this, MainAty.class));
                LoginAty.this.finish();
            }
        });

    }


    /*
     * 通过获取到的code换取access_token
     */
    private void getAccessToken(){
        // The authorization code is read from SharedPreferences under "savewxcode" and used in the
        // token URL with grant_type=authorization_code.
        String code = SPUtil.getStrValue(this,"savewxcode");
        Log.d("TAG","-----获取到的code----");
        String urlString = "https://api.weixin.qq.com/sns/oauth2/access_token?" +
                "appid=YOUR_WECHAT_APP_ID"+
                "&secret=YOUR_WECHAT_APP_SECRET"+
                "&code=" + code + "&grant_type=authorization_code";
        Log.d("TAG","--------即将获取到的access_token的地址--------");
        HttpUtil.sendHttpRequest(urlString, new HttpCallBackListener() {

            @Override
            public void onFinish(String response) {
                String access_token = "";
                String refresh_token = "";
                String openid = "";
                StringUtil.isNullOrEmpty(response);
                try{
                    JSONObject json = new JSONObject(response);
                    Log.d("TAG","-----获取到的json数据1-----");
                    // getString throws JSONException when a key is absent, for example in an error
                    // reply with no access_token. The catch then skips the profile request, so the
                    // flow stops here.
                    access_token = json.getString("access_token");
                    Log.d("TAG","--------获取到的access_token的地址--------");
                    openid = json.getString("openid");
                    refresh_token = json.getString("refresh_token");
                    if(!access_token.equals("")){
                    }
                    if(!refresh_token.equals("")){
                    }
                    // The profile is requested only when a non-empty openid came back, using the
                    // access token from the same reply.
                    if(!openid.equals("")){
                        getPersonMessage(access_token,openid);
                    }
                }catch(JSONException e){
                    e.printStackTrace();
                }
            }
            @Override
            public void onError(Exception e) {
                Toast.makeText(LoginAty.this, "通过code获取数据没有成功", Toast.LENGTH_SHORT).show();
            }
        });

    }
    /*
     * 通过access_token换取个人信息,
     * 存入SP后发送广播
     */
    private void getPersonMessage(String accessToken,String openId){
        String urlString = "https://api.weixin.qq.com/sns/userinfo?" +
                "access_token="+accessToken+
                "&openid="+openId;
        HttpUtil.sendHttpRequest(urlString, new HttpCallBackListener() {
            @Override
            public void onFinish(String response) {
                JSONObject json;
                try {
                    json = new JSONObject(response);
                    // The whole userinfo JSON is kept as a string under "wechatlogindata", which
                    // weChatLoginSuccess parses again.
                    SPUtil.putValue2SP(LoginAty.this, "wechatlogindata", json.toString());
                    Intent intent = new Intent();
                    // Flag "2" in an "authlogin" broadcast tells ReceiveBroadCast that the profile
                    // is ready, which leads to weChatLoginSuccess.
                    intent.setAction("authlogin");
                    intent.putExtra("flag","2"); //是否为微信关联登陆标志弟（微信登录完毕的完毕标志）
                    sendBroadcast(intent);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onError(Exception e) {
                Toast.makeText(LoginAty.this, "通过openid获取数据没有成功", Toast.LENGTH_SHORT).show();
            }
        });
    }
    //用广播接收器将获取微信的ACCESS_TOKEN再次传回到该界面
    @Override
    public void onResume() {
        super.onResume();
        // The null check means repeated resumes register only one receiver. Because it is not
        // unregistered in onPause, broadcasts sent while another app is in front still reach this
        // activity.
        if (receiveBroadCast == null) {
            receiveBroadCast = new ReceiveBroadCast();
            IntentFilter filter = new IntentFilter();
            filter.addAction("authlogin");
            registerReceiver(receiveBroadCast, filter);
        }
    }

/*
 * 内部包含一个广播接收者类
 */

    class ReceiveBroadCast extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            // Dispatches the WeChat steps by flag: "1" starts the code-for-token exchange, "2"
            // finishes the login with the stored profile, and any other value is ignored.
            String flag = intent.getStringExtra("flag");
            if(flag.equals("1")){
                getAccessToken();
            }else if(flag.equals("2")){
                weChatLoginSuccess();
            }
        }
    }


}
