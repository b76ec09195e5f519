/*
 * Registers a new account with a phone number, SMS code, password and nickname, then logs in with
 * the same credentials and opens the main screen. The code field and the get-code button start
 * disabled. A TextWatcher on the phone field enables the button only when the field holds exactly
 * 11 characters. A code response that contains a verifyCode starts a 60-second countdown on the
 * button and enables the code field. regist runs only while the agreement box is checked and
 * validates the fields in a fixed order. A server "ec" of "OK" chains into login, which caches the
 * account, sets the push alias and clears the activity stack before starting MainAty.
 */
package cn.ixdador.kids.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import cn.ixdador.kids.KidsApp;
import cn.ixdador.kids.R;
import cn.ixdador.kids.activity.base.BaseAty;
import cn.ixdador.kids.interfaces.IServeRes;
import cn.ixdador.kids.utils.DlgUtil;
import cn.ixdador.kids.utils.FormatUtil;
import cn.ixdador.kids.utils.JPushUtil;
import cn.ixdador.kids.utils.JsonUtil;
import cn.ixdador.kids.utils.LogUtil;
import cn.ixdador.kids.utils.ProSpecifyUtil;
import cn.ixdador.kids.utils.SRUtil;
import cn.ixdador.kids.utils.StringUtil;
import cn.ixdador.kids.utils.ToastUtil;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * FileName: RegisterAty
 */
public class RegisterAty extends BaseAty {
    private EditText etPhoneNum;       //输入手机号
    private EditText etAuthCode;    //输入验证码
    private EditText etPwd;         //输入密码
    private EditText etNickName;    //输入昵称

    private Button btnAuthCode; //获取验证码按钮
    private Button btnRegister; //注册按钮

    private CheckBox cbAgreeDeal;   //选择是否同意协议按钮

