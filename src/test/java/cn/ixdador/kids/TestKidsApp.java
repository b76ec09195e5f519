package cn.ixdador.kids;

import java.lang.reflect.Field;
import java.net.URL;
import java.net.URLStreamHandler;

import org.xutils.x;

/**
 * The app as each test starts it, on Android's own HTTP stack. Robolectric makes a new Application per test in
 * the same class loader, and x.Ext.init keeps the first one it is given (x.app() would be a finished test's).
 * The JVM's HttpURLConnection drops the body of a 401 answer to a request with a body (streaming mode), where
 * Android's (the platform's OkHttp) keeps it: SRUtil reads its "ec".
 */
public class TestKidsApp extends KidsApp {
    private static boolean androidHttp;

    @Override
    public void onCreate() {
        try {
            Field app = x.Ext.class.getDeclaredField("app");
            app.setAccessible(true);
            app.set(null, null);
            if (!androidHttp) {
                URLStreamHandler http = (URLStreamHandler) Class.forName("com.android.okhttp.HttpHandler").getDeclaredConstructor().newInstance();
                URL.setURLStreamHandlerFactory(protocol -> "http".equals(protocol) ? http : null);
                androidHttp = true;
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}
