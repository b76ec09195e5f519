/*
 * Runs the first step of password recovery: the user enters a mobile number, asks for an SMS code,
 * and then submits that code so the server can match it. getAuthCode sends the code request, and
 * when its callback runs it starts a clock whose ticks reach ForgetPasswdAtyHandler. The handler
 * writes the remaining seconds onto the code button and restores the button's label at zero.
 * EditChangedListener keeps that button disabled until the number field holds exactly 11
 * characters. next() sends the number and the code for matching and, on success, hands both to
 * ForgetPasswdNextAty and closes this screen.
 */
package cn.ixdador.kids.activity;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.ixdador.kids.R;
import cn.ixdador.kids.activity.base.BaseAty;
import cn.ixdador.kids.interfaces.IServeRes;
import cn.ixdador.kids.model.ModSecClock;
import cn.ixdador.kids.utils.DateTimeUtil;
import cn.ixdador.kids.utils.DlgUtil;
import cn.ixdador.kids.utils.FormatUtil;
import cn.ixdador.kids.utils.JsonUtil;
import cn.ixdador.kids.utils.LogUtil;
import cn.ixdador.kids.utils.SRUtil;
import cn.ixdador.kids.utils.StringUtil;
import cn.ixdador.kids.utils.ToastUtil;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

/**
 * Package cn.ixdador.kids.activity
 * <忘记密码>
 *
 */
public class ForgetPasswdAty extends BaseAty {

