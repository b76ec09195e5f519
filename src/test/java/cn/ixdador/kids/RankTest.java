/*
 * Checks two ranking screens against the server API: parents ranked by their value, and tasks
 * ranked per age group by how many kids did them. Helpers log in, add kids and mark tasks done
 * over the API. drag then moves the refresh layout like a finger, and rows waits until the list
 * holds an exact row count with its request finished and layout settled. Data is always changed
 * through the API first, and a pull-down refresh must then show it. Loading more needs the list
 * scrolled to its bottom before the upward drag.
 */
package cn.ixdador.kids;

import static cn.ixdador.kids.TestUtil.api;
import static cn.ixdador.kids.TestUtil.expectStarted;
import static cn.ixdador.kids.TestUtil.find;
import static cn.ixdador.kids.TestUtil.json;
import static cn.ixdador.kids.TestUtil.open;
import static cn.ixdador.kids.TestUtil.register;
import static cn.ixdador.kids.TestUtil.shown;
import static cn.ixdador.kids.TestUtil.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import cn.ixdador.kids.activity.LoginAty;
import cn.ixdador.kids.activity.ParChildTaskRankAty;
import cn.ixdador.kids.activity.ParChildValueRankAty;
import cn.ixdador.kids.activity.TaskDetailsAty;

import java.time.LocalDate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The parent-value ranking and the task ranking per age group: refresh, load more, login prompt, a task's page. */
@RunWith(RobolectricTestRunner.class)
public class RankTest {

    private static String session(String mobile) {
        // Logs in with the password every test account shares and returns the session id for later
        // API calls.
        return json(api("POST", "/security/login", null, "mobile", mobile, "password", "123456")).optJSONObject("user").optString("sessionID");
    }

    private static String kid(String sid, int years) {
        // The birthday is years plus one month back, so the kid's age is exactly years; returns
        // the new kid's id.
        return json(api("PUT", "/accounts/kids", sid, "name", "宝宝", "sex", "true", "relation", "2",
                "birthday", LocalDate.now().minusYears(years).minusMonths(1).toString())).optString("id");
    }

    /** The kid did the tasks, marked done by the parent. */
    private static void done(String sid, String kid, String... tasks) {
        // Every completion must answer ec OK; the path is the task id, then the kid id.
        for (String t : tasks) assertEquals("OK", json(api("POST", "/growth/accomplishments/" + t + "/" + kid, sid)).optString("ec"));
    }

