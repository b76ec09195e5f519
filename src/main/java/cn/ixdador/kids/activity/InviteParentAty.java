/*
 * Invites a parent to join a child's account. The screen text is built from the intent extras
 * kidName and invitePar, and kidId selects the request address. btnInvite checks the form, then
 * invitePar sends a PUT with the name and mobile number to the invite path for that kid. A reply
 * whose ec is OK in any letter case closes the screen.
 */
package cn.ixdador.kids.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.ixdador.kids.R;
import cn.ixdador.kids.activity.base.BaseAty;
import cn.ixdador.kids.interfaces.IServeRes;
import cn.ixdador.kids.utils.DlgUtil;
import cn.ixdador.kids.utils.FormatUtil;
import cn.ixdador.kids.utils.JsonUtil;
import cn.ixdador.kids.utils.LogUtil;
import cn.ixdador.kids.utils.SRUtil;
import cn.ixdador.kids.utils.StringUtil;
import cn.ixdador.kids.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class InviteParentAty extends BaseAty{
    private EditText etParentalName;
    private EditText etPhoneNumber;
    private String mKidId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_invite);
        init();
    }

    private void init() {
        etParentalName = (EditText) findViewById(R.id.etParentalName);
        etPhoneNumber = (EditText) findViewById(R.id.etPhoneNumber);
        TextView tvLabel = (TextView) findViewById(R.id.tvLabel);
        // Kept for the request path; invitePar does nothing when it is missing or empty.
        mKidId = getIntent().getStringExtra("kidId");
        String par = getIntent().getStringExtra("invitePar");
        // With invitePar "妈妈" the label reads 邀请聪明的, then the kid name, then 的妈妈; if kidName is
        // missing, Java concatenation inserts the text null.
        String prompt = "邀请聪明的" + getIntent().getStringExtra("kidName") + "的" + par;
        tvLabel.setText(prompt);
        String hintName = "填写" + par + "的姓名";
        etParentalName.setHint(hintName);
        // Picks the pronoun from invitePar: "爸爸" gives 他, and any other value, including "妈妈",
        // gives 她.
        String hintMobile = "填写" + ("爸爸".equals(par) ? "他" : "她") + "的手机号码";
        etPhoneNumber.setHint(hintMobile);
    }

    public void btnInvite(View v) {
        String strParentalName = etParentalName.getText().toString();
        String strPhoneNumber = etPhoneNumber.getText().toString();
        // Validation stops at the first failure: name first, then whether a phone number is
        // present, then its format, each reported with a centered toast.
        if (StringUtil.isNullOrEmpty(strParentalName)) {
            ToastUtil.showCenterTst(this, "邀请人姓名必填");
        } else if (StringUtil.isNullOrEmpty(strPhoneNumber)) {
            ToastUtil.showCenterTst(this, "手机号码必填");
        } else if (!FormatUtil.isMobileFormat(strPhoneNumber)) {
            ToastUtil.showCenterTst(this, "请输入正确的手机号码");
        } else {
            invitePar(strParentalName, strPhoneNumber);
        }
    }

    private void invitePar(String parName, String mobile) {
        // Without a kid id nothing happens, not even the progress dialog or a message.
        if (!StringUtil.isNullOrEmpty(mKidId)) {
            DlgUtil.showProgressDlg(this, "邀请中...");
            Map<String, String> bodyArgs = new HashMap<>();
            bodyArgs.put("username", parName);
            bodyArgs.put("mobile", mobile);
            LogUtil.d("InviteParentAty username", parName);
            LogUtil.d("InviteParentAty mobile", mobile);
            LogUtil.d("InviteParentAty kidId", "*" + mKidId);
            // The kid id goes in the path, while the body carries only username and mobile.
            SRUtil.putData("http://api.family.example:3000/accounts/invite/" + mKidId, null, bodyArgs, new IServeRes() {
                @Override
                public void resCallBack(String res) {
                    // {"ec":"OK"}
                    LogUtil.d("InviteParentAtyres", res);
                    JSONObject resJObj = JsonUtil.buildJObjFromString(res, new JSONObject());
                    String resEc = JsonUtil.getValueFromJObj(resJObj, "ec");
                    // Any other ec, or none at all, shows the failure toast and keeps the form
                    // open for another try.
                    if ("OK".equalsIgnoreCase(resEc)) {
                        ToastUtil.showNormalTst(InviteParentAty.this, "邀请成功");
                        InviteParentAty.this.finish();
                    } else {
                        ToastUtil.showNormalTst(InviteParentAty.this, "邀请失败");
                    }
                }
            });
        }
    }
}
