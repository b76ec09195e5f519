/*
 * Runs the app's start from SplashAty under Robolectric in three cases. A first launch fetches an
 * upload token, shows a four-page guide and then goes on to login or the main screen. A later
 * launch goes to login, or to the main screen once logged in. A launch with no network, or with a
 * failing token request, shows a toast or simply goes on. The isFirstOpenApp value in SPUtil
 * decides whether the guide is shown, and toLogin saves it. Each test checks the started screen
 * with expectStarted and whether SplashAty finished.
 */
package cn.ixdador.kids;

import static cn.ixdador.kids.TestUtil.expectStarted;
import static cn.ixdador.kids.TestUtil.idle;
import static cn.ixdador.kids.TestUtil.loggedIn;
import static cn.ixdador.kids.TestUtil.nextStarted;
import static cn.ixdador.kids.TestUtil.open;
import static cn.ixdador.kids.TestUtil.unreachable;
import static cn.ixdador.kids.TestUtil.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import cn.ixdador.kids.activity.GuideAty;
import cn.ixdador.kids.activity.LoginAty;
import cn.ixdador.kids.activity.MainAty;
import cn.ixdador.kids.activity.SplashAty;
import cn.ixdador.kids.utils.SPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The launch from SplashAty: upload token, guide on the first launch, then login or main screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void firstLaunchFetchesTokenAndGuidesToLoginOrBrowsing() {
        SplashAty splash = Robolectric.buildActivity(SplashAty.class).setup().get();
        Intent guide = expectStarted(GuideAty.class);
        // A non-empty qiNiuUploadFileToken shows the token was fetched and saved before the guide
        // opened.
        assertFalse(SPUtil.getStrValue(app, "qiNiuUploadFileToken").isEmpty());
        assertTrue(splash.isFinishing());

        // recreated (as after a rotation), the page keeps its image
        ImageView img = (ImageView) Robolectric.buildActivity(GuideAty.class, guide).setup().recreate().get().findViewById(R.id.ivSplash);
        // The first page shows bg_guideaty1, the image a fresh guide starts on.
        assertEquals(R.mipmap.bg_guideaty1, shadowOf(img.getDrawable()).getCreatedFromResId());

        GuideAty aty = open(GuideAty.class, guide);
        ViewPager pager = (ViewPager) aty.findViewById(R.id.vpSplash);
        assertEquals(4, pager.getAdapter().getCount());
        View btmBar = aty.findViewById(R.id.llBtmBar);
        // Moves to pages 1, 2 and 3 in turn, checking the bottom bar is hidden before each move;
        // idle lets the page change finish.
        for (int page = 1; page < 4; page++) {
            assertEquals(View.GONE, btmBar.getVisibility());
            pager.setCurrentItem(page);
            idle(500);
        }
        // The bottom bar shows only on the last page.
        assertEquals(View.VISIBLE, btmBar.getVisibility());
        aty.toLogin(null);
        expectStarted(LoginAty.class);
        // Leaving the guide saves isFirstOpenApp as 1, so later launches skip it.
        assertEquals("1", SPUtil.getStrValue(app, "isFirstOpenApp"));

        // Browsing without login starts MainAty straight from the guide.
        open(GuideAty.class, guide).toMain(null);
        expectStarted(MainAty.class);
    }

    @Test
    public void laterLaunchOpensLoginThenMainOnceLoggedIn() {
        // Marks the guide as seen, so the launch goes to login.
        SPUtil.putValue2SP(app, "isFirstOpenApp", "1");
        Robolectric.buildActivity(SplashAty.class).setup();
        expectStarted(LoginAty.class);

        loggedIn("启动测试");
        Robolectric.buildActivity(SplashAty.class).setup();
        expectStarted(MainAty.class);
    }

    @Test
    public void offlineOrWithoutTokenShowsToastAndGoesOn() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        // With no active network the splash treats the device as offline; the saved network is
        // restored below.
        shadowOf(cm).setActiveNetworkInfo(null);
        SplashAty splash = Robolectric.buildActivity(SplashAty.class).setup().get();
        // Gives the splash time to show its toast and move on.
        idle(3000);
        assertEquals("当前网络不可用，请检查你的网络设置", ShadowToast.getTextOfLatestToast());
        expectStarted(GuideAty.class);
        assertTrue(splash.isFinishing());

        // the token request fails on the network
        shadowOf(cm).setActiveNetworkInfo(network);
        unreachable(() -> {
            SplashAty again = Robolectric.buildActivity(SplashAty.class).setup().get();
            idle(1000);
            // The splash still finishes after the failed request instead of stopping on it.
            waitFor("guide", again::isFinishing);
        });
        expectStarted(GuideAty.class);
    }
}
