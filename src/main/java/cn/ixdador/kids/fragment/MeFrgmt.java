/*
 * Shows the account header and menu rows, and routes each tap either to login or to the matching
 * screen. The login state is whether a non-empty "sessionId" string is stored in SPUtil. init
 * fills guest placeholders and hides the feedback row when logged out. Every onResume while logged
 * in fetches the account; handleAccountInfo writes the fields back into SPUtil and then reads them
 * from there to fill the header. Settings first needs GetPermissionUtil to grant, and otherwise
 * may open a permission editor instead.
 */
package cn.ixdador.kids.fragment;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.ixdador.kids.R;
import cn.ixdador.kids.activity.LoginAty;
import cn.ixdador.kids.activity.MyFeedbackAty;
import cn.ixdador.kids.activity.MyInfoAty;
import cn.ixdador.kids.activity.MyKidAty;
import cn.ixdador.kids.activity.MyTaskAty;
import cn.ixdador.kids.activity.MyTestAty;
import cn.ixdador.kids.activity.SysSetAty;
import cn.ixdador.kids.activity.base.BaseAty;
import cn.ixdador.kids.databinding.FrgmtMeBinding;
import cn.ixdador.kids.utils.GetPermissionUtil;
import cn.ixdador.kids.utils.ImgUtil;
import cn.ixdador.kids.utils.JsonUtil;
import cn.ixdador.kids.utils.JudgeMIUI;
import cn.ixdador.kids.utils.LogUtil;
import cn.ixdador.kids.utils.NetUtil;
import cn.ixdador.kids.utils.SPUtil;
import cn.ixdador.kids.utils.StringUtil;
import cn.ixdador.kids.utils.ToastUtil;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Fragment:我的
 */
public class MeFrgmt extends BaseFrgmt implements View.OnClickListener {

    /**
     * Binding for frgmt_me. Its relation, signature and score variables make up the header text.
     */
    private FrgmtMeBinding mFrgmtMeBinding;
    /**
     * Set in init. onResume depends on it, so init must run before the first onResume, which
     * happens because onCreateView comes first.
     */
    private BaseAty mAty;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mFrgmtMeBinding = DataBindingUtil.inflate(
                inflater, R.layout.frgmt_me, container, false);

        init();