    /** Drags the refresh layout by dy (down: refresh at the top, up: more at the bottom), as a finger would. */
    private static void drag(View v, int dy) {
        // All events share one down time. Three moves 20 ms apart cover the distance in thirds,
        // e.g. dy 400 goes 133.3, 266.7 and 400 from the middle, and the lift comes at 80 ms.
        long t = SystemClock.uptimeMillis();
        float x = v.getWidth() / 2f, y = v.getHeight() / 2f;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 3; i++) v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, x, y + dy * i / 3f, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 80, MotionEvent.ACTION_UP, x, y + dy, 0));
    }

    /** Waits for the list to show count rows, its request done and laid out. */
    private static void rows(RecyclerView rv, int count) {
        // The progress bar is looked up from the root view because it is not inside the list.
        View progress = rv.getRootView().findViewById(R.id.pbAcb);
        // Callers read child views right after, so a matching count is not enough. The wait also
        // needs the progress bar hidden and no adapter update or layout still pending.
        waitFor(count + " rows", () -> rv.getAdapter().getItemCount() == count && progress.getVisibility() != View.VISIBLE
                && !rv.hasPendingAdapterUpdates() && !rv.isLayoutRequested());
    }

    private static void toBottom(RecyclerView rv) {
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        // Direction 1 means downward, so false here means the last row is on screen, where an
        // upward drag loads the next page.
        waitFor("bottom", () -> !rv.canScrollVertically(1) && !rv.isLayoutRequested());
    }

    @Test
    public void parentValueRankingShowsMyRankRefreshesLoadsMoreAndAsksToLogIn() {
        // Eight extra accounts make the ranking longer than its first page.
        for (int i = 0; i < 8; i++) register("路人" + i);
        String a = session(register("排行甲")), b = session(register("排行乙"));
        // 排行甲 does nine tasks and 排行乙 six, so 甲 ranks above 乙.
        done(a, kid(a, 5), "t1151", "t2151", "t4151", "t1251", "t2251", "t3251", "t4251", "t5151", "t5251");
        done(b, kid(b, 5), "t1151", "t2151", "t4151", "t1251", "t2251", "t3251");
        int total = 0;
        // Counts all ranked accounts by fetching pages from 1 until one comes back empty. n holds
        // each page's length and ends the loop at 0.
        for (int p = 1, n = 1; n > 0; p++) total += n = json(api("GET", "/accounts/charts/" + p, null)).optJSONArray("accountsOfPage").length();

        ParChildValueRankAty out = open(ParChildValueRankAty.class, new Intent());
        RecyclerView outRv = (RecyclerView) out.findViewById(R.id.rvParChildValueRankList);
        // Eleven rows: the header at position 0 and ten ranked accounts.
        rows(outRv, 11);
        // Logged out, the header row has no text of its own to show.
        assertEquals("|", shown(outRv.getChildAt(0)));
        assertEquals("1|排行甲|54|", shown(outRv.getChildAt(1)));
        View login = find(out.getWindow().getDecorView(), "登录");
        assertEquals(View.VISIBLE, login.getVisibility());
        login.performClick();
        expectStarted(LoginAty.class);

        String mobile = register("排行我");
        String me = TestUtil.login(mobile);
        done(me, kid(me, 5), "t1151", "t2151", "t4151", "t1251");
        // The account registered above joins the ranking after total was counted, so it is added
        // by hand.
        total += 1;
        ParChildValueRankAty aty = open(ParChildValueRankAty.class, new Intent());
        RecyclerView rv = (RecyclerView) aty.findViewById(R.id.rvParChildValueRankList);
        rows(rv, 11);
        assertEquals(View.GONE, find(aty.getWindow().getDecorView(), "登录").getVisibility());
        String header = shown(rv.getChildAt(0));
        // The share is integer division of the accounts ranked below 3rd by all of them; with
        // total 11 it would be 8 × 100 / 11 = 72.
        assertTrue(header, header.startsWith("亲子值\n29|排名3|超过亲子派" + (total - 3) * 100 / total + "%的家长|数据更新于" + LocalDate.now()));
        assertEquals("1|排行甲|54|2|排行乙|39|3|排行我|29|", shown(rv.getChildAt(1)) + shown(rv.getChildAt(2)) + shown(rv.getChildAt(3)));

        // A second kid for 排行乙 does three more tasks, lifting that parent past 54. Only a refresh
        // shows the change.
        done(b, kid(b, 5), "t1151", "t2151", "t4151");
        View ssr = aty.findViewById(R.id.ssrLayout);
        // Dragging down with the list at its top starts a refresh.
        drag(ssr, 400);
        waitFor("refreshed", () -> shown(rv.getChildAt(1)).equals("1|排行乙|63|"));
        // The first row can change before the rest are laid out, so the full wait runs again
        // before reading row 2.
        rows(rv, 11);
        assertEquals("2|排行甲|54|", shown(rv.getChildAt(2)));

        toBottom(rv);
        drag(ssr, -400);
        // After one load-more the list holds up to twenty accounts plus the header, e.g. 25
        // accounts give 21 rows and 15 give 16.
        rows(rv, Math.min(total, 20) + 1);
    }

    @Test
    public void taskRankingPerAgeGroupRefreshesLoadsMoreAndOpensATask() {
        String sid = TestUtil.login(register("任务排行家长"));
        String[] kids = new String[5];
        // Five kids, all aged 3, on one account.
        for (int i = 0; i < kids.length; i++) kids[i] = kid(sid, 3);
        // At first four kids have done t4231 and three t3231, so t4231 ranks first; two kids do
        // t5241.
        for (int i = 0; i < 4; i++) done(sid, kids[i], "t4231");
        for (int i = 0; i < 3; i++) done(sid, kids[i], "t3231");
        done(sid, kids[0], "t5241");
        done(sid, kids[1], "t5241");
        // One liked feedback goes on t4231; the first row's last field then reads 1 and the
        // second's 0.
        api("PUT", "/growth/accomplishments/t4231/feedback", sid, "{\"feedback\":{\"liked\":true}}");

        ParChildTaskRankAty aty = open(ParChildTaskRankAty.class, new Intent());
        RecyclerView rv = (RecyclerView) aty.findViewById(R.id.rvParChildTaskRankList);
        rows(rv, 10);
        assertEquals(View.GONE, find(aty.getWindow().getDecorView(), "登录").getVisibility());
        assertEquals("1|数一数水果| 科学| 1|2|排队小能手| 社会| 0|", shown(rv.getChildAt(0)) + shown(rv.getChildAt(1)));

        // Two more kids on t3231 make it five against four, so the first two rows swap after a
        // refresh.
        done(sid, kids[3], "t3231");
        done(sid, kids[4], "t3231");
        drag(aty.findViewById(R.id.ssrLayout), 400);
        waitFor("refreshed", () -> shown(rv.getChildAt(0)).startsWith("1|排队小能手|"));
        rows(rv, 10);
        assertTrue(shown(rv.getChildAt(1)).startsWith("2|数一数水果|"));

        toBottom(rv);
        drag(aty.findViewById(R.id.ssrLayout), -400);
        // Loading more adds two rows to the first ten.
        rows(rv, 12);
        // Scrolled back to the top, child 0 is again the first row once the new tab's list loads.
        rv.scrollToPosition(0);

        aty.findViewById(R.id.rbFourFive).performClick();
        // The 4~5 tab reloads the list, and its top row is 彩泥小动物.
        waitFor("4~5岁", () -> shown(rv.getChildAt(0)).startsWith("1|彩泥小动物| 艺术|"));
        rows(rv, 10);
        // Tapping a row opens its task by id; this group's top row is t5241, which two kids did.
        rv.getChildAt(0).performClick();
        assertEquals("t5241", expectStarted(TaskDetailsAty.class).getStringExtra("taskId"));
    }
}
