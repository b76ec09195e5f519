/*
 * Drives push handling under Robolectric, from login through arriving and tapped pushes. The test
 * registers a parent and adds a kid over the server API, then logs in through LoginAty and checks
 * the alias and tags the app registers. It then sends push broadcasts to the app and checks the
 * saved flags, icons and started screens. push builds each broadcast, and logs reads Robolectric's
 * captured log lines to see when JPushUtil has finished and what it sent. Order matters: MainAty
 * must be on its home screen before pushes arrive, and the started-activity queue is drained
 * before the tapped-push part.
 */
package cn.ixdador.kids;

import static cn.ixdador.kids.TestUtil.api;
import static cn.ixdador.kids.TestUtil.expectStarted;
import static cn.ixdador.kids.TestUtil.idle;
import static cn.ixdador.kids.TestUtil.json;
import static cn.ixdador.kids.TestUtil.open;
import static cn.ixdador.kids.TestUtil.register;
import static cn.ixdador.kids.TestUtil.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.ixdador.kids.activity.LoginAty;
import cn.ixdador.kids.activity.MainAty;
import cn.ixdador.kids.activity.TaskDetailsAty;
import cn.ixdador.kids.utils.SPUtil;
import cn.jpush.android.api.JPushInterface;

import java.time.LocalDate;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** Pushes through the JPush stand-in: alias and tags after login, red dots on arrival, the screen a tapped push opens. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    private final Context app = RuntimeEnvironment.getApplication();

    /** Sends the broadcast the push service sends to the app for a push of that subtype. */
    private void push(String action, String subtype) {
        // Wraps the subtype in a one-key JSON object, e.g. Notification gives
        // {"subtype":"Notification"}, and sends it with a fixed message text.
        push(action, "{\"subtype\":\"" + subtype + "\"}", "新消息");
    }

    private void push(String action, String extras, String message) {
        // The action decides which kind of push the app handles, and the extras and message go
        // under JPush's own keys. idle(100) then lets that handling run before the caller asserts.
        app.sendBroadcast(new Intent(action).addCategory(app.getPackageName())
                .putExtra(JPushInterface.EXTRA_EXTRA, extras).putExtra(JPushInterface.EXTRA_MESSAGE, message));
        idle(100);
    }

    private static List<ShadowLog.LogItem> logs(String tag) {
        return ShadowLog.getLogsForTag(tag);
    }

    @Test
    public void loginSetsAliasAndTagsAndPushesRaiseRedDotsAndOpenTheirScreens() throws Exception {
        String mobile = register("推送家长");
        JSONObject user = json(api("POST", "/security/login", null, "mobile", mobile, "password", "123456")).getJSONObject("user");
        // The birthday is four years and one month back, so the kid is 4 and its age tag below is
        // age4.
        String kid = json(api("PUT", "/accounts/kids", user.getString("sessionID"), "name", "小推", "sex", "true", "relation", "2",
                "birthday", LocalDate.now().minusYears(4).minusMonths(1).toString())).optString("id");
        LoginAty login = open(LoginAty.class, new Intent());
        ((EditText) login.findViewById(R.id.etUserCode)).setText(mobile);
        ((EditText) login.findViewById(R.id.etPassWord)).setText("123456");
        // Calls the button handler directly; it ignores the view argument here, so null is passed.
        login.login(null);
        MainAty main = open(MainAty.class, expectStarted(MainAty.class));
        String alias = user.getJSONObject("aliasAndTags").getString("alias");
        // The alias comes from the login answer, and the app saves the alias it set under
        // isJPushAliasSet. A match means this account's alias was set.
        waitFor("alias set", () -> alias.equals(SPUtil.getStrValue(app, "isJPushAliasSet")));
        waitFor("tags set", () -> logs("JPushUtil").stream().anyMatch(l -> l.msg.equals("Tags Set Success！")));
        // The first line under this tag is JSON of what was sent. The tags are kid_ plus the new
        // kid's id, then the age tag.
        JSONObject tags = json(logs("JPushUtil alias & tags").get(0).msg);
        assertEquals("[\"kid_" + kid + "\",\"age4\"]", tags.getJSONArray("tags").toString());

        waitFor("home", () -> main.findViewById(R.id.ivMsg) != null);
        ImageView envelope = (ImageView) main.findViewById(R.id.ivMsg);
        // Icons are checked by the resource id the drawable was made from, not by pixels; before
        // any push the envelope is plain.
        assertEquals(R.mipmap.iv_msg, shadowOf(envelope.getDrawable()).getCreatedFromResId());
        push(JPushInterface.ACTION_MESSAGE_RECEIVED, "Notification");
        assertEquals(R.mipmap.iv_msg_red, shadowOf(envelope.getDrawable()).getCreatedFromResId());
        // The red dot is also persisted, so it would survive leaving the screen.
        assertEquals("1", SPUtil.getStrValue(app, "tipsNotification"));
        RadioButton timeTab = (RadioButton) main.findViewById(R.id.rbMainTimeRcd);
        // Index 1 of the compound drawables is the top one, which is this tab's icon.
        assertEquals(R.mipmap.ic_maintimercdnofocus, shadowOf(timeTab.getCompoundDrawables()[1]).getCreatedFromResId());
        push(JPushInterface.ACTION_MESSAGE_RECEIVED, "Reminiscence");
        assertEquals(R.mipmap.ic_maintimercdnofocusmsg, shadowOf(timeTab.getCompoundDrawables()[1]).getCreatedFromResId());
        assertEquals("1", SPUtil.getStrValue(app, "tipsReminiscence"));

        while (TestUtil.nextStarted() != null) ;
        for (String subtype : new String[]{"Home", "Notification", "Reminiscence"}) {
            push(JPushInterface.ACTION_NOTIFICATION_OPENED, subtype);
            expectStarted(MainAty.class);
        }
        // Unlike the others, an Accomplishment push carries a taskId and opens TaskDetailsAty with
        // the account's kid id and name.
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, "{\"subtype\":\"Accomplishment\",\"taskId\":\"t1131\"}", "小推完成了任务");
        Intent opened = expectStarted(TaskDetailsAty.class);
        assertEquals(kid + "|小推", opened.getStringExtra("kidId") + "|" + opened.getStringExtra("kidName"));
        TaskDetailsAty task = open(TaskDetailsAty.class, opened);
        // Title and value arrive from the server for that taskId, so the wait holds until both
        // views exist and are filled.
        waitFor("the task", () -> task.findViewById(R.id.tvTaskTitle) != null
                && "靠墙站一站|+5亲子值".equals(((TextView) task.findViewById(R.id.tvTaskTitle)).getText() + "|"
                + ((TextView) task.findViewById(R.id.tvTaskKidsValue)).getText()));
        // Going back from a task opened by a push starts MainAty rather than only closing the
        // screen.
        task.findViewById(R.id.rlAcbLeft).performClick();
        expectStarted(MainAty.class);
    }
}
