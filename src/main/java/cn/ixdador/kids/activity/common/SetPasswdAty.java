/*
 * Lets a user who arrived with a phone number and a code, both read from the launching Intent,
 * choose a password and send all three to the server. onCreate stores the extras before init wires
 * the submit button, so confirmBindMobilePhone always has them when the user taps. The method
 * checks the two entries in a fixed order: both non-empty, then equal, then 6 to 20 characters.
 * Only when all three checks pass does it show a progress dialog and post the form map; the
 * server's response is only logged.
 */
package cn.ixdador.kids.activity.common;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.ixdador.kids.R;
import cn.ixdador.kids.activity.base.BaseAty;
import cn.ixdador.kids.interfaces.IServeRes;
import cn.ixdador.kids.utils.DlgUtil;
import cn.ixdador.kids.utils.LogUtil;
import cn.ixdador.kids.utils.SRUtil;
import cn.ixdador.kids.utils.StringUtil;
import cn.ixdador.kids.utils.ToastUtil;

import java.util.Map;

public class SetPasswdAty extends BaseAty {

    private EditText etPasswd;
    private EditText etPasswdAgain;
    private Button btnSubmit;

    /**
     * Taken from the launching Intent's "code" and "phoneNum" extras. Either is null if the caller
     * did not put it, and both are sent unchanged in the request.
     */
    private String code;
    private String phoneNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        code = intent.getStringExtra("code");
        phoneNum = intent.getStringExtra("phoneNum");
        LogUtil.d("phoneNum", phoneNum);
        setContentView(R.layout.aty_activity_set_passwd);

        // init looks up views in the layout just set, so it must run after setContentView or
        // findViewById would return null.
        init();
    }

    private void init() {
        etPasswd = (EditText) findViewById(R.id.etInputedPasswd);
        etPasswdAgain = (EditText) findViewById(R.id.etInputedPasswdAgain);
        btnSubmit = (Button) findViewById(R.id.confirmBindMobilePhone);

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmBindMobilePhone();
            }
        });
    }

    //Button 点击
    public void confirmBindMobilePhone() {
        if (!StringUtil.isNullOrEmpty(etPasswd.getEditableText().toString()) && !StringUtil.isNullOrEmpty(etPasswdAgain.getEditableText().toString())) {
            if (!etPasswd.getEditableText().toString().equals(etPasswdAgain.getEditableText().toString())) {
                ToastUtil.showNormalTst(this, "两次输入不一致!");
            } else {
                // EditText.length() counts the characters of the current text, so a six-character
                // entry passes and a 21-character entry falls through to the length toast.
                if (etPasswd.length() >= 6 && etPasswd.length() <= 20) {
                    DlgUtil.showProgressDlg(SetPasswdAty.this, "请稍候...");
                    // The keys mobile, code and password are the posted form field names. The
                    // password comes from the first field, which is already known to equal the
                    // second.
                    Map<String, String> uploadArgs = new ArrayMap<>();
                    uploadArgs.put("mobile", phoneNum);
                    uploadArgs.put("code", code);
                    uploadArgs.put("password", etPasswd.getEditableText().toString());
                    SRUtil.postData("http://www.app.example:3000/accounts/mobile", null, uploadArgs, new IServeRes() {

                        @Override
                        public void resCallBack(String res) {
                            LogUtil.d("SetPasswd绑定手机结果", res);
                        }
                    });
                } else {
                    ToastUtil.showNormalTst(this, "密码要求6~20位");
                }
            }
        } else {
            ToastUtil.showNormalTst(this, "密码不能为空!");
        }
    }
}
