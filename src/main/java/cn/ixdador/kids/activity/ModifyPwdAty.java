/*
 * Lets the user change the account password. confirm checks three input fields locally, verifies
 * the original password against a stored digest, then posts the old and new passwords to the
 * server. On an ok reply it logs the user out on the server and, if that also succeeds, sends the
 * app to the login screen through KidsApp.toLoginAty. Only the first failing check is reported, as
 * a toast.
 */
package cn.ixdador.kids.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import cn.ixdador.kids.KidsApp;
import cn.ixdador.kids.R;
import cn.ixdador.kids.activity.base.BaseAty;
import cn.ixdador.kids.databinding.AtyModifypwdBinding;
import cn.ixdador.kids.interfaces.IServeRes;
import cn.ixdador.kids.utils.DlgUtil;
import cn.ixdador.kids.utils.JsonUtil;
import cn.ixdador.kids.utils.LogUtil;
import cn.ixdador.kids.utils.ProSpecifyUtil;
import cn.ixdador.kids.utils.SPUtil;
import cn.ixdador.kids.utils.SRUtil;
import cn.ixdador.kids.utils.StringUtil;
import cn.ixdador.kids.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ModifyPwdAty extends BaseAty {

    private AtyModifypwdBinding mAtyModifypwdBinding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mAtyModifypwdBinding = DataBindingUtil.setContentView(this, R.layout.aty_modifypwd);

    }

    /**
     * Takes a View so the layout can bind it as a click handler; it simply delegates to modifyPwd.
     */
    public void confirm(View view) {
        modifyPwd();
    }

    private void modifyPwd() {
        String oriPwd = mAtyModifypwdBinding.etOriPwd.getEditableText().toString();
        String newPwd = mAtyModifypwdBinding.etNewPwd.getEditableText().toString();
        String newPwdConfirm = mAtyModifypwdBinding.etNewPwdConfirm.getEditableText().toString();
        // The stored accountPwd is a string whose part before the first ':' is passed back to
        // digestPwd with the typed password. The check passes only when recomputing gives exactly
        // the stored string.
        String savedPwd = SPUtil.getStrValue(ModifyPwdAty.this, "accountPwd");
        // Checks run in order and stop at the first failure, so a missing field is reported before
        // a wrong original password.
        if (StringUtil.isNullOrEmpty(oriPwd)) {
            ToastUtil.showNormalTst(ModifyPwdAty.this, "请输入原密码");
        } else if (StringUtil.isNullOrEmpty(newPwd)) {
            ToastUtil.showNormalTst(ModifyPwdAty.this, "请输入新密码");
        } else if (StringUtil.isNullOrEmpty(newPwdConfirm)) {
            ToastUtil.showNormalTst(ModifyPwdAty.this, "请输入确认密码");
        } else if (!savedPwd.equals(ProSpecifyUtil.digestPwd(savedPwd.split(":")[0], oriPwd))) {
            ToastUtil.showNormalTst(ModifyPwdAty.this, "原密码错误");
        } else if (newPwd.length() < 6 || newPwd.length() > 20) {
            ToastUtil.showNormalTst(ModifyPwdAty.this, "密码要求6~20位");
        } else if (!newPwdConfirm.equals(newPwd)) {
            ToastUtil.showNormalTst(ModifyPwdAty.this, "输入的新密码不一致");
        } else {
            DlgUtil.showProgressDlg(ModifyPwdAty.this, "请稍候...");
            Map<String, String> mapUploadArgs = new HashMap<>();
            mapUploadArgs.put("oldpassword", oriPwd);
            mapUploadArgs.put("password", newPwd);
            SRUtil.postData("http://kids-server.example:3000/accounts/password", null, mapUploadArgs, new IServeRes() {
                @Override
                public void resCallBack(String res) {
                    LogUtil.d("ModifyPwdAty修改密码结果", res);
                    JSONObject jsData = JsonUtil.buildJObjFromString(res, new JSONObject());
                    // The ec field is compared case-insensitively, so "ok" here and "OK" in the
                    // logout callback accept the same reply.
                    if ("ok".equalsIgnoreCase(JsonUtil.getValueFromJObj(jsData, "ec"))) {
                        ToastUtil.showNormalTst(ModifyPwdAty.this, "密码修改成功，请使用新密码重新登录");
                        // After a successful change the old session is ended on the server. The
                        // app moves to the login screen only once the logout is confirmed.
                        SRUtil.deleteData("http://kids-server.example:3000/security/logout", null, null, new IServeRes() {
                            @Override
                            public void resCallBack(String res) {
                                LogUtil.d("SysSetAty退出登录", res);
                                JSONObject jsData = JsonUtil.buildJObjFromString(res, new JSONObject());
                                if ("OK".equalsIgnoreCase(JsonUtil.getValueFromJObj(jsData, "ec"))) {
                                    KidsApp.toLoginAty();
                                }
                            }
                        });
                    }
                }
            });
        }
    }
}