        return mFrgmtMeBinding.getRoot();
    }

    private void init() {
        // The score line for guests reads "0\n亲子值", with the number on the first line and the
        // label on the second.
        int scoreValue = 0;

        // Guest placeholders. handleAccountInfo overwrites all three once an account response
        // arrives.
        mFrgmtMeBinding.setRelation("登录/注册");
        mFrgmtMeBinding.setSignature("您还未登录，点击进行登录/注册");
        mFrgmtMeBinding.setScore(scoreValue + "\n亲子值");

        mAty = (BaseAty) getActivity();

        // 未登录
        if (StringUtil.isNullOrEmpty(SPUtil.getStrValue(mAty, "sessionId"))) {
            // The row is hidden only here, when the view is created. It stays hidden after a later
            // login until the view is rebuilt.
            mFrgmtMeBinding.rlMeFeedback.setVisibility(View.GONE);
        }

        mFrgmtMeBinding.llMeTop.setOnClickListener(this);
        mFrgmtMeBinding.rlMeMyKid.setOnClickListener(this);
        mFrgmtMeBinding.rlMeMyTask.setOnClickListener(this);
        mFrgmtMeBinding.rlMeMyTest.setOnClickListener(this);
        mFrgmtMeBinding.rlMeFeedback.setOnClickListener(this);
        mFrgmtMeBinding.rlMeSysSet.setOnClickListener(this);
    }

    /**
     * This runs every time the fragment resumes, so returning from login or from profile editing
     * refreshes the header. Without a session no request is made and the guest text stays.
     */
    @Override
    public void onResume() {
        super.onResume();

        // 如果之前有过登录
        if (!StringUtil.isNullOrEmpty(SPUtil.getStrValue(mAty, "sessionId"))) {
            // GET方式 请求账户信息(账户必须登录)
            getAccountInfo();
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            // Each of the first four rows sends a user with no session to LoginAty instead of its
            // own screen.
            case R.id.llMeTop:
                if (StringUtil.isNullOrEmpty(SPUtil.getStrValue(mAty, "sessionId"))) {
                    intent = new Intent(mAty, LoginAty.class);
                } else {
                    intent = new Intent(mAty, MyInfoAty.class);
                }
                break;
            case R.id.rlMeMyKid:
                if (StringUtil.isNullOrEmpty(SPUtil.getStrValue(mAty, "sessionId"))) {
                    intent = new Intent(mAty, LoginAty.class);
                } else {
                    intent = new Intent(mAty, MyKidAty.class);
                }
                break;
            case R.id.rlMeMyTask:
                if (StringUtil.isNullOrEmpty(SPUtil.getStrValue(mAty, "sessionId"))) {
                    intent = new Intent(mAty, LoginAty.class);
                } else {
                    intent = new Intent(mAty, MyTaskAty.class);
                }
                break;
            case R.id.rlMeMyTest:
                if (StringUtil.isNullOrEmpty(SPUtil.getStrValue(mAty, "sessionId"))) {
                    intent = new Intent(mAty, LoginAty.class);
                } else {
                    intent = new Intent(mAty, MyTestAty.class);
                }
                break;
            // No session check here; this row is hidden at creation when the user is logged out.
            case R.id.rlMeFeedback:
                intent = new Intent(mAty, MyFeedbackAty.class);
                break;
            case R.id.rlMeSysSet:
                // If GetPermissionUtil.getPermission(mAty, 2) returns true, the break leads to
                // startActivity with SysSetAty. Otherwise, when JudgeMIUI.isMIUI() is true, an
                // app-permission editor intent for this package is started, and return skips
                // startActivity because intent is still null.
                if(GetPermissionUtil.getPermission(mAty, 2)){
                    intent = new Intent(mAty, SysSetAty.class);
                    break;
                }else if(JudgeMIUI.isMIUI()){
                    // MIUI下跳转到应用权限编辑页
                    Intent miuiIntent =  new Intent();
                    miuiIntent.setAction("miui.intent.action.APP_PERM_EDITOR");
                    miuiIntent.addCategory(Intent.CATEGORY_DEFAULT);
                    miuiIntent.putExtra("extra_pkgname","cn.ixdador.kids");
                    mAty.startActivity(miuiIntent);
                }
                return;
        }

        // Only reached through a break after intent has been assigned. Every view that registers
        // this listener has a case.
        startActivity(intent);
    }

    /**
     * 处理账户信息
     *
     * @param accountJObj JsonObject类型的账户信息
     */
    private void handleAccountInfo(JSONObject accountJObj) {
        // Each field is first saved to SPUtil under its account key and then read back from SPUtil
        // for display, so the header always shows exactly what was stored.
        JSONObject basicJObj = JsonUtil.getJObjFromJObj(accountJObj, "basic");
        JSONObject avatarsJObj = JsonUtil.getJObjFromJObj(accountJObj, "avatars");
        JSONObject phoneJObj = JsonUtil.getJObjFromJObj(accountJObj, "phone");
        SPUtil.putValue2SP(getActivity(), "account",
                JsonUtil.getValueFromJObj(phoneJObj, "subsNum"));
        SPUtil.putValue2SP(getActivity(), "accountAvatarUrl",
                JsonUtil.getValueFromJObj(avatarsJObj, "largest"));
        SPUtil.putValue2SP(getActivity(), "accountName",
                JsonUtil.getValueFromJObj(basicJObj, "name"));
        SPUtil.putValue2SP(getActivity(), "accountSignature",
                JsonUtil.getValueFromJObj(basicJObj, "title"));
        SPUtil.putValue2SP(getActivity(), "accountGender",
                JsonUtil.getValueFromJObj(basicJObj, "sex"));
        SPUtil.putValue2SP(getActivity(), "accountAddress",
                JsonUtil.getValueFromJObj(basicJObj, "nativePl"));
        SPUtil.putValue2SP(getActivity(), "accountScore",
                JsonUtil.getValueFromJObj(accountJObj, "score"));

        // The avatar URL is read from the value just saved under "accountAvatarUrl".
        ImgUtil.displayNetImg(SPUtil.getStrValue(getActivity(), "accountAvatarUrl"),
                mFrgmtMeBinding.ivAvatar, ImgUtil.avatarUniversalOpts, null);
        LogUtil.d("====================", SPUtil.getStrValue(getActivity(), "isLogined") + "");
        mFrgmtMeBinding.setRelation(
                SPUtil.getStrValue(getActivity(), "accountName"));
        String signature = SPUtil.getStrValue(getActivity(), "accountSignature");
        // An empty or missing title shows the "not yet filled in" text instead of a blank line.
        mFrgmtMeBinding.setSignature(
                StringUtil.isNullOrEmpty(signature)
                        ? "您还没有填写签名"
                        : signature);
        // A stored score of "120" is shown as "120\n亲子值".
        mFrgmtMeBinding.setScore(
                SPUtil.getStrValue(getActivity(), "accountScore") + "\n亲子值");
    }

    /**
     * 获取账户信息
     */
    private void getAccountInfo() {
        /**
         * 判断网络是否连接，选择从服务器获取数据
         */
        if (!NetUtil.isNetworkAvailable(x.app())) {
            // When offline, only a toast is shown. No request is made and the header keeps its
            // current text.
            ToastUtil.showNormalTst(x.app(), "当前网络不可用，请检查你的网络设置");
        } else {
            // Appending the current time in milliseconds gives every request a different URL.
            String url = "http://api.server.example:3000/accounts" + "?tt=" + System.currentTimeMillis();
            RequestParams rp = new RequestParams(url);
            rp.addHeader("KA", "3");
            // The stored session id is sent as the SessionID header. onResume only calls this
            // method when that value is non-empty.
            rp.addHeader("SessionID", SPUtil.getStrValue(x.app(), "sessionId"));
            x.http().get(rp, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String res) {
                    LogUtil.d("MeFrgmt账户信息", res);
                    /**
                     * 处理账户信息
                     */
                    handleAccountInfo(JsonUtil.buildJObjFromString(
                            res, new JSONObject()));
                }

                // Failure, cancellation and completion are all left empty, so after an error the
                // header keeps whatever it showed before.
                @Override
                public void onError(Throwable ex, boolean isOnCallback) {

                }

                @Override
                public void onCancelled(CancelledException cex) {

                }

                @Override
                public void onFinished() {

                }
            });
        }
    }
}
