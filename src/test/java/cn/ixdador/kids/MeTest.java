/*
 * Drives the me tab and the screens behind it under Robolectric, then checks both what each screen
 * shows and what the server reached through api stores afterwards. A screen started for a result
 * is opened with child, and its result goes back to the caller through back, so each flow runs in
 * the order caller, child, back. The tests share state through shared preferences (SPUtil keys
 * such as sessionId, account, cKidId) and through ShadowLog, ShadowToast and ShadowDialog, which
 * are read as their latest entry and cleared where an earlier entry must not count. Work that runs
 * in the background is awaited with waitFor or idle rather than assumed finished.
 */
package cn.ixdador.kids;

import static cn.ixdador.kids.TestUtil.api;
import static cn.ixdador.kids.TestUtil.expectStarted;
import static cn.ixdador.kids.TestUtil.idle;
import static cn.ixdador.kids.TestUtil.json;
import static cn.ixdador.kids.TestUtil.login;
import static cn.ixdador.kids.TestUtil.loggedIn;
import static cn.ixdador.kids.TestUtil.newMobile;
import static cn.ixdador.kids.TestUtil.nextStarted;
import static cn.ixdador.kids.TestUtil.open;
import static cn.ixdador.kids.TestUtil.pickDate;
import static cn.ixdador.kids.TestUtil.read;
import static cn.ixdador.kids.TestUtil.register;
import static cn.ixdador.kids.TestUtil.shown;
import static cn.ixdador.kids.TestUtil.typeTwelfthDigit;
import static cn.ixdador.kids.TestUtil.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.ixdador.kids.activity.AddChildAty;
import cn.ixdador.kids.activity.BindOrModifyMobileAty;
import cn.ixdador.kids.activity.ChildDetailsInfoAty;
import cn.ixdador.kids.activity.InviteParentAty;
import cn.ixdador.kids.activity.LoginAty;
import cn.ixdador.kids.activity.ModifyPwdAty;
import cn.ixdador.kids.activity.MyFeedbackAty;
import cn.ixdador.kids.activity.MyInfoAty;
import cn.ixdador.kids.activity.MyKidAty;
import cn.ixdador.kids.activity.base.BaseAty;
import cn.ixdador.kids.activity.common.ComImgSelectAty;
import cn.ixdador.kids.activity.common.ComnSelectAty;
import cn.ixdador.kids.activity.common.ComnTextInputAty;
import cn.ixdador.kids.activity.common.SetPasswdAty;
import cn.ixdador.kids.fragment.MeFrgmt;
import cn.ixdador.kids.utils.ProSpecifyUtil;
import cn.ixdador.kids.utils.SPUtil;

