/*
 * Runs login, registration, password reset, QQ and WeChat sign-in, and session expiry through
 * their activities. Each flow is checked both in the app's preferences, read through SPUtil, and
 * on the backend, reached through TestUtil.api. Views are clicked by their visible text or by id,
 * and the answers, which arrive asynchronously, are awaited through toasts, log lines or dialogs.
 * assertLoggedIn ties the two sides together: the stored flags must match, and the stored session
 * must still be accepted by the backend. Screens started along the way are checked with
 * expectStarted and usually opened from that intent to continue the flow.
 */
package cn.ixdador.kids;

import static cn.ixdador.kids.TestUtil.api;
import static cn.ixdador.kids.TestUtil.expectStarted;
import static cn.ixdador.kids.TestUtil.find;
import static cn.ixdador.kids.TestUtil.json;
import static cn.ixdador.kids.TestUtil.loggedIn;
import static cn.ixdador.kids.TestUtil.newMobile;
import static cn.ixdador.kids.TestUtil.nextStarted;
import static cn.ixdador.kids.TestUtil.open;
import static cn.ixdador.kids.TestUtil.register;
import static cn.ixdador.kids.TestUtil.typeTwelfthDigit;
import static cn.ixdador.kids.TestUtil.unreachable;
import static cn.ixdador.kids.TestUtil.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;

import cn.ixdador.kids.activity.BindOrModifyMobileAty;
import cn.ixdador.kids.activity.ForgetPasswdAty;
import cn.ixdador.kids.activity.ForgetPasswdNextAty;
import cn.ixdador.kids.activity.LoginAty;
import cn.ixdador.kids.activity.MainAty;
import cn.ixdador.kids.activity.RegisterAty;
import cn.ixdador.kids.activity.ServeProtocolAty;
import cn.ixdador.kids.utils.ProSpecifyUtil;
import cn.ixdador.kids.utils.SPUtil;
import cn.ixdador.kids.wxapi.WXEntryActivity;