    private TextView tvProtocol;
    private TextView tvLogin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_register);

        etPhoneNum = (EditText) findViewById(R.id.etPhoneNum);
        etPhoneNum.addTextChangedListener(new EditChangedListener());

        etAuthCode = (EditText) findViewById(R.id.etAuthCode);

        etPwd = (EditText) findViewById(R.id.etPwd);

        etNickName = (EditText) findViewById(R.id.etNickName);

        btnRegister = (Button) findViewById(R.id.btnRegister);

        cbAgreeDeal = (CheckBox) findViewById(R.id.cbAgreeDeal);

        btnAuthCode = (Button) findViewById(R.id.btnAuthCode);

        tvProtocol = (TextView) findViewById(R.id.tvProtocol);

        tvLogin = (TextView) findViewById(R.id.tvLogin);

        tvProtocol = (TextView) findViewById(R.id.tvProtocol);

        // Both stay disabled until the phone field reaches 11 characters and a code has been
        // returned.
        etAuthCode.setEnabled(false);
        btnAuthCode.setEnabled(false);

        btnAuthCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               RegisterAty.this.getAuthCode();
            }
        });

        btnRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RegisterAty.this.regist();
            }
        });

        cbAgreeDeal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only swaps the register button's background. The agreement itself is enforced by
                // the isChecked test in regist.
                btnRegister.setBackgroundResource(cbAgreeDeal.isChecked() ? R.mipmap.bg_btnyellowlong : R.mipmap.ic_loginbtn_gray);
            }
        });

        tvProtocol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RegisterAty.this, ServeProtocolAty.class);
                RegisterAty.this.startActivity(intent);
            }
        });

        tvLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RegisterAty.this, LoginAty.class);
                // Calls KidsApp.clearAllAty before starting LoginAty.
                KidsApp.clearAllAty();
                RegisterAty.this.startActivity(intent);
            }
        });
    }

    public void getAuthCode() {
        final String strPhoneNum = etPhoneNum.getEditableText().toString();

        // The empty check runs before the format check, so each case shows its own toast and no
        // request is sent.
        if(StringUtil.isNullOrEmpty(strPhoneNum)) {
            ToastUtil.showNormalTst(this, "手机号不能为空！");
        } else if(!FormatUtil.isMobileFormat(strPhoneNum)) {
            ToastUtil.showNormalTst(this, "请输入正确的手机号！");
        } else {
            DlgUtil.showProgressDlg(RegisterAty.this, "获取中...");
            // The phone number is the last path segment of the SMS request.
            SRUtil.getData("http://www.app.example:3000/security/verify/sms4reg/" + strPhoneNum, null, null,
                    new IServeRes() {
                        @Override
                        public void resCallBack(String res) {
                            // the response carries the verification code, so it is not logged
                            LogUtil.d("RegisterAty getAuthCode", "response received");
                            JSONObject resJObj = JsonUtil.buildJObjFromString(res, new JSONObject());

                            String strVerifyCode = JsonUtil.getValueFromJObj(resJObj, "verifyCode");
                            // The countdown and the code field are turned on only when the
                            // response has a non-empty verifyCode. Otherwise the button and the
                            // field stay as they were.
                            if (!StringUtil.isNullOrEmpty(strVerifyCode)) {
                                // Runs for 60000 ms with a tick every 1000 ms, so the button label
                                // counts down in whole seconds.
                                TimerCount timer = new TimerCount(60000, 1000, btnAuthCode);
                                timer.start();
                                etAuthCode.setEnabled(true);
                            }
                        }
                    });
        }
    }

    private void regist() {
        // When the box is unchecked, regist does nothing and shows no message.
        if(cbAgreeDeal.isChecked()) {
            final String strPhoneNum = etPhoneNum.getText().toString();
            final String strPwd = etPwd.getText().toString();
            String strNickName = etNickName.getText().toString();
            String strAuthCode = etAuthCode.getText().toString();

            // The checks run in this order: phone present, code present, password present,
            // password length, nickname present, phone format. Only the first failure is shown.
            if(StringUtil.isNullOrEmpty(strPhoneNum)) {
                ToastUtil.showCenterTst(this, "手机号必填！");
            } else if (StringUtil.isNullOrEmpty(strAuthCode)){
                ToastUtil.showCenterTst(this, "验证码必填！");
            }else if(StringUtil.isNullOrEmpty(strPwd)) {
                ToastUtil.showCenterTst(this, "密码必填！");
            } else if(strPwd.length() <= 5 || strPwd.length() >= 21) {
                ToastUtil.showCenterTst(this, "密码格式错误\n长度要求为(6-20)位！");
            } else if(StringUtil.isNullOrEmpty(strNickName)) {
                ToastUtil.showCenterTst(this, "昵称必填！");
            } else if(!FormatUtil.isMobileFormat(strPhoneNum)) {
                ToastUtil.showNormalTst(this, "请输入正确的手机号码！");
            } else {
                // Body keys are mobile, password, username and code. The nickname is sent as
                // username.
                HashMap<String, String> mapBody = new HashMap<>();
                mapBody.put("mobile", strPhoneNum);
                mapBody.put("password", strPwd);
                mapBody.put("username", strNickName);
                mapBody.put("code", strAuthCode);

                DlgUtil.showProgressDlg(RegisterAty.this, "正在注册...");

                SRUtil.putData("http://www.app.example:3000/accounts", null, mapBody,
                        new IServeRes() {
                            @Override
                            public void resCallBack(String res) {
                                LogUtil.d("RegisterAty regist", res);
                                JSONObject resJObj = JsonUtil.buildJObjFromString(res, new JSONObject());

                               // Only an exact "OK" in ec moves on to login. Any other value shows
                               // the failure toast.
                               if(JsonUtil.getValueFromJObj(resJObj, "ec").equals("OK")) {
                                   // Reuses the phone number and password just entered, so the
                                   // user is not asked for them again.
                                   login(strPhoneNum, strPwd);
                               } else {
                                   ToastUtil.showCenterTst(RegisterAty.this, "注册失败！");
                               }
                            }
                        });
            }
        }
    }

    /**
     * Logs in with the given phone number and password. A session is required before anything is
     * cached or any screen changes.
     */
    public void login(final String strAccountNum, final String strAccountPasswd) {
        HashMap<String, String> mapBody = new HashMap<String, String>();

        mapBody.put("mobile", strAccountNum);
        mapBody.put("password", strAccountPasswd);

        SRUtil.postData("http://www.app.example:3000/security/login", null, mapBody,
                new IServeRes() {
                    @Override
                    public void resCallBack(String res) {
                        LogUtil.d("RegisterAty login", res);
                        JSONObject resJObj = JsonUtil.buildJObjFromString(res, new JSONObject());

                        JSONObject userJObj = JsonUtil.getJObjFromJObj(resJObj, "user");
                        // A missing or empty sessionID ends the flow with a toast. Nothing is
                        // cached and the user stays on this screen.
                        if (StringUtil.isNullOrEmpty(JsonUtil.getValueFromJObj(userJObj, "sessionID"))) {
                            ToastUtil.showCenterTst(RegisterAty.this, "登录失败！");
                            return;
                        }
                        JSONObject aliasAndTagsJObj = JsonUtil.getJObjFromJObj(userJObj, "aliasAndTags");
                        String jpushAlias = JsonUtil.getValueFromJObj(aliasAndTagsJObj, "alias");

                        // Caches the account before the push alias is set and before the stack is
                        // cleared and MainAty starts.
                        ProSpecifyUtil.cacheAccountInfo(strAccountNum, strAccountPasswd, userJObj);

                        JPushUtil.setAlias(jpushAlias);

                        KidsApp.clearAllAty();
                        RegisterAty.this.startActivity(new Intent(RegisterAty.this, MainAty.class));
                    }
                }
        );
    }

    /**
     * 监听手机号输入框状态
     */
    public class EditChangedListener implements TextWatcher {
        /**
         * Set in beforeTextChanged and read in afterTextChanged to decide whether the 11-character
         * limit was passed.
         */
        private CharSequence temp;//监听前的文本
        private int editStart;//光标开始位置
        private int editEnd;//光标结束位置
        /**
         * Length of a phone number accepted by the get-code button.
         */
        private final int charMaxNum = 11;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
            temp = s;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Logs the remaining allowance. For example, 8 characters logs 3.
            LogUtil.d("===", "还能输入" + (charMaxNum - s.length()) + "字符");
        }

        @Override
        public void afterTextChanged(Editable s) {
            /** 得到光标开始和结束位置 ,超过最大数后记录刚超出的数字索引进行控制 */
            LogUtil.d("temp.length()", "" + temp.length());

            editStart = etPhoneNum.getSelectionStart();
            editEnd = etPhoneNum.getSelectionEnd();

            // Past the limit, removes the text from one before the selection start to the
            // selection end. For example, with the cursor after a 12th character, that character
            // is removed.
            if (temp.length() > charMaxNum) {
                s.delete(editStart - 1, editEnd);
                int tempSelection = editStart;
                etPhoneNum.setText(s);
                etPhoneNum.setSelection(tempSelection);
            } else {
                // At or below the limit, the button is first disabled and given the resend
                // background. The check below re-enables it only at exactly 11.
                btnAuthCode.setEnabled(false);
                btnAuthCode.setBackgroundResource(R.mipmap.ic_resend);
            }

            // Only a length of exactly 11 leaves the button enabled with the get-code background.
            if(temp.length() == charMaxNum) {
                btnAuthCode.setBackgroundResource(R.drawable.shape_getcode);
                btnAuthCode.setEnabled(true);
            }
        }
    }

    /**
     * Drives the get-code button during the wait. Each tick makes the button unclickable and shows
     * the seconds left, for example 45000 ms shows "45秒后再获取". onFinish restores the button's
     * clickability, background and label.
     */
    class TimerCount extends CountDownTimer {
        private Button btn;

        public TimerCount(long millisInFuture, long countDownInterval, Button btn) {
            super(millisInFuture, countDownInterval);
            this.btn = btn;
        }

        public TimerCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            btn.setClickable(true);
            btn.setBackgroundResource(R.drawable.shape_getcode);
            btn.setText("获取验证码");
        }

        @Override
        public void onTick(long millisUntilFinished) {
            btn.setClickable(false);
            btn.setText(millisUntilFinished / 1000 + "秒后再获取");
            btn.setBackgroundResource(R.mipmap.ic_resend);
        }
    }
}