import java.io.ByteArrayOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.util.Base64;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** The me tab (我的) and its screens: profile, phone, password, children, inviting the other parent, feedback. */
@RunWith(RobolectricTestRunner.class)
public class MeTest {
    /**
     * The application context, used to read and write shared preferences and to locate the cache
     * directory that holds the album's image files.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    /** Hosts the me tab the way MainAty does, without the other tabs. */
    public static class Host extends BaseAty {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // The fragment is attached by the base class's lifecycle, so super must run before the
            // fragment manager is used.
            super.onCreate(savedInstanceState);
            FrameLayout container = new FrameLayout(this);
            // MeFrgmt is added into R.id.llContainer, so the container must carry that id or the
            // transaction has no view to attach to.
            container.setId(R.id.llContainer);
            setContentView(container);
            // commit only schedules the transaction, so callers idle or waitFor before they read
            // the fragment's views.
            getSupportFragmentManager().beginTransaction().add(R.id.llContainer, new MeFrgmt()).commit();
        }
    }

    /** Types the text into the field as a keyboard does (into its own Editable). */
    private static void type(Activity a, int id, String text) {
        EditText et = (EditText) a.findViewById(id);
        // Emptying the field first makes each call replace earlier text, so the same field can be
        // typed into again, as the password and bind tests do.
        et.setText("");
        et.append(text);
    }

    /**
     * Returns the pixel width of the shown bitmap, which tells avatars apart: 5 for the 5×3 PNG
     * uploaded in the first test and 4 for the album image. It fails if the view holds no
     * BitmapDrawable yet.
     */
    private static int avatarWidth(Activity a, int id) {
        return ((BitmapDrawable) ((ImageView) a.findViewById(id)).getDrawable()).getBitmap().getWidth();
    }

    /** Opens the screen the caller started for a result. */
    private static <T extends Activity> T child(Class<T> cls) {
        // Call this right after the action that starts cls; open then builds the screen from that
        // same intent, so the screen gets its extras.
        return open(cls, expectStarted(cls));
    }

    /** Hands the finished screen's result back to its caller. */
    private static void back(Activity caller, Activity child) {
        // The child must already have called finish; its result code and data are then replayed
        // into the caller, and Robolectric pairs the child's start intent with the original
        // request code.
        assertTrue(child.isFinishing());
        shadowOf(caller).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    /** The last message the app logged under the tag, once there is one. */
    private static String logged(String tag) {
        // Waits until the tag has at least one entry and returns the newest one, so callers clear
        // ShadowLog first when an older entry under the same tag must not count.
        waitFor(tag, () -> !ShadowLog.getLogsForTag(tag).isEmpty());
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(tag);
        return logs.get(logs.size() - 1).msg;
    }

    /** On the text input screen the caller started: checks the text it shows, types the new one and goes back. */
    private static void textInput(Activity caller, String was, String text) {
        ComnTextInputAty input = child(ComnTextInputAty.class);
        // The EditText is reached by position, as the first child of the content view's first
        // child, so a change in that screen's view nesting breaks this lookup.
        EditText et = (EditText) ((ViewGroup) ((ViewGroup) input.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        assertEquals(was, et.getText().toString());
        et.setText(text);
        // The action bar's back button returns the typed text; back then requires the screen to be
        // finishing before it replays the result.
        input.findViewById(R.id.rlAcbLeft).performClick();
        back(caller, input);
    }

    private static JSONObject firstKid(String sid) throws Exception {
        // Parses the kids array the server returns and takes its first element; every test that
        // calls this has added exactly one child, so that element is the child under test.
        return new JSONArray(api("GET", "/accounts/kids/1", sid)).getJSONObject(0);
    }

    @Test
    public void meTabShowsMyAccountAndSendsLoggedOutUsersToLogin() {
        Host me = open(Host.class, new Intent());
        // Logged out, the header shows the login prompt and a score of 0, and the feedback row is
        // hidden.
        idle(100);
        assertEquals("登录/注册|您还未登录，点击进行登录/注册|0\n亲子值|", shown(me.findViewById(R.id.llMeTop)));
        assertEquals(View.GONE, me.findViewById(R.id.rlMeFeedback).getVisibility());
        // Each of these rows must start LoginAty while there is no session, checked one click at a
        // time.
        for (int row : new int[]{R.id.llMeTop, R.id.rlMeMyKid, R.id.rlMeMyTask, R.id.rlMeMyTest}) {
            me.findViewById(row).performClick();
            expectStarted(LoginAty.class);
        }

        String sid = loggedIn("明明爸");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 5×3 PNG, sent as base64, lets the avatar check below recognise it by its width of 5.
        Bitmap.createBitmap(5, 3, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        // The account is changed through the server and not through the UI, so the second Host
        // must fetch it; the waits below pass only once that fetch has filled the header and
        // loaded the avatar.
        api("POST", "/accounts", sid, "{\"account\":{\"avatar\":\"" + Base64.getEncoder().encodeToString(png.toByteArray())
                + "\",\"name\":\"明明爸\",\"sex\":\"true\",\"nativePl\":\"440300\",\"title\":\"陪伴是最好的礼物\"}}");
        Host me2 = open(Host.class, new Intent());
        waitFor("account", () -> shown(me2.findViewById(R.id.llMeTop)).equals("明明爸|陪伴是最好的礼物|0\n亲子值|"));
        waitFor("avatar", () -> avatarWidth(me2, R.id.ivAvatar) == 5);
        // The place text the app derives from the account's nativePl is cached in shared
        // preferences under accountAddress.
        assertEquals("广东省 深圳市", SPUtil.getStrValue(app, "accountAddress"));
        // Once logged in, the feedback row and the header open their own screens instead of the
        // login screen.
        me2.findViewById(R.id.rlMeFeedback).performClick();
        expectStarted(MyFeedbackAty.class);
        me2.findViewById(R.id.llMeTop).performClick();
        expectStarted(MyInfoAty.class);
    }

    @Test
    public void editedProfileIsSavedOnBackAndShownOnTheMeTab() throws Exception {
        String sid = loggedIn("编辑前");
        MyInfoAty info = open(MyInfoAty.class, new Intent());
        // The modify handlers are called with null for their View, so they do not depend on which
        // view was clicked.
        info.modifyNickName(null);
        // The input screen must first show the current nickname, which it then replaces.
        textInput(info, "编辑前", "新昵称");
        info.modifySignature(null);
        // A signature that was never set shows as empty text.
        textInput(info, "", "每天进步一点");

        // The dialog's first row is picked; the checks below show it as 男 and the server keeps it
        // as sex true.
        info.modifyGender(null);
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lvDlgSelect)).performItemClick(null, 0, 0);

        info.modifyCity(null);
        ComnSelectAty city = child(ComnSelectAty.class);
        RecyclerView rv = (RecyclerView) city.findViewById(R.id.rvDataList);
        // The picker first lists provinces under the title 中国; a tap lists that province's cities
        // under the province's name, and picking a city finishes the picker.
        waitFor("provinces", () -> shown(rv).equals("广东省|浙江省|北京市|"));
        assertEquals("中国", ((TextView) city.findViewById(R.id.tvAcbTitle)).getText().toString());
        rv.getChildAt(0).performClick();
        waitFor("cities", () -> shown(rv).equals("广州市|深圳市|"));
        assertEquals("广东省", ((TextView) city.findViewById(R.id.tvAcbTitle)).getText().toString());
        // Row 1 of 广东省's cities is 深圳市.
        rv.getChildAt(1).performClick();
        waitFor("city chosen", city::isFinishing);
        back(info, city);

        // The album comes from the Album content provider registered under the media authority,
        // and the storage permission is granted so the picker may read it.
        Robolectric.buildContentProvider(Album.class).create("media");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        info.modifyAvatar(null);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnFromAlbum).performClick();
        ComImgSelectAty picker = child(ComImgSelectAty.class);
        // idle gives the picker time to fill its rows before row 1 is tapped.
        idle(100);
        ((RecyclerView) picker.findViewById(R.id.rvImg)).getChildAt(1).findViewById(R.id.ivImg).performClick();
        // Row 1 is img1.png in the cache directory; the server must later hold its exact bytes as
        // the avatar.
        back(info, picker);
        idle(100);
        // The city is shown with the two leading spaces the picker hands back, as the city test
        // shows.
        assertTrue(shown(info).startsWith("头像|昵称|新昵称|性别|男|城市|  广东省 深圳市|签名|每天进步一点|"));
        // Leaving through the back button saves the profile, and the screen finishes only once the
        // save is done.
        info.findViewById(R.id.rlAcbLeft).performClick();
        waitFor("saved", info::isFinishing);
        // opened again before the me tab has fetched the account: the saved values show
        assertTrue(shown(open(MyInfoAty.class, new Intent())).startsWith("头像|昵称|新昵称|性别|男|城市|  广东省 深圳市|签名|每天进步一点|"));

        // The server holds the edits: the new name and signature, sex true for 男, and nativePl as
        // the text 广东省 深圳市.
        JSONObject a = json(api("GET", "/accounts", sid)), basic = a.getJSONObject("basic");
        assertEquals("新昵称|每天进步一点|true|广东省 深圳市", basic.getString("name") + "|" + basic.getString("title") + "|"
                + basic.getString("sex") + "|" + basic.getString("nativePl"));
        String avatar = a.getJSONObject("avatars").getString("largest");
        // The avatar stored under avatars.largest matches the picked file byte for byte.
        assertArrayEquals(Files.readAllBytes(Paths.get(app.getCacheDir().getPath(), "img1.png")), read(avatar));
        Host me = open(Host.class, new Intent());
        waitFor("me tab", () -> shown(me.findViewById(R.id.llMeTop)).startsWith("新昵称|每天进步一点|"));
        // The album image is 4 pixels wide, which tells it apart from an earlier avatar.
        waitFor("avatar", () -> avatarWidth(me, R.id.ivAvatar) == 4);

        // a visit that changes neither avatar nor city keeps them
        info = open(MyInfoAty.class, new Intent());
        // This save is compared below with the avatar URL and place stored by the first save.
        info.findViewById(R.id.rlAcbLeft).performClick();
        waitFor("saved again", info::isFinishing);
        a = json(api("GET", "/accounts", sid));
        assertEquals(avatar, a.getJSONObject("avatars").getString("largest"));
        assertEquals("广东省 深圳市", a.getJSONObject("basic").getString("nativePl"));
    }

    /** Asks for an SMS code for the mobile on the bind screen; answers the code the SMS brings. */
    private static String smsCode(BindOrModifyMobileAty aty, String mobile) {
        // Clearing the log makes logged return this request's answer and not one left from an
        // earlier request.
        ShadowLog.clear();
        typeTwelfthDigit((EditText) aty.findViewById(R.id.etInputedMobileNumber), mobile);
        // The get-code button must be enabled once the mobile is entered.
        assertTrue(aty.findViewById(R.id.btnGetVerifyCode).isEnabled());
        aty.getVerifyCode(null);
        // The app logs the server's answer under this tag; its verifyCode field is the code the
        // SMS carries.
        return json(logged("BindOrModifyMobileAty验证码")).optString("verifyCode");
    }

    @Test
    public void cityPickerGoesUpToTheProvincesAndStillHandsBackTheCity() {
        // The picker is opened directly, with the FromAty extra that a caller would pass.
        ComnSelectAty city = open(ComnSelectAty.class, new Intent().putExtra("FromAty", 24705));
        RecyclerView rv = (RecyclerView) city.findViewById(R.id.rvDataList);
        waitFor("provinces", () -> shown(rv).equals("广东省|浙江省|北京市|"));
        rv.getChildAt(0).performClick();
        waitFor("cities", () -> shown(rv).equals("广州市|深圳市|"));
        // Back on the city list returns to the provinces instead of finishing the picker.
        city.findViewById(R.id.rlAcbLeft).performClick();
        waitFor("provinces again", () -> shown(rv).equals("广东省|浙江省|北京市|"));
        assertFalse(city.isFinishing());
        rv.getChildAt(1).performClick();
        waitFor("cities of 浙江省", () -> shown(rv).equals("杭州市|宁波市|"));
        rv.getChildAt(1).performClick();
        waitFor("city chosen", city::isFinishing);
        // The result holds two spaces, the province, a space and the city, under
        // myInfoInputEditTextHint.
        assertEquals("  浙江省 宁波市", shadowOf(city).getResultIntent().getStringExtra("myInfoInputEditTextHint"));
    }

    @Test
    public void phoneIsChangedWithTheSmsCodeOrBoundWithAPasswordForAThirdPartyAccount() throws Exception {
        // register and login give a fresh account whose password is 123456, which the later logins
        // rely on.
        String old = register("换手机"), sid = login(old), mobile = newMobile();
        BindOrModifyMobileAty bind = open(BindOrModifyMobileAty.class, new Intent());
        // the server checks the code
        type(bind, R.id.etInputedVerifyCode, smsCode(bind, mobile) + "1");
        bind.confirm(null);
        waitFor("refused", bind::isFinishing);
        assertEquals("验证错误", ShadowToast.getTextOfLatestToast());
        // A fresh screen is needed because the refused one has finished.
        bind = open(BindOrModifyMobileAty.class, new Intent());
        type(bind, R.id.etInputedVerifyCode, smsCode(bind, mobile));
        bind.confirm(null);
        waitFor("changed", bind::isFinishing);
        assertEquals("操作成功！", ShadowToast.getTextOfLatestToast());
        // After a change the new mobile replaces the account both in shared preferences and on the
        // server; only the new mobile logs in, and the old one gets an error code instead of a
        // session.
        assertEquals(mobile, SPUtil.getStrValue(app, "account"));
        assertEquals(mobile, json(api("GET", "/accounts", sid)).getJSONObject("phone").optString("subsNum"));
        assertTrue(api("POST", "/security/login", null, "mobile", mobile, "password", "123456").contains("sessionID"));
        assertTrue(api("POST", "/security/login", null, "mobile", old, "password", "123456").contains("0x00000007"));

        // A QQ account is created through the third-party login, cached as the current account and
        // flagged by isLoginedThird, so binding a mobile then asks for a password.
        JSONObject user = json(api("POST", "/security/login/thirdParty", null, "type", "qq", "openId", "qq" + newMobile(),
                "nickname", "QQ用户", "avatar", "", "sex", "true")).optJSONObject("user");
        ProSpecifyUtil.cacheAccountInfo("", "", user);
        SPUtil.putValue2SP(app, "isLoginedThird", "1");
        String bound = newMobile();
        bind = open(BindOrModifyMobileAty.class, new Intent());
        type(bind, R.id.etInputedVerifyCode, smsCode(bind, bound));
        // For this account confirm starts SetPasswdAty instead of finishing.
        bind.confirm(null);
        SetPasswdAty set = open(SetPasswdAty.class, expectStarted(SetPasswdAty.class));
        type(set, R.id.etInputedPasswd, "654321");
        type(set, R.id.etInputedPasswdAgain, "654320");
        set.findViewById(R.id.confirmBindMobilePhone).performClick();
        // Entries that differ are refused with a toast and the screen stays open.
        assertEquals("两次输入不一致!", ShadowToast.getTextOfLatestToast());
        type(set, R.id.etInputedPasswdAgain, "654321");
        set.findViewById(R.id.confirmBindMobilePhone).performClick();
        // Polls the login until the bound mobile with the new password answers with the QQ user's
        // nickname, then waits for the latest dialog to close.
        waitFor("bound", () -> api("POST", "/security/login", null, "mobile", bound, "password", "654321").contains("QQ用户"));
        waitFor("its answer", () -> !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void changedPasswordLogsOutAndLogsInAfterwards() throws Exception {
        String mobile = register("改密码"), sid = login(mobile);
        ModifyPwdAty aty = open(ModifyPwdAty.class, new Intent());
        type(aty, R.id.etOriPwd, "111111");
        type(aty, R.id.etNewPwd, "654321");
        type(aty, R.id.etNewPwdConfirm, "654321");
        aty.confirm(null);
        // A wrong original password is refused with 原密码错误.
        assertEquals("原密码错误", ShadowToast.getTextOfLatestToast());
        type(aty, R.id.etOriPwd, "123456");
        aty.confirm(null);
        // Success logs out: LoginAty starts and sessionId is emptied.
        expectStarted(LoginAty.class);
        assertEquals("", SPUtil.getStrValue(app, "sessionId"));
        // The old session is rejected, the old password fails, and only the new one logs in.
        assertTrue(api("GET", "/accounts", sid).contains("0x11000001"));
        assertTrue(api("POST", "/security/login", null, "mobile", mobile, "password", "123456").contains("0x10000002"));
        String sid2 = json(api("POST", "/security/login", null, "mobile", mobile, "password", "654321")).optJSONObject("user").optString("sessionID");
        // Using 123456 as the old password now gets the same code as the failed login above.
        assertTrue(api("POST", "/accounts/password", sid2, "oldpassword", "123456", "password", "222222").contains("0x10000002"));
    }

    /** My children, once the list, shown again, holds one child that shows as given. */
    private static ListView kids(ActivityController<MyKidAty> list, String shows) {
        // Pausing and resuming makes MyKidAty show its list again, as coming back to it does.
        list.pause().resume();
        ListView lv = (ListView) list.get().findViewById(R.id.lvChilds);
        // Waits for exactly one row whose text begins with shows, building that row's view
        // straight from the adapter.
        waitFor(shows, () -> lv.getAdapter().getCount() == 1 && shown(lv.getAdapter().getView(0, null, lv)).startsWith(shows));
        return lv;
    }

    private ChildDetailsInfoAty details(ListView lv, String shows) {
        // Tapping the only row starts ChildDetailsInfoAty, and the wait covers the details loading
        // after it opens.
        lv.performItemClick(null, 0, 0);
        ChildDetailsInfoAty d = open(ChildDetailsInfoAty.class, expectStarted(ChildDetailsInfoAty.class));
        waitFor(shows, () -> shown(d).contains(shows));
        return d;
    }

    @Test
    public void childrenAreListedAddedAndEditedWithinTheAgeRange() throws Exception {
        String sid = loggedIn("宝贝家长");
        // setup takes the list through create, start and resume, so kids can pause and resume it
        // later.
        ActivityController<MyKidAty> list = Robolectric.buildActivity(MyKidAty.class).setup();
        // With no kids, the prompt is shown.
        waitFor("no kids", () -> list.get().findViewById(R.id.tvPrompt).getVisibility() == View.VISIBLE);
        list.get().addChild(null);
        AddChildAty add = child(AddChildAty.class);
        type(add, R.id.etNickName, "小明");
        add.findViewById(R.id.rbFather).performClick();
        add.findViewById(R.id.rbMale).performClick();
        add.showDatePicker(null);
        // A child born 4 years and 2 months ago is listed as 4岁2月.
        LocalDate born = LocalDate.now().minusYears(4).minusMonths(2);
        pickDate(born);
        add.save(null);
        waitFor("added", add::isFinishing);
        ListView lv = kids(list, "小明|4岁2月");

        // The child has only its father, so the details offer to invite her (邀请她).
        ChildDetailsInfoAty d = details(lv, "邀请她来一起陪伴宝贝成长");
        assertEquals("头像|昵称|小明|性别|男孩子|生日|" + born + "|我是宝贝的|爸爸|妈妈|邀请她来一起陪伴宝贝成长|", shown(d));
        // The edit below is saved while cKidId holds this child's server id.
        SPUtil.putValue2SP(app, "cKidId", firstKid(sid).getString("id"));
        // The right action-bar button first switches the details to editing, and pressing it again
        // at the end saves.
        d.findViewById(R.id.rlAcbRight).performClick();
        type(d, R.id.etName, "小红");
        d.findViewById(R.id.rbFemale).performClick();
        d.showDatePicker(null);
        // Age 7 is outside 3 to 6, so the date is refused with a toast and another date is picked.
        pickDate(LocalDate.now().minusYears(7));
        assertEquals("本应用只针对3~6岁小朋友", ShadowToast.getTextOfLatestToast());
        // Born 5 years and 3 days ago, the child is within range and is listed as 5岁.
        LocalDate birthday = LocalDate.now().minusYears(5).minusDays(3);
        pickDate(birthday);
        d.findViewById(R.id.rlAcbRight).performClick();
        waitFor("saved", () -> "保存信息成功！".equals(ShadowToast.getTextOfLatestToast()));

        JSONObject kid = firstKid(sid);
        // The server keeps the birthday as midnight UTC of the picked date.
        assertEquals("小红|false|" + birthday + "T00:00:00.000Z", kid.getJSONObject("basic").getString("name") + "|"
                + kid.getJSONObject("basic").getString("sex") + "|" + kid.getJSONObject("basic").getString("birthday"));
        kids(list, "小红|5岁");
        // The cached current kid follows the edit: the new name, sex false and relation 1.
        assertEquals("小红|false|1|", SPUtil.getStrValue(app, "cKidName") + "|" + SPUtil.getStrValue(app, "cKidGender") + "|"
                + SPUtil.getStrValue(app, "cKidRelation") + "|" + SPUtil.getStrValue(app, "cKidParHasSpouse"));
    }

    @Test
    public void invitedParentBecomesTheKidsOtherParent() throws Exception {
        String sid = loggedIn("花花妈");
        // The child is added through the server and not through the screens, so the list must
        // fetch it.
        api("PUT", "/accounts/kids", sid, "name", "小花", "sex", "false", "birthday", LocalDate.now().minusYears(4).toString(), "relation", "2", "avatar", "");
        ActivityController<MyKidAty> list = Robolectric.buildActivity(MyKidAty.class).setup();
        ChildDetailsInfoAty d = details(kids(list, "小花|4岁"), "邀请他来一起陪伴宝贝成长");
        d.invite(null);
        InviteParentAty inv = open(InviteParentAty.class, expectStarted(InviteParentAty.class));
        // The label names the child and the parent to be invited.
        assertEquals("邀请聪明的小花的爸爸", ((TextView) inv.findViewById(R.id.tvLabel)).getText().toString());
        String mobile = newMobile();
        type(inv, R.id.etParentalName, "大强");
        type(inv, R.id.etPhoneNumber, "1380000");
        inv.btnInvite(null);
        // A number that is too short is refused with a toast, and the screen stays open.
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        type(inv, R.id.etPhoneNumber, mobile);
        inv.btnInvite(null);
        waitFor("invited", inv::isFinishing);
        assertEquals("邀请成功", ShadowToast.getTextOfLatestToast());

        // Once invited, the details show the father's name and who invited him, and invite starts
        // no other screen.
        d = details(kids(list, "小花|4岁"), "爸爸（大强）|来自妈妈的邀请|");
        d.invite(null);
        assertNull(nextStarted());
        // The invited mobile now has an account; a password is set for it through the
        // forgot-password flow so the test can log in as that parent.
        String code = json(api("GET", "/security/verify/sms4pwd/" + mobile, null)).optString("verifyCode");
        api("POST", "/accounts/forgetPassword", null, "code", code, "mobile", mobile, "password", "123456");
        JSONObject kid = firstKid(json(api("POST", "/security/login", null, "mobile", mobile, "password", "123456")).getJSONObject("user").getString("sessionID"));
        // Seen from that account, the kid has relation 1 and a spouse.
        assertEquals("小花|1|true", kid.getJSONObject("basic").getString("name") + "|" + kid.getString("relation") + "|" + kid.optString("hasSpouse"));

        SPUtil.putValue2SP(app, "cKidId", kid.getString("id"));
        // Edit and then save with cKidId set refresh the cached current kid, which now records a
        // spouse while its relation stays 2.
        d.findViewById(R.id.rlAcbRight).performClick();
        d.findViewById(R.id.rlAcbRight).performClick();
        waitFor("saved", () -> "true".equals(SPUtil.getStrValue(app, "cKidParHasSpouse")));
        assertEquals("2", SPUtil.getStrValue(app, "cKidRelation"));
    }

    @Test
    public void feedbackIsStoredAndNeedsTextAndLogin() throws Exception {
        MyFeedbackAty fb = open(MyFeedbackAty.class, new Intent());
        // Empty text is refused first; text without a session brings the login dialog, whose OK
        // opens LoginAty.
        fb.findViewById(R.id.rlAcbRight).performClick();
        assertEquals("无内容可提交！", ShadowToast.getTextOfLatestToast());
        type(fb, R.id.etTxt, "希望多一些户外任务");
        fb.findViewById(R.id.rlAcbRight).performClick();
        assertEquals("请登录后进行操作！", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvDlgDes)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.tvDlgOk).performClick();
        expectStarted(LoginAty.class);

        String sid = loggedIn("反馈人");
        fb = open(MyFeedbackAty.class, new Intent());
        type(fb, R.id.etTxt, "能多一些户外任务吗?");
        fb.findViewById(R.id.rlAcbRight).performClick();
        waitFor("sent", fb::isFinishing);
        assertEquals("反馈成功！", ShadowToast.getTextOfLatestToast());
        // The app logs the stored suggestion under this tag; without photos, its picUrl is an
        // empty array.
        JSONObject stored = json(logged("MyFeedbackAty 提交结果"));
        assertEquals("能多一些户外任务吗?|[]", stored.getString("text") + "|" + stored.getJSONArray("picUrl"));

        // with two photos from the album: uploaded under their keys, which the suggestion keeps
        api("PUT", "/accounts/kids", sid, "name", "反馈宝宝", "sex", "true", "relation", "1", "birthday", "2020-05-01");
        String kidId = firstKid(sid).getString("id");
        SPUtil.putValue2SP(app, "cKidId", kidId);
        // The upload token is fetched and cached under qiNiuUploadFileToken, which the photo
        // upload reads.
        SPUtil.putValue2SP(app, "qiNiuUploadFileToken", json(api("GET", "/files/token?bucketname=kids", null)).optString("token"));
        Robolectric.buildContentProvider(Album.class).create("media");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MyFeedbackAty withPhotos = open(MyFeedbackAty.class, new Intent());
        // idle lets the grid show its first cell before that cell's image is tapped.
        idle(100);
        ((ViewGroup) withPhotos.findViewById(R.id.nsgvImgs)).getChildAt(0).findViewById(R.id.ivImg).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnFromAlbum).performClick();
        ComImgSelectAty picker = child(ComImgSelectAty.class);
        // Rows 0 and 1 are img0.png and img1.png in the cache directory.
        for (int row = 0; row < 2; row++) {
            idle(100);
            ((RecyclerView) picker.findViewById(R.id.rvImg)).getChildAt(row).findViewById(R.id.ivImg).performClick();
        }
        picker.done(null);
        back(withPhotos, picker);
        // Cleared so that logged returns this submission and not the first one.
        ShadowLog.clear();
        type(withPhotos, R.id.etTxt, "照片里是问题截图");
        withPhotos.findViewById(R.id.rlAcbRight).performClick();
        waitFor("sent with photos", withPhotos::isFinishing);
        stored = json(logged("MyFeedbackAty 提交结果"));
        assertEquals("照片里是问题截图", stored.getString("text"));
        JSONArray keys = stored.getJSONArray("picUrl");
        assertEquals(2, keys.length());
        for (int i = 0; i < 2; i++) {
            // Each key is 25-, the kid id, a number and .jpg, and the file stored under it matches
            // the picked image byte for byte; the two keys must differ.
            assertTrue(keys.getString(i), keys.getString(i).matches("25-" + kidId + "-\\d+\\.jpg"));
            assertArrayEquals(Files.readAllBytes(Paths.get(app.getCacheDir().getPath(), "img" + i + ".png")), read("http://images.example/" + keys.getString(i)));
        }
        assertTrue(!keys.getString(0).equals(keys.getString(1)));
    }
}