import java.net.URL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Login, register, forgotten password, QQ/WeChat sign-in, browsing without login, and the session's end. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private final Context app = RuntimeEnvironment.getApplication();

    private static void click(Activity aty, String text) {
        // Searches the whole window by text, so buttons are found by their label; a missing label
        // fails with that text as the message.
        View v = find(aty.getWindow().getDecorView(), text);
        assertNotNull(text, v);
        v.performClick();
    }

    private static void type(Activity aty, int id, String text) {
        ((EditText) aty.findViewById(id)).setText(text);
    }

    private static void waitToast(String text) {
        // showedToast matches any toast shown so far, not only the latest one.
        waitFor("toast " + text, () -> ShadowToast.showedToast(text));
    }

    private <T extends Activity> T aty(Class<T> cls) {
        // A null intent starts the activity with no extras.
        return open(cls, null);
    }

    private String sp(String key) {
        // The logged-out checks compare absent keys with "", so that is what a read gives for them
        // here.
        return SPUtil.getStrValue(app, key);
    }

    private void assertLoggedIn(String name) {
        assertEquals("1", sp("isLogined"));
        assertEquals(name, sp("accountName"));
        String other = newMobile();
        // A session-only request for a fresh number echoes that number in "to" only while the
        // stored session is accepted.
        assertEquals("a live session", other, json(api("GET", "/security/verify/sms4mob/" + other, sp("sessionId"))).optString("to"));
    }

    @Test
    public void phoneLoginCachesAccountAndOpensMain() {
        String mobile = register("登录测试");
        LoginAty aty = aty(LoginAty.class);
        // First an unregistered number, then the right number with a wrong password. Neither may
        // start MainAty or store a login.
        type(aty, R.id.etUserCode, newMobile());
        type(aty, R.id.etPassWord, "123456");
        click(aty, "登录");
        waitToast("账号不存在！");
        type(aty, R.id.etUserCode, mobile);
        type(aty, R.id.etPassWord, "654321");
        click(aty, "登录");
        waitToast("账号密码有误！");
        assertNull(nextStarted());
        assertFalse(aty.isFinishing());
        assertEquals("", sp("isLogined"));

        type(aty, R.id.etPassWord, "123456");
        click(aty, "登录");
        expectStarted(MainAty.class);
        // A successful login finishes the login screen.
        assertTrue(aty.isFinishing());
        assertLoggedIn("登录测试");
        assertEquals(mobile, sp("account"));
        // only a salted digest of the password is kept
        assertNotEquals("123456", sp("accountPwd"));
        // Phone login leaves the third-party flag unset.
        assertEquals("", sp("isLoginedThird"));
    }

    @Test
    public void registerWithSmsCodeLogsInAndOpensMain() {
        click(aty(LoginAty.class), "注册");
        RegisterAty aty = open(RegisterAty.class, expectStarted(RegisterAty.class));
        Button btnAuthCode = (Button) aty.findViewById(R.id.btnAuthCode);
        String mobile = newMobile();
        typeTwelfthDigit((EditText) aty.findViewById(R.id.etPhoneNum), mobile);
        btnAuthCode.performClick();
        // The code button turns into a countdown whose text ends in 秒后再获取, and only then is the
        // code field enabled.
        waitFor("countdown", () -> btnAuthCode.getText().toString().endsWith("秒后再获取"));
        assertTrue(aty.findViewById(R.id.etAuthCode).isEnabled());

        type(aty, R.id.etAuthCode, "12345");
        type(aty, R.id.etPwd, "abc123");
        Button btnRegister = (Button) aty.findViewById(R.id.btnRegister);
        btnRegister.performClick();
        // With the agreement box unticked, pressing register shows no toast at all.
        assertNull(ShadowToast.getLatestToast());
        aty.findViewById(R.id.cbAgreeDeal).performClick();
        btnRegister.performClick();
        // Once the box is ticked, a missing nickname is reported next.
        assertEquals("昵称必填！", ShadowToast.getTextOfLatestToast());
        type(aty, R.id.etNickName, "注册测试");
        btnRegister.performClick();
        // The code 12345 is sent to the server. The wait ends when the dialog closes, and no
        // screen may start.
        waitFor("bad code refused", () -> !ShadowDialog.getLatestDialog().isShowing());
        assertNull(nextStarted());

        // The backend returns the code it sent to this number, which the test then types in.
        String code = json(api("GET", "/security/verify/sms4reg/" + mobile, null)).optString("verifyCode");
        assertFalse(code.isEmpty());
        type(aty, R.id.etAuthCode, code);
        btnRegister.performClick();
        expectStarted(MainAty.class);
        assertLoggedIn("注册测试");
        assertEquals(mobile, sp("account"));
        // After registration, the same lookup answers with this ec instead of a code.
        assertEquals("0x00000008", json(api("GET", "/security/verify/sms4reg/" + mobile, null)).optString("ec"));
    }

    @Test
    public void agreementPageFromRegisterScreen() throws Exception {
        aty(RegisterAty.class).findViewById(R.id.tvProtocol).performClick();
        ServeProtocolAty aty = open(ServeProtocolAty.class, expectStarted(ServeProtocolAty.class));
        String url = shadowOf((WebView) aty.findViewById(R.id.wvServeProtocol)).getLastLoadedUrl();
        assertTrue(api("GET", new URL(url).getPath(), null).contains("用户服务协议"));
    }

    @Test
    public void forgottenPasswordIsReplaced() {
        String mobile = register("忘记密码");
        click(aty(LoginAty.class), "忘记密码");
        ForgetPasswdAty aty = open(ForgetPasswdAty.class, expectStarted(ForgetPasswdAty.class));
        typeTwelfthDigit((EditText) aty.findViewById(R.id.etMobileNumber), mobile);
        aty.findViewById(R.id.btnGetVerifyCode).performClick();
        // the SMS: the code comes back in the answer, which the screen logs
        waitFor("sms code", () -> !ShadowLog.getLogsForTag("ForgetPasswdAty ver").isEmpty());
        // the server checks the code
        type(aty, R.id.etVerifyCode, "12345");
        click(aty, "下一步");
        waitToast("验证错误");
        type(aty, R.id.etVerifyCode, json(ShadowLog.getLogsForTag("ForgetPasswdAty ver").get(0).msg).optString("verifyCode"));
        click(aty, "下一步");

        ForgetPasswdNextAty next = open(ForgetPasswdNextAty.class, expectStarted(ForgetPasswdNextAty.class));
        type(next, R.id.etPasswdFirst, "abc789");
        type(next, R.id.etPasswdSecond, "abc788");
        click(next, "确定");
        // The mismatch is reported at once, without any wait.
        assertEquals("两次密码输入不一致！", ShadowToast.getTextOfLatestToast());
        type(next, R.id.etPasswdSecond, "abc789");
        click(next, "确定");
        LoginAty login = open(LoginAty.class, expectStarted(LoginAty.class));
        // The old password now gets this ec from the backend rather than a session.
        assertEquals("0x10000002", json(api("POST", "/security/login", null, "mobile", mobile, "password", "123456")).optString("ec"));
        type(login, R.id.etUserCode, mobile);
        type(login, R.id.etPassWord, "abc789");
        click(login, "登录");
        expectStarted(MainAty.class);
        String pwd = sp("accountPwd");
        // The stored value begins with a salt before ':'. Running digestPwd with that salt and the
        // new password must rebuild the whole stored string, so for a stored "s:d", digestPwd("s",
        // "abc789") equals "s:d".
        assertEquals(pwd, ProSpecifyUtil.digestPwd(pwd.split(":")[0], "abc789"));
    }

    @Test
    public void qqLoginOpensMainWithThirdPartyAccount() {
        // Grants the storage permission before the third-party login runs.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(aty(LoginAty.class), "QQ登录");
        expectStarted(MainAty.class);
        // "正在跳转..." and one "登录成功": the QQ login answered once
        assertEquals(2, ShadowToast.shownToastCount());
        assertLoggedIn("QQ用户");
        assertEquals("1", sp("isLoginedThird"));
        // Gender is stored as the string "true".
        assertEquals("true", sp("accountGender"));
    }

    @Test
    public void weChatLoginOpensMainWithThirdPartyAccount() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        weChatLogin();
        assertLoggedIn("微信用户");
        assertEquals("1", sp("isLoginedThird"));
        assertEquals("true", sp("accountGender"));
        String first = sp("sessionId");
        // Sets a title on the account through the first session, so the second login can be shown
        // to reach the same account.
        assertEquals("OK", json(api("POST", "/accounts", first, "{\"account\":{\"name\":\"微信用户\",\"sex\":\"true\",\"title\":\"同一个账号\"}}")).optString("ec"));

        // the same WeChat user again: a new session of the same account
        weChatLogin();
        assertLoggedIn("微信用户");
        assertFalse(first.equals(sp("sessionId")));
        assertEquals("同一个账号", sp("accountSignature"));
    }

    /** 微信登录 on a new LoginAty, the WeChat app's answer (the SDK stand-in's code) handed to WXEntryActivity, then MainAty. */
    private void weChatLogin() {
        // Built by hand rather than with open, so the screen can be torn down at the end and a
        // second call builds a fresh LoginAty.
        ActivityController<LoginAty> login = Robolectric.buildActivity(LoginAty.class).setup();
        click(login.get(), "微信登录");
        // WXEntryActivity is created from the intent LoginAty started, and MainAty must start
        // after it.
        Robolectric.buildActivity(WXEntryActivity.class, expectStarted(WXEntryActivity.class)).setup();
        expectStarted(MainAty.class);
        assertTrue(login.get().isFinishing());
        // Runs the rest of the lifecycle, so the next weChatLogin starts from a clean screen.
        login.pause().stop().destroy();
    }

    @Test
    public void browseWithoutLogin() {
        LoginAty aty = aty(LoginAty.class);
        click(aty, "先去逛逛");
        expectStarted(MainAty.class);
        assertTrue(aty.isFinishing());
        // Browsing stores no session.
        assertEquals("", sp("sessionId"));
    }

    @Test
    public void endedSessionSendsBackToLoginNetworkErrorKeepsIt() {
        String sessionId = loggedIn("过期测试");
        // The session ends on the backend while the app still holds it.
        assertEquals("OK", json(api("DELETE", "/security/logout", sessionId)).optString("ec"));
        BindOrModifyMobileAty aty = aty(BindOrModifyMobileAty.class);
        type(aty, R.id.etInputedMobileNumber, newMobile());
        // The first request made with the ended session sends the app to LoginAty and clears the
        // stored login.
        aty.findViewById(R.id.btnGetVerifyCode).performClick();
        expectStarted(LoginAty.class);
        assertEquals("登录信息已过期，请重新登录！", ShadowToast.getTextOfLatestToast());
        assertEquals("", sp("isLogined"));
        assertEquals("", sp("sessionId"));
        assertEquals("", sp("accountName"));
        assertTrue(aty.isFinishing());

        // a request that fails on the network keeps the session
        loggedIn("断网测试");
        BindOrModifyMobileAty bind = aty(BindOrModifyMobileAty.class);
        type(bind, R.id.etInputedMobileNumber, newMobile());
        // Both the click and the wait run inside unreachable, so the error toast is awaited under
        // the same conditions as the request.
        unreachable(() -> {
            bind.findViewById(R.id.btnGetVerifyCode).performClick();
            waitFor("error shown", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("error："));
        });
        // No LoginAty starts, the screen stays open, and the login flag remains set.
        assertNull(nextStarted());
        assertFalse(bind.isFinishing());
        assertEquals("1", sp("isLogined"));
    }
}
