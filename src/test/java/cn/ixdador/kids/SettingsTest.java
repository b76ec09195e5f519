/*
 * Covers the system settings screen, the app's update check and download, and the message list.
 * Each test logs in or registers through TestUtil, drives real activities under Robolectric, and
 * then checks what they started, saved or showed. tap finds a row by its text and clicks the
 * nearest clickable view. updateDlg and checks read Robolectric's record of shown dialogs and
 * logs, so the tests wait on them instead of fixed delays. installedVersion changes the version
 * the package manager reports, which decides whether the server's version counts as newer. tapOn
 * taps a character range in a laid-out text view, as a link tap needs.
 */
package cn.ixdador.kids;

import static cn.ixdador.kids.TestUtil.api;
import static cn.ixdador.kids.TestUtil.expectStarted;
import static cn.ixdador.kids.TestUtil.find;
import static cn.ixdador.kids.TestUtil.json;
import static cn.ixdador.kids.TestUtil.loggedIn;
import static cn.ixdador.kids.TestUtil.nextStarted;
import static cn.ixdador.kids.TestUtil.open;
import static cn.ixdador.kids.TestUtil.read;
import static cn.ixdador.kids.TestUtil.register;
import static cn.ixdador.kids.TestUtil.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.text.Layout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import cn.ixdador.kids.activity.AboutUsAty;
import cn.ixdador.kids.activity.FaqAty;
import cn.ixdador.kids.activity.LoginAty;
import cn.ixdador.kids.activity.MainAty;
import cn.ixdador.kids.activity.MsgAty;
import cn.ixdador.kids.activity.MsgPushSetAty;
import cn.ixdador.kids.activity.ServeProtocolAty;
import cn.ixdador.kids.activity.SysSetAty;
import cn.ixdador.kids.activity.common.WebViewAty;
import cn.ixdador.kids.model.ModConstant;
import cn.ixdador.kids.utils.SPUtil;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.time.LocalDate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Settings (cache, pages, logout), the update check and download, the message list and its links. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private static final String APK = "http://download.kids.example/KidsRelease-1.0.0.apk";
    private final Context app = RuntimeEnvironment.getApplication();

    /** Taps the row showing the text (the text or the row around it handles the tap). */
    private static void tap(SysSetAty aty, String text) {
        // find returns a view showing the text, which may be a label inside the row rather than
        // the row itself.
        View v = find(aty.getWindow().getDecorView(), text);
        while (!v.isClickable()) v = (View) v.getParent();
        v.performClick();
    }

    private static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    private void installedVersion(String name) {
        // Sets the version name the app reads for itself, so one test can act as an older and then
        // a current install.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = name;
    }

    /** The update dialog showing that title, or null. */
    private static Dialog updateDlg(String title) {
        // Robolectric keeps every dialog ever shown, so only one still showing with a matching
        // title counts.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            TextView t = (TextView) d.findViewById(R.id.tvDlgTitle);
            if (d.isShowing() && t != null && title.equals(t.getText().toString())) return d;
        }
        return null;
    }

    /** How many update checks have been answered so far. */
    private static int checks() {
        // AppUpdateUtil logs a line starting res= when a check's answer arrives, so the count
        // tells when a check has finished.
        return (int) ShadowLog.getLogsForTag("AppUpdateUtil").stream().filter(l -> l.msg.startsWith("res=")).count();
    }

    @Test
    public void settingsShowAndClearTheCacheOpenTheirPagesAndLogOut() throws Exception {
        String sid = loggedIn("设置用户");
        // Clears first so the size below counts only the files written here.
        tap(open(SysSetAty.class, new Intent()), "清除缓存"); // what earlier tests left
        File cached = new File(ModConstant.DIR_IMG_COMPRESS, "a.jpg");
        cached.getParentFile().mkdirs();
        // 1536 × 1024 bytes is exactly 1.5 MiB, which the label shows as 1.5M.
        Files.write(cached.toPath(), new byte[1536 * 1024]);
        // An image-loader disk entry and a memory entry are added too, so clearing can be checked
        // on all three caches.
        ImageLoader.getInstance().getDiskCache().save("http://images.example/a.jpg", new ByteArrayInputStream(new byte[10]), null);
        ImageLoader.getInstance().getMemoryCache().put("a", Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888));

        SysSetAty set = open(SysSetAty.class, new Intent());
        TextView size = (TextView) set.findViewById(R.id.tvCacheSize);
        assertEquals("1.5M", size.getText().toString());
        tap(set, "清除缓存");
        assertEquals("0M", size.getText().toString());
        assertFalse(cached.exists());
        assertFalse(ImageLoader.getInstance().getDiskCache().get("http://images.example/a.jpg").exists());
        assertNull(ImageLoader.getInstance().getMemoryCache().get("a"));

        tap(set, "消息推送设置");
        expectStarted(MsgPushSetAty.class);
        tap(set, "关于我们");
        expectStarted(AboutUsAty.class);
        tap(set, "服务协议");
        expectStarted(ServeProtocolAty.class);
        tap(set, "常见问题");
        expectStarted(FaqAty.class);

        tap(set, "退出登录");
        expectStarted(LoginAty.class);
        // Logging out starts LoginAty and closes settings.
        assertTrue(set.isFinishing());
        // Joined, the two values compare equal to an empty string only if both are empty.
        assertEquals("", SPUtil.getStrValue(app, "isLogined") + SPUtil.getStrValue(app, "sessionId"));
        // The old session is now rejected by the server too, so logout also ended it there.
        assertEquals("0x11000001", json(api("GET", "/accounts", sid)).optString("ec"));
    }

    @Test
    public void aNewerVersionIsOfferedDownloadedAndInstalledAndTheSameOneSaidToBeCurrent() throws Exception {
        // With 0.9.0 installed, the 1.0.0 the server offers counts as newer.
        installedVersion("0.9.0");
        Robolectric.buildActivity(MainAty.class).setup();
        waitFor("the offer on start", () -> updateDlg("有新版本可下载") != null);
        Dialog offer = updateDlg("有新版本可下载");
        assertEquals("1. 新增亲子任务排行榜\n2. 时光记录支持语音\n3. 修复已知问题", text(offer.findViewById(R.id.tvDlgDes)));
        offer.findViewById(R.id.tvDlgCancel).performClick();
        // Cancel ignores that version and saves its name, so later automatic checks stay quiet.
        assertEquals("已忽略此版本,可在系统设置里检查更新!", ShadowToast.getTextOfLatestToast());
        assertEquals("1.0.0", SPUtil.getStrValue(app, "isIgnoreUpdate"));
        Robolectric.buildActivity(MainAty.class).setup();
        // Waiting for the second answer keeps the next assert from passing only because the answer
        // had not arrived yet.
        waitFor("the second start's check", () -> checks() == 2);
        assertNull(updateDlg("有新版本可下载"));

        SysSetAty set = open(SysSetAty.class, new Intent());
        // The ignored version is still shown in settings, with a red point next to it.
        waitFor("version", () -> text(set.findViewById(R.id.tv_nowVersion)).equals("有新版本V 1.0.0"));
        assertEquals(View.VISIBLE, set.findViewById(R.id.iv_redpoint).getVisibility());
        // A check started by hand offers the ignored version again.
        tap(set, "检查更新");
        waitFor("the offer in settings", () -> updateDlg("有新版本可下载") != null);
        while (nextStarted() != null) ;
        updateDlg("有新版本可下载").findViewById(R.id.tvDlgOk).performClick();
        // A one-slot array lets the lambda store the intent it finds.
        Intent[] install = new Intent[1];
        waitFor("installer", () -> (install[0] = nextStarted()) != null);
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        File apk = new File(install[0].getData().getPath());
        assertEquals("file://" + apk, install[0].getData().toString());
        assertTrue(apk.getPath().endsWith("/Kids/KidsRelease.apk"));
        // The file must match, byte for byte, what the test server serves at that link.
        assertArrayEquals(read(APK), Files.readAllBytes(apk.toPath()));

        // Now the installed version equals the offered one.
        installedVersion("1.0.0");
        SysSetAty current = open(SysSetAty.class, new Intent());
        waitFor("version", () -> text(current.findViewById(R.id.tv_nowVersion)).equals("当前版本V 1.0.0"));
        assertEquals(View.GONE, current.findViewById(R.id.iv_redpoint).getVisibility());
        tap(current, "检查更新");
        // A check by hand when already current only shows a toast, with no dialog.
        waitFor("said current", () -> ShadowToast.showedToast("目前已是最新版本！"));
    }

    /** Taps the text view where its layout puts a character of [from, to], as a finger would. */
    private static void tapOn(TextView tv, int from, int to) {
        Layout l = tv.getLayout();
        // Scans every pixel column of every line for the first one whose character offset falls in
        // the range.
        for (int line = 0; line < l.getLineCount(); line++) {
            for (int x = (int) l.getLineLeft(line); x <= l.getLineRight(line); x++) {
                int off = l.getOffsetForHorizontal(line, x);
                if (off < from || off > to) continue;
                // Layout coordinates exclude padding, so it is added; the y is the middle of the
                // line.
                float tx = tv.getTotalPaddingLeft() + x, ty = tv.getTotalPaddingTop() + (l.getLineTop(line) + l.getLineBottom(line)) / 2f;
                long t = SystemClock.uptimeMillis();
                tv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, tx, ty, 0));
                tv.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, tx, ty, 0));
                return;
            }
        }
        // Reached when no column maps into the range, e.g. the view has no layout yet or the text
        // is not there.
        throw new AssertionError("not laid out");
    }

    @Test
    public void messagesListTheAccountsNotificationsAndOpenTheirLinks() throws Exception {
        String mobile = register("收消息的妈妈");
        TestUtil.login(mobile);
        MsgAty empty = open(MsgAty.class, new Intent());
        // A new account has no messages, so only the empty view shows.
        waitFor("no messages", () -> empty.findViewById(R.id.llNoData).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, empty.findViewById(R.id.rvMsg).getVisibility());

        String dad = loggedIn("邀请人爸爸");
        String kid = json(api("PUT", "/accounts/kids", dad, "name", "小树", "sex", "true", "relation", "1",
                "birthday", LocalDate.now().minusYears(4).minusMonths(1).toString())).optString("id");
        // The dad invites the mother's mobile to follow his kid, which sends her a message.
        assertEquals("OK", json(api("PUT", "/accounts/invite/" + kid, dad, "username", "小树妈妈", "mobile", mobile)).optString("ec"));
        // Logs in again as the mother so the list below loads her messages.
        TestUtil.login(mobile);
        MsgAty msgs = open(MsgAty.class, new Intent());
        RecyclerView rv = (RecyclerView) msgs.findViewById(R.id.rvMsg);
        // Three rows: the invitation first, then two messages from 亲子派.
        waitFor("messages", () -> rv.getAdapter() != null && rv.getChildCount() == 3);
        assertEquals(View.GONE, msgs.findViewById(R.id.llNoData).getVisibility());
        String[] names = {"邀请人爸爸", "亲子派", "亲子派"};
        String[] bodies = {"邀请人爸爸邀请您一起关注小树的成长", "4~5岁的孩子爱提问、爱表达", "欢迎来到亲子派！"};
        for (int i = 0; i < 3; i++) {
            View row = rv.getChildAt(i);
            assertEquals(names[i], text(row.findViewById(R.id.msg_name)));
            assertTrue(text(row.findViewById(R.id.msg_body)).startsWith(bodies[i]));
        }
        assertTrue(text(rv.getChildAt(0).findViewById(R.id.createdOn)).startsWith(LocalDate.now().toString()));
        // This older message keeps its fixed creation time.
        assertEquals("2016-06-01 09:00", text(rv.getChildAt(2).findViewById(R.id.createdOn)));

        TextView body = (TextView) rv.getChildAt(2).findViewById(R.id.msg_body);
        // Taps the link part of the body, from http to the end.
        tapOn(body, text(body).indexOf("http"), text(body).length());
        Intent web = expectStarted(WebViewAty.class);
        // The link opens in the app's WebViewAty, passed as the url extra.
        assertEquals("http://www.kids.example/help.html", web.getStringExtra("url"));
    }
}
