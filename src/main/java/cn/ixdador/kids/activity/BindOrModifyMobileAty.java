/*
 * Lets the user bind a phone number when no "account" value is stored, or change it when one is. A
 * text watcher enables the code button only when the number field holds exactly 11 characters.
 * Requesting a code calls the SMS endpoint, keeps the "to" number from the reply and starts a
 * 60-second countdown, which a handler shows on the button. Confirm checks the inputs and requires
 * the typed number to match the kept one. In bind mode it then passes the number and code to
 * SetPasswdAty; in modify mode it posts them and stores the number as the account.
 */
package cn.ixdador.kids.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import cn.ixdador.kids.R;
import cn.ixdador.kids.activity.base.BaseAty;
import cn.ixdador.kids.activity.common.SetPasswdAty;
import cn.ixdador.kids.databinding.AtyBindmobileBinding;
import cn.ixdador.kids.interfaces.IServeRes;
import cn.ixdador.kids.model.ModSecClock;
import cn.ixdador.kids.utils.DateTimeUtil;
import cn.ixdador.kids.utils.DlgUtil;
import cn.ixdador.kids.utils.FormatUtil;
import cn.ixdador.kids.utils.JsonUtil;
import cn.ixdador.kids.utils.LogUtil;
import cn.ixdador.kids.utils.SPUtil;
import cn.ixdador.kids.utils.SRUtil;
import cn.ixdador.kids.utils.StringUtil;
import cn.ixdador.kids.utils.ToastUtil;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class BindOrModifyMobileAty extends BaseAty {

    private AtyBindmobileBinding mAtyBindmobileBinding;

    /**
     * Number taken from the "to" field of the code reply and empty until a code request returns.
     * confirm() rejects any typed number that differs from it, so editing the number after
     * requesting a code needs a new request.
     */
    private String mUploadNewMobileNumber = "";

    /**
     * Counts down from 60 to 0 and posts message code 0, which is the case the handler acts on.
     */
    private ModSecClock mModSecClock;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mAtyBindmobileBinding = DataBindingUtil.setContentView(this, R.layout.aty_bindmobile);
        this.mModSecClock = new ModSecClock.Builder()
                .setSecType("secMinus")
                .setSecHandlerMsgCode(0)
                .setSecStartAt(60)
                .setSecEndAt(0)
                .build();
        init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the clock so the handler gets no more ticks once the activity is gone.
        DateTimeUtil.stopSecClock(this.mModSecClock);
    }

    private void init(){

        // A missing or empty "account" means bind mode, otherwise modify mode; confirm() makes the
        // same check to pick its branch.
        if (StringUtil.isNullOrEmpty(SPUtil.getStrValue(this, "account"))){
            tvAcbTitle.setText("\u7ed1\u5b9a\u624b\u673a");
            mAtyBindmobileBinding.setConfirmStr("\u4e0b\u4e00\u6b65");
        }else{
            tvAcbTitle.setText("\u4fee\u6539\u624b\u673a");
            mAtyBindmobileBinding.setConfirmStr("\u4fee\u6539");
        }

        /* 给文本编辑框添加监听器 */
        mAtyBindmobileBinding.etInputedMobileNumber.addTextChangedListener(new EditChangedListener());

        /* 默认情况下“获取验证码”处于禁用状态 */
        mAtyBindmobileBinding.btnGetVerifyCode.setEnabled(false);
    }

    /**
     * 获取验证码
     * @param view
     */
    public void getVerifyCode(View view){
        // Acts only while the button shows the idle label, the same text the handler restores when
        // the countdown ends. Taps during the countdown are ignored, so a second code cannot be
        // requested mid-countdown.
        if ("\u83b7\u53d6\u9a8c\u8bc1\u7801".equals(mAtyBindmobileBinding.btnGetVerifyCode.getText())){
            getVerifyCode();
        }
    }

    /**
     * 下一步/确定 按钮
     * @param view
     */
    public void confirm(View view){
        confirm();
    }

    private void getVerifyCode(){
        String mobileNumber = mAtyBindmobileBinding.etInputedMobileNumber.getEditableText().toString();
        if (StringUtil.isNullOrEmpty(mobileNumber)){
            ToastUtil.showNormalTst(this, "\u624b\u673a\u53f7\u4e0d\u80fd\u4e3a\u7a7a");
            return;
        }
        if (!FormatUtil.isMobileFormat(mobileNumber)){
            ToastUtil.showNormalTst(this, "\u8bf7\u8f93\u5165\u6b63\u786e\u7684\u624b\u673a\u53f7\u7801");
            return;
        }

        // The number goes straight into the request path; nothing is sent as parameters or body.
        SRUtil.getData("http://www.app-server.example:3000/security/verify/sms4mob/" + mobileNumber, null, null, new IServeRes() {
            @Override
            public void resCallBack(String res) {
                LogUtil.d(BindOrModifyMobileAty.class.getSimpleName() + "验证码", res);
                // The countdown starts whenever this callback runs, whatever the reply says; each
                // request gets a new handler that holds the activity weakly.
                DateTimeUtil.startSecClock(new BindOrModifyMobileAtyHandler(BindOrModifyMobileAty.this), mModSecClock);
                JSONObject rstJObj = JsonUtil.buildJObjFromString(res, new JSONObject());
                mUploadNewMobileNumber = JsonUtil.getValueFromJObj(rstJObj, "to");
            }
        });
    }

    /**
     * Checks run in this order: empty number, empty code, number format, then a match with the
     * kept number. For example, request a code for 13800000000, then edit the field to
     * 13900000000: the first three checks pass and the match check stops the flow.
     */
    private void confirm(){
        final String inputedMobileNumber = mAtyBindmobileBinding.etInputedMobileNumber.getEditableText().toString();
        final String inputedVerifyCode = mAtyBindmobileBinding.etInputedVerifyCode.getEditableText().toString();
        if (StringUtil.isNullOrEmpty(inputedMobileNumber)){
            ToastUtil.showNormalTst(this, "\u624b\u673a\u53f7\u4e0d\u80fd\u4e3a\u7a7a");
            return;
        }
        if (StringUtil.isNullOrEmpty(inputedVerifyCode)){
            ToastUtil.showNormalTst(this, "\u9a8c\u8bc1\u7801\u4e0d\u80fd\u4e3a\u7a7a");
            return;
        }
        if (!FormatUtil.isMobileFormat(inputedMobileNumber)){
            ToastUtil.showNormalTst(this, "\u8bf7\u8f93\u5165\u6b63\u786e\u7684\u624b\u673a\u53f7\u7801");
            return;
        }
        if (!inputedMobileNumber.equals(mUploadNewMobileNumber)){
            ToastUtil.showNormalTst(this, "\u975e\u6cd5\u64cd\u4f5c");
            return;
        }
        // Bind mode makes no server call here; the code and number go to SetPasswdAty under "code"
        // and "phoneNum".
        if (StringUtil.isNullOrEmpty(SPUtil.getStrValue(this, "account"))){
            Intent intent = new Intent(this, SetPasswdAty.class);
            intent.putExtra("code", inputedVerifyCode);
            intent.putExtra("phoneNum", inputedMobileNumber);
            startActivity(intent);
            return;
        }

        // Modify mode posts the kept number and the typed code as "mobile" and "code".
        DlgUtil.showProgressDlg(this, "\u8bf7\u7a0d\u5019...");
        Map<String, String> bodyArgs = new HashMap<>();
        bodyArgs.put("mobile", mUploadNewMobileNumber);
        bodyArgs.put("code", inputedVerifyCode);
        SRUtil.postData("http://www.app-server.example:3000/accounts/mobile", null, bodyArgs, new IServeRes() {
            @Override
            public void resCallBack(String res) {
                LogUtil.d(BindOrModifyMobileAty.class.getSimpleName() + "操作结果", res);
                // Success means "ec" equals "OK", ignoring case. The new number then becomes the
                // stored "account", so the screen opens in modify mode next time. The activity
                // finishes on either result.
                if ("OK".equalsIgnoreCase(JsonUtil.getValueFromJObj(JsonUtil.buildJObjFromString(res, new JSONObject()), "ec"))){
                    ToastUtil.showNormalTst(BindOrModifyMobileAty.this, "\u64cd\u4f5c\u6210\u529f\uff01");
                    SPUtil.putValue2SP(BindOrModifyMobileAty.this, "account", inputedMobileNumber);
                    finish();
                }else{
                    ToastUtil.showNormalTst(BindOrModifyMobileAty.this, "\u9a8c\u8bc1\u9519\u8bef");
                    finish();
                }
            }
        });

    }

    /**
     * Watches the number field, caps it at charMaxNum (11) and switches the code button on or off.
     */
    public class EditChangedListener implements TextWatcher {
        private CharSequence temp;// 监听前的文本
        private final int charMaxNum = 11;
        private int editStart;// 光标开始位置
        private int editEnd;// 光标结束位置

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
            // Keeps the text passed in before the change; afterTextChanged bases its decisions on
            // this reference's length.
            temp = s;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            LogUtil.d("===","还能输入" + (charMaxNum - s.length()) + "字符");
        }

        @Override
        public void afterTextChanged(Editable s) {
            LogUtil.d("temp.length()",temp.length()+"");
            editStart = mAtyBindmobileBinding.etInputedMobileNumber.getSelectionStart();
            editEnd = mAtyBindmobileBinding.etInputedMobileNumber.getSelectionEnd();
            // Past 11 characters, this removes the character just before the cursor, sets the text
            // again and puts the cursor back at the start position it saved.
            if (temp.length() > charMaxNum) {
                s.delete(editStart - 1, editEnd);
                int tempSelection = editStart;
                mAtyBindmobileBinding.etInputedMobileNumber.setText(s);
                mAtyBindmobileBinding.etInputedMobileNumber.setSelection(tempSelection);
            }else {
                // Any length up to 11 first disables the button and sets the resend background.
                // The check below enables it again only at exactly 11, so 10 digits leave it
                // disabled.
                mAtyBindmobileBinding.btnGetVerifyCode.setEnabled(false);
                mAtyBindmobileBinding.btnGetVerifyCode.setBackgroundResource(R.mipmap.ic_resend);
            }

            // 当字符输入满时候
            if (temp.length() == charMaxNum) {
                mAtyBindmobileBinding.btnGetVerifyCode.setTextColor(getResources().getColor(R.color.Black));
                mAtyBindmobileBinding.btnGetVerifyCode.setBackgroundResource(R.drawable.shape_getcode);
                mAtyBindmobileBinding.btnGetVerifyCode.setEnabled(true);
            }
        }
    }

    /**
     * Static, with a weak reference, so queued countdown messages do not keep a finished activity
     * alive; ticks that arrive after the activity is collected are dropped.
     */
    private static class BindOrModifyMobileAtyHandler extends Handler {
        WeakReference<BindOrModifyMobileAty> reference;
        public BindOrModifyMobileAtyHandler(BindOrModifyMobileAty aty) {
            reference = new WeakReference<>(aty);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            BindOrModifyMobileAty aty = reference.get();
            if (aty != null) {
                switch (msg.what) {
                    case 0:
                        // On each tick the button shows the clock's display value. When the
                        // current second reaches the end value (0), the idle label comes back,
                        // which lets getVerifyCode(View) act again.
                        aty.mAtyBindmobileBinding.btnGetVerifyCode.setText(aty.mModSecClock.getSecShow());
                        if (aty.mModSecClock.getSecEndAt() == aty.mModSecClock.getSecCurrent()){
                            aty.mAtyBindmobileBinding.btnGetVerifyCode.setText("\u83b7\u53d6\u9a8c\u8bc1\u7801");
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }
}