    private EditText etMobileNumber;
    private EditText etVerifyCode;
    private String strMobile;
    private Button btnGetVerifyCode;
    /**
     * Clock model shared by the request callback in getAuthCode, which creates it, and the
     * handler, which reads its current second on every tick; it stays null until the first code
     * request returns.
     */
    private ModSecClock mModSecClock;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_forgetpasswd);
        etMobileNumber = (EditText) findViewById(R.id.etMobileNumber);
        etVerifyCode = (EditText) findViewById(R.id.etVerifyCode);
        btnGetVerifyCode = (Button) findViewById(R.id.btnGetVerifyCode);
        // Starts disabled; EditChangedListener enables it only once the number reaches 11
        // characters.
        btnGetVerifyCode.setEnabled(false);
        etMobileNumber.addTextChangedListener(new EditChangedListener());
    }

    /**
     * 获取验证码
     *
     * @param v
     */
    public void getAuthCode(View v) {
        // Reads into a local that shadows the strMobile field, so requesting a code leaves the
        // field untouched; only next() sets it.
        String strMobile = etMobileNumber.getText().toString();
        // The label doubles as the countdown state: while the handler shows remaining seconds the
        // label differs, so taps are ignored until the label is reset at zero.
        if ("获取验证码".equals(btnGetVerifyCode.getText().toString())) {
            if (StringUtil.isNullOrEmpty(strMobile)) {
                ToastUtil.showNormalTst(this, "手机号不能为空！");
            } else if (!FormatUtil.isMobileFormat(strMobile)) {
                ToastUtil.showNormalTst(this, "请输入正确的手机号！");
            } else {
                DlgUtil.showProgressDlg(this, "");
                String verUrl = "http://api.family.example:3000/security/verify/sms4pwd/" + strMobile;
                LogUtil.d("ForgetPasswdAty verUrl", verUrl);
                SRUtil.getData(verUrl, null, null, new IServeRes() {
                    @Override
                    public void resCallBack(String res) {
                        LogUtil.d("ForgetPasswdAty ver", res);
                        // The response body is only logged; the clock starts whenever this
                        // callback runs, configured to go from 60 down to an end of 0.
                        mModSecClock = new ModSecClock.Builder()
                                .setSecEndAt(0)
                                .setSecStartAt(60)
                                .setSecType("secMinus")
                                .build();
                        // A new handler holding only a weak reference is passed for each request,
                        // so pending ticks cannot keep a closed activity alive.
                        DateTimeUtil.startSecClock(new ForgetPasswdAtyHandler(ForgetPasswdAty.this), mModSecClock);
                    }
                });
            }
        }
    }

    /**
     * 短信到服务器进行验证
     *
     * @param v
     */
   public void next(View v) {
        strMobile = etMobileNumber.getText().toString();
        String strVerifyCode = etVerifyCode.getText().toString();
        // Checks run in a fixed order (empty number, empty code, then number format), so only the
        // first failing check is reported.
        if (StringUtil.isNullOrEmpty(strMobile)) {
            ToastUtil.showNormalTst(this, "手机号不能为空！");
        } else {
            if (StringUtil.isNullOrEmpty(strVerifyCode)) {
                ToastUtil.showNormalTst(this, "验证码不能为空！");
            } else {
                if (!FormatUtil.isMobileFormat(strMobile)) {
                    ToastUtil.showNormalTst(this, "请输入正确的手机号！");
                } else {
                    DlgUtil.showProgressDlg(this, "");
                    String matUrl = "http://api.family.example:3000/security/verify/match/sms4pwd/" + strMobile + "/" + strVerifyCode;
                    LogUtil.d("ForgetPasswdAty matUrl", matUrl);
                    SRUtil.getData(matUrl, null, null, new IServeRes() {
                        @Override
                        public void resCallBack(String res) {
                            LogUtil.d("ForgetPasswdAty mat", res);
                            JSONObject resJObj = JsonUtil.buildJObjFromString(res, new JSONObject());
                            // Any reply whose matched value is not the text true, in any letter
                            // case, counts as a failed match.
                            boolean match = "true".equalsIgnoreCase(JsonUtil.getValueFromJObj(resJObj, "matched"));
                            if (match) {
                                Intent intent = new Intent(ForgetPasswdAty.this, ForgetPasswdNextAty.class);
                                // These extra keys must match the ones read in
                                // ForgetPasswdNextAty.onCreate, which sends the code back with the
                                // new password.
                                intent.putExtra("mResVerCode", strVerifyCode);
                                intent.putExtra("strMobile", strMobile);
                                startActivity(intent);
                                // Closing this screen means Back from the next step does not
                                // return here.
                                finish();
                            } else {
                                ToastUtil.showNormalTst(ForgetPasswdAty.this, "验证错误");
                            }
                        }
                    });
                }
            }
        }
    }

    private static class ForgetPasswdAtyHandler extends Handler {
        WeakReference<ForgetPasswdAty> weakReference;

        public ForgetPasswdAtyHandler(ForgetPasswdAty aty) {
            this.weakReference = new WeakReference<ForgetPasswdAty>(aty);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Null once the activity has been collected; the tick is then dropped.
            ForgetPasswdAty fpa = weakReference.get();
            if (fpa != null) {
                switch (msg.what) {
                    case 0: {
                        // Converts the clock's current second to text, so 42 shows as "42"; at 0
                        // the original label comes back, which lets getAuthCode accept requests
                        // again.
                        String secStr = fpa.mModSecClock.getSecCurrent() + "";
                        if ("0".equals(secStr)) {
                            fpa.btnGetVerifyCode.setText("获取验证码");
                        } else {
                            fpa.btnGetVerifyCode.setText(secStr);
                        }
                    }
                    break;
                }
            }
        }
    }

    public class EditChangedListener implements TextWatcher {
        private CharSequence temp;
        private int editStart;
        private int editEnd;
        /**
         * Both the maximum and the required length of the mobile number.
         */
        private final int charMaxNum = 11;
        GradientDrawable gd = new GradientDrawable();

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            temp = s;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Only logs the remaining allowance; with 8 characters typed it reports 11 - 8 = 3.
            LogUtil.d("===", "还能输入" + (charMaxNum - s.length()) + "字符");
        }

        @Override
        public void afterTextChanged(Editable s) {
            LogUtil.d("temp.length()", temp.length() + "");
            editStart = etMobileNumber.getSelectionStart();
            editEnd = etMobileNumber.getSelectionEnd();
            // Over the limit, the character before the cursor is removed and the text is
            // rewritten, with the cursor put back at its earlier start.
            if (temp.length() > charMaxNum) {
                s.delete(editStart - 1, editEnd);
                int tempSelection = editStart;
                etMobileNumber.setText(s);
                etMobileNumber.setSelection(tempSelection);
            } else {
                // 禁用按钮
                btnGetVerifyCode.setEnabled(false);
                // Any length up to 11 first resets the button to its disabled look, so deleting a
                // digit from a full number locks it again.
                btnGetVerifyCode.setBackgroundResource(R.mipmap.ic_resend);
            }
            // Exactly 11 characters then overrides the reset above and makes the button active;
            // typing the 11th digit disables and re-enables it in the same call.
            if (temp.length() == charMaxNum) {
                // 确定按钮
                btnGetVerifyCode.setTextColor(getResources().getColor(R.color.Black));

                btnGetVerifyCode.setBackgroundResource(R.drawable.shape_getcode);

                btnGetVerifyCode.setEnabled(true);

            }
        }
    }

}
