/*
 * Helpers the tests call: waits that run the Robolectric main looper until a condition holds,
 * checks on started activities, text lookups over view trees, and raw HTTP calls to the backend
 * that register, log in and read data outside the app. The waits advance the looper clock and also
 * sleep in real time, so the app's background HTTP threads can answer while callbacks fall due.
 * Backend and parse errors become AssertionError, so a broken call fails the test where it
 * happens.
 */
package cn.ixdador.kids;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.ixdador.kids.utils.ProSpecifyUtil;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.time.Duration;
import java.time.LocalDate;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Shared steps of the tests: waiting for the app's requests, direct calls to the backend stand-in, a logged-in account. */
public final class TestUtil {
    /**
     * Seeded from the start time so separate runs get different numbers: each millisecond mod 10^7
     * owns a block of ten, e.g. 1234567 gives 13812345670 and the first newMobile 13812345671; the
     * largest seed gives 13899999990, still eleven digits.
     */
    private static final AtomicLong MOBILE = new AtomicLong(13800000000L + System.currentTimeMillis() % 10000000L * 10);

    private TestUtil() {
    }

    /** Runs the main looper, its clock moving on, until the condition holds; fails after 15 s. */
    public static void waitFor(String what, java.util.function.BooleanSupplier condition) {
        // The deadline is wall-clock time, not looper time.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
            // Advances the looper 50 ms so delayed callbacks run, then sleeps 20 ms so worker
            // threads get on; the condition is checked first, so one that already holds runs
            // nothing.
            idle(50);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Moves the main looper's clock on by ms, running what falls due. */
    public static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Picks the date in the date picker shown (the pickerview stand-in's DatePickerDialog) and confirms it. */
    public static void pickDate(LocalDate d) {
        DatePickerDialog dlg = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from 0, hence the minus one.
        dlg.updateDate(d.getYear(), d.getMonthValue() - 1, d.getDayOfMonth());
        dlg.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the positive button's listener run on the looper.
        idle(100);
    }

    /** The next activity the app started, or null. */
    public static Intent nextStarted() {
        // Each call removes the intent it returns from the recorded starts.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Waits for the app to start an activity, checks its class and returns the intent. */
    public static Intent expectStarted(Class<? extends Activity> cls) {
        final Intent[] next = new Intent[1];
        waitFor(cls.getSimpleName(), () -> (next[0] = nextStarted()) != null);
        // The first start recorded must be cls; any other start fails, even if cls follows it.
        if (!cls.getName().equals(next[0].getComponent().getClassName())) {
            fail("expected " + cls.getName() + " but " + next[0].getComponent().getClassName() + " was started");
        }
        return next[0];
    }

    /** The texts of the visible TextViews under v, each followed by '|'. */
    public static String shown(View v) {
        // Hidden subtrees add nothing, whether INVISIBLE or GONE.
        if (v.getVisibility() != View.VISIBLE) return "";
        // A TextView, Button or EditText ends the descent with its own text; a visible row of "1"
        // and "step" gives "1|step|".
        if (v instanceof TextView) return ((TextView) v).getText() + "|";
        StringBuilder s = new StringBuilder();
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) s.append(shown(((ViewGroup) v).getChildAt(i)));
        return s.toString();
    }

    public static String shown(Activity a) {
        return shown(a.findViewById(android.R.id.content));
    }

    /** The view under root showing the text. */
    public static TextView find(View root, String text) {
        // Depth-first in child order, the first match wins; a TextView that does not match gives
        // null, having no children to search.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return (TextView) root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextView v = find(((ViewGroup) root).getChildAt(i), text);
            if (v != null) return v;
        }
        return null;
    }

    /** Builds, creates and shows the screen for the intent, as the system would after startActivity. */
    public static <T extends Activity> T open(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /**
     * A request to the backend stand-in, the way the app sends it (form fields, or one lone value as a raw JSON body,
     * header SessionID); answers the body.
     */
    public static String api(String method, String path, String sessionId, String... form) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL("http://api.example:3000" + path).openConnection();
            c.setRequestMethod(method);
            // Every request carries header KA with value 3, and SessionID only when a session is
            // given.
            c.setRequestProperty("KA", "3");
            if (sessionId != null) c.setRequestProperty("SessionID", sessionId);
            if (form.length > 0) {
                // One lone value is the whole body and the pair loop does not run; otherwise pairs
                // build key=value&key=value with only the values URL-encoded, and an odd count
                // above one leaves its last value out.
                StringBuilder body = new StringBuilder(form.length == 1 ? form[0] : "");
                for (int i = 0; i + 1 < form.length; i += 2) {
                    body.append(i == 0 ? "" : "&").append(form[i]).append('=').append(URLEncoder.encode(form[i + 1], "UTF-8"));
                }
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", form.length == 1 ? "application/json" : "application/x-www-form-urlencoded;charset=UTF-8");
                try (OutputStream out = c.getOutputStream()) {
                    out.write(body.toString().getBytes("UTF-8"));
                }
            }
            // Error answers are read from the error stream so their body still comes back; when
            // there is none, in is null and the answer is an empty string.
            InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] b = new byte[8192];
            // Copies until read returns -1 at the end of the stream.
            for (int n; in != null && (n = in.read(b)) > 0; ) buf.write(b, 0, n);
            return buf.toString("UTF-8");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The bytes a host serves at the url (the stand-in's file hosts). */
    public static byte[] read(String url) {
        try (InputStream in = new URL(url).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] b = new byte[8192];
            for (int n; (n = in.read(b)) > 0; ) out.write(b, 0, n);
            return out.toByteArray();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Parse errors fail with the text itself as the message, showing what the backend sent.
     */
    public static JSONObject json(String text) {
        try {
            return new JSONObject(text);
        } catch (Exception e) {
            throw new AssertionError(text, e);
        }
    }

    /** Types a twelfth digit at the end of a mobile number field, as the keyboard does: the field keeps the eleven, the cursor at their end. */
    public static void typeTwelfthDigit(EditText et, String mobile) {
        et.setText(mobile);
        et.setSelection(mobile.length());
        // Appending passes through the field's input filters, which must refuse the twelfth digit
        // for the checks below to hold.
        et.getText().append("9");
        assertEquals(mobile, et.getText().toString());
        assertEquals(mobile.length(), et.getSelectionStart());
    }

    /** Runs the steps with the backend out of reach (its proxy port closed, no open connection), as on a network that fails. */
    public static void unreachable(Runnable steps) {
        String port = System.getProperty("http.proxyPort");
        // Port 0 asks the system for a free port; the socket closes at the end of this block, so
        // the steps find nothing listening there.
        try (java.net.ServerSocket closed = new java.net.ServerSocket(0)) {
            System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
            // Pooled connections are evicted by reflection on Android's OkHttp, so no open
            // connection skips the new proxy port.
            Object pool = Class.forName("com.android.okhttp.ConfigAwareConnectionPool").getMethod("getInstance").invoke(null);
            Object connections = pool.getClass().getMethod("get").invoke(pool);
            connections.getClass().getMethod("evictAll").invoke(connections);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        try {
            steps.run();
        } finally {
            // The proxy port is put back even when a step fails.
            System.setProperty("http.proxyPort", port);
        }
    }

    /** A mobile number no account has yet. */
    public static String newMobile() {
        // An atomic increment gives each call a new number, even across threads.
        return String.valueOf(MOBILE.incrementAndGet());
    }

    /** Registers a new account on the backend and returns its mobile (password "123456"). */
    public static String register(String name) {
        String mobile = newMobile();
        // The verify code comes back in the backend's answer, so registration needs no SMS.
        String code = json(api("GET", "/security/verify/sms4reg/" + mobile, null)).optString("verifyCode");
        api("PUT", "/accounts", null, "mobile", mobile, "password", "123456", "username", name, "code", code);
        return mobile;
    }

    /** Logs the account in on the backend and caches it in the app as LoginAty does; answers the session id. */
    public static String login(String mobile) {
        JSONObject user = json(api("POST", "/security/login", null, "mobile", mobile, "password", "123456")).optJSONObject("user");
        // Caching lets screens opened afterwards start already logged in as this account.
        ProSpecifyUtil.cacheAccountInfo(mobile, "123456", user);
        return user.optString("sessionID");
    }

    /** A new account, logged in in the app; answers the session id. */
    public static String loggedIn(String name) {
        return login(register(name));
    }
}
