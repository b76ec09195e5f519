/*
 * Completes password recovery by posting the new password together with the mobile number and SMS
 * code that ForgetPasswdAty passed in its intent extras. changePassword, bound to the button,
 * delegates to modPasswd, which checks the two entries before any request is made and then acts on
 * the server's ec field.
 */
package cn.ixdador.kids.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import cn.ixdador.kids.R;
import cn.ixdador.kids.activity.base.BaseAty;
import cn.ixdador.kids.interfaces.IServeRes;
import cn.ixdador.kids.utils.JsonUtil;
import cn.ixdador.kids.utils.LogUtil;
import cn.ixdador.kids.utils.SRUtil;
import cn.ixdador.kids.utils.StringUtil;
import cn.ixdador.kids.utils.ToastUtil;


import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Package cn.ixdador.kids.activity
 * <忘记密码>
 *
 */
public class ForgetPasswdNextAty extends BaseAty {

    private String strMobile;
    private EditText etPasswdFirst;
    private EditText etPasswdSecond;
    private String mResVerCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_forgetpasswdnext);
        Intent intent = getIntent();
        // Both extras come from ForgetPasswdAty after the server matched the code; these keys must
        // stay in step with that screen.
        mResVerCode = intent.getStringExtra("mResVerCode");
        strMobile = intent.getStringExtra("strMobile");
        etPasswdFirst = (EditText) findViewById(R.id.etPasswdFirst);
        etPasswdSecond = (EditText) findViewById(R.id.etPasswdSecond);
    }
    public void changePassword(View v) {
        modPasswd();
    }
    private void modPasswd() {
        // 修改密码
        String strPasswdFirst = etPasswdFirst.getEditableText().toString();
        String strPasswdSecond = etPasswdSecond.getEditableText().toString();

        if (StringUtil.isNullOrEmpty(strPasswdFirst) || StringUtil.isNullOrEmpty(strPasswdSecond)) {
            ToastUtil.showNormalTst(this, "密码不能为空！");
            return;
        }
        // Both fields must be non-empty and identical; "abc1" and "abc2" stop here with the
        // mismatch message, and no request is sent.
        if (!strPasswdSecond.equals(strPasswdFirst)) {
            ToastUtil.showNormalTst(this, "两次密码输入不一致！");
            return;
        }
        final HashMap<String, String> mapbody = new HashMap<String, String>();
        // The previously matched code is sent to the server again, together with the mobile number
        // and password, in the POST body.
        mapbody.put("code", mResVerCode);
        mapbody.put("mobile", strMobile);
        mapbody.put("password", strPasswdFirst);
        LogUtil.e("codeeeeeee",mResVerCode + strMobile);
        String url = "http://api.family.example:3000/accounts/forgetPassword";
        SRUtil.postData(url,  null, mapbody, new IServeRes() {
            @Override
            public void resCallBack(String res) {
                try {
                    LogUtil.e("res==========================", res);
                    JSONObject resJObj = new JSONObject(res);
                    String response_code = JsonUtil.getValueFromJObj(resJObj, "ec");
                    LogUtil.e("res======================ffffff====", response_code);
                    // Only an ec of exactly OK (case-sensitive) counts as success and leads back
                    // to the login screen; any other value shows the failure message.
                    if (response_code.equals("OK")) {
                        ToastUtil.showNormalTst(ForgetPasswdNextAty.this, "修改成功!");
                        startActivity(new Intent(ForgetPasswdNextAty.this, LoginAty.class));
                        finish();
                    }else{
                        ToastUtil.showNormalTst(ForgetPasswdNextAty.this, "修改失败!");
                    }
                } catch (JSONException e) {
                    // A reply that is not valid JSON only prints the stack trace; the user gets no
                    // message.
                    e.printStackTrace();
                }

            }
        });
    }
}
