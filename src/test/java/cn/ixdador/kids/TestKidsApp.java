/*
 * Prepares each test's Application before the app's own start-up runs. It lets xUtils take the new
 * instance and routes http URLs through Android's handler once per JVM. It then waits out and
 * discards a previous test's requests and clears the app's statics. Earlier requests must finish
 * before their queued answers are dropped, and everything is reset before super.onCreate
 * initialises the app.
 */
package cn.ixdador.kids;

import android.os.Handler;

import cn.ixdador.kids.model.ModGrowUpFrgmt;
import cn.ixdador.kids.model.ModKnowledgeFrgmt;
import cn.ixdador.kids.utils.ImgUtil;
import cn.jpush.android.api.JPushInterface;

import java.lang.reflect.Field;
import java.net.URL;
import java.net.URLStreamHandler;
import java.util.concurrent.ThreadPoolExecutor;

import org.xutils.common.task.PriorityExecutor;
import org.xutils.http.HttpTask;
import org.xutils.x;

/**
 * The app as each test starts it, on Android's own HTTP stack. Robolectric makes a new Application per test in
 * the same class loader, and x.Ext.init keeps the first one it is given (x.app() would be a finished test's).
 * The JVM's HttpURLConnection drops the body of a 401 answer to a request with a body (streaming mode), where
 * Android's (the platform's OkHttp) keeps it: SRUtil reads its "ec". The app's statics outlive a test (a finished
 * activity is never destroyed here): each test starts with what a new process (a fresh install for the push switch)
 * has, without the answers to an earlier test's requests.
 */
public class TestKidsApp extends KidsApp {
    /**
     * Set once the handler factory is installed, because URL.setURLStreamHandlerFactory throws on
     * a second call in the same JVM.
     */
    private static boolean androidHttp;

    @Override
    public void onCreate() {
        try {
            Field app = x.Ext.class.getDeclaredField("app");
            app.setAccessible(true);
            // Cleared so that the next x.Ext.init accepts this Application.
            app.set(null, null);
            if (!androidHttp) {
                URLStreamHandler http = (URLStreamHandler) Class.forName("com.android.okhttp.HttpHandler").getDeclaredConstructor().newInstance();
                // Other protocols get null, which leaves them to the JVM's default handlers.
                URL.setURLStreamHandlerFactory(protocol -> "http".equals(protocol) ? http : null);
                androidHttp = true;
            }
            Field executor = HttpTask.class.getDeclaredField("HTTP_EXECUTOR");
            executor.setAccessible(true);
            ThreadPoolExecutor pool = ((PriorityExecutor) executor.get(null)).getThreadPoolExecutor();
            // Polls every 20 ms, for at most 15 s, until the xUtils pool has no running or queued
            // request.
            for (long end = System.currentTimeMillis() + 15000; (pool.getActiveCount() > 0 || !pool.getQueue().isEmpty())
                    && System.currentTimeMillis() < end; ) Thread.sleep(20);
            // Dropping the handler's pending messages discards the answers to those requests, so
            // they never reach this test's screens.
            Field answers = Class.forName("org.xutils.common.task.TaskProxy").getDeclaredField("sHandler");
            answers.setAccessible(true);
            ((Handler) answers.get(null)).removeCallbacksAndMessages(null);
        } catch (ReflectiveOperationException | InterruptedException e) {
            throw new IllegalStateException(e);
        }
        ImgUtil.getmImgs().clear();
        ImgUtil.setmAtySelectedImgSumCount(0);
        ModGrowUpFrgmt.clear();
        ModKnowledgeFrgmt.KFB_ALIAS.clear();
        mKidsAppHandler = null;
        clearAllAty();
        JPushInterface.resumePush(this);
        super.onCreate();
    }
}
