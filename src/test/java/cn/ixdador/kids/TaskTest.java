/*
 * Drives the task screens end to end under Robolectric against the backend. Helpers register
 * accounts and kids and post assessment answers straight over HTTP, then open TaskDetailsAty,
 * MainAty or MyTaskAty. The tests poll the main looper until the app's own requests have answered.
 * A screen counts as ready by how many log lines the app wrote under fixed tags and by which list
 * rows are bound, so each wait names the answer count it expects. Results are checked on screen
 * and again by reading the task back from the backend.
 */
package cn.ixdador.kids;

import static cn.ixdador.kids.TestUtil.api;
import static cn.ixdador.kids.TestUtil.expectStarted;
import static cn.ixdador.kids.TestUtil.find;
import static cn.ixdador.kids.TestUtil.json;
import static cn.ixdador.kids.TestUtil.loggedIn;
import static cn.ixdador.kids.TestUtil.nextStarted;
import static cn.ixdador.kids.TestUtil.open;
import static cn.ixdador.kids.TestUtil.register;
import static cn.ixdador.kids.TestUtil.shown;
import static cn.ixdador.kids.TestUtil.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixdador.kids.activity.InviteParentAty;
import cn.ixdador.kids.activity.KnowledgeListAty;
import cn.ixdador.kids.activity.MainAty;
import cn.ixdador.kids.activity.MyTaskAty;
import cn.ixdador.kids.activity.TaskDetailsAty;
import cn.ixdador.kids.utils.ProSpecifyUtil;

import java.time.LocalDate;
import java.time.ZoneOffset;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Tasks: reading one, marking it done, likes, comments, inviting the other parent, its knowledge, sharing; my tasks. */
@RunWith(RobolectricTestRunner.class)
public class TaskTest {
    /**
     * Path prefix of task t1131's backend resource; tests append "comments" or a kid id to it.
     */
    private static final String T1131 = "/growth/accomplishments/t1131/";

    /** A session of a new account, not cached in the app. */
    private static String session(String name) {
        // Registers and logs in only on the backend, without caching in the app, so the app stays
        // on the test's own account while this second account writes as someone else.
        return json(api("POST", "/security/login", null, "mobile", register(name), "password", "123456")).optJSONObject("user").optString("sessionID");
    }

    /** A kid (3 years and a month, mother's) of the account with answers (type, indicator, "1"/"2", ...) at age 3; answers its id. */
    private static String kid(String sid, String name, String... answers) throws Exception {
        // The birthday three years and a month back puts the kid in the age-3 bracket that the
        // assessments below are posted for.
        String kid = json(api("PUT", "/accounts/kids", sid, "name", name, "sex", "true", "relation", "2",
                "birthday", LocalDate.now().minusYears(3).minusMonths(1).toString())).optString("id");
        // Answers are read as triples, so their count must be a multiple of three; for example
        // "a1", "i1131", "2" posts to /growth/assessments/a1/<kid>/3 one objective with an empty
        // "o" holding the single indicator i1131 matched "2".
        for (int i = 0; i < answers.length; i += 3) {
            JSONObject ind = new JSONObject().put("i", answers[i + 1]).put("matched", answers[i + 2]);
            JSONObject body = new JSONObject().put("objectives", new JSONArray().put(new JSONObject().put("o", "").put("indicators", new JSONArray().put(ind))));
            // The lone JSON string goes out as a raw JSON body through api.
            api("POST", "/growth/assessments/" + answers[i] + "/" + kid + "/3", sid, body.toString());
        }
        return kid;
    }

    /** A logged-in mother with one kid 豆豆, cached as the app's current kid (as the growth tab does); answers session and kid id. */
    private static String[] mother(String name) throws Exception {
        String sid = loggedIn(name), kid = kid(sid, "豆豆");
        // Reads the account's kid list back and caches its first entry, the kid just made, as the
        // app's current kid, so screens opened next act for it.
        ProSpecifyUtil.cacheChildInfo(ProSpecifyUtil.structChildModel(new JSONArray(api("GET", "/accounts/kids/1", sid)).getJSONObject(0)));
        return new String[]{sid, kid};
    }

    private static JSONObject task(String sid, String kid, String task) {
        // The accomplishment object for this task and kid as the backend now holds it, read with
        // the given session.
        return json(api("GET", "/growth/accomplishments/" + task + "/" + kid, sid)).optJSONObject("accomplishment");
    }

    private static TaskDetailsAty details(Intent intent) {
        TaskDetailsAty a = open(TaskDetailsAty.class, intent);
        // Exactly one task answer and one comments answer must have been logged and row 0 bound; a
        // screen that loaded twice would never match and would time out.
        waitFor("task and comments", () -> logs("TaskDetailsAty 任务详情") == 1 && logs("TaskDetailsAty 所有评论") == 1 && row(a, 0) != null);
        return a;
    }

    private static TaskDetailsAty details(String task, String kid) {
        return details(new Intent().putExtra("taskId", task).putExtra("kidId", kid).putExtra("kidName", "豆豆"));
    }

    private static int logs(String tag) {
        // Number of app log lines so far under the tag; the tests use it as a count of answers a
        // screen has handled.
        return ShadowLog.getLogsForTag(tag).size();
    }

    /** Row pos of the task screen (0: the task, then comments), scrolled into view once bound. */
    private static View row(TaskDetailsAty a, int pos) {
        RecyclerView rv = (RecyclerView) a.findViewById(R.id.rvTaskDetails);
        // Null while adapter changes are pending or the row does not exist yet, so callers poll
        // through waitFor.
        if (rv.hasPendingAdapterUpdates() || rv.getAdapter().getItemCount() <= pos) return null;
        RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(pos);
        // An unbound row is scrolled to, so that a later poll finds its holder.
        if (h == null) rv.scrollToPosition(pos);
        return h == null ? null : h.itemView;
    }

    private static View row(TaskDetailsAty a, int pos, String what) {
        // One-slot array so the lambda can hand out the row it found.
        View[] v = new View[1];
        waitFor(what, () -> (v[0] = row(a, pos)) != null);
        return v[0];
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void toast(String text) {
        // Polls the latest toast, since the app shows it only once its request answers.
        waitFor(text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static MainAty openMain() {
        // Home is ready when the kid header exists, the latest dialog is no longer showing and the
        // hot list has no pending updates; all recorded starts are then drained so later
        // expectStarted calls see only starts caused by the test's clicks.
        MainAty main = Robolectric.buildActivity(MainAty.class).setup().get();
        waitFor("home", () -> main.findViewById(R.id.tvChildAge) != null && !ShadowDialog.getLatestDialog().isShowing()
                && !((RecyclerView) main.findViewById(R.id.rvMainHotList)).hasPendingAdapterUpdates());
        while (nextStarted() != null) ; // the location permission request
        return main;
    }

    @Test
    public void openTaskShowsTitleValueStepsPictureAndComments() throws Exception {
        String[] me = mother("豆豆妈");
        // The other account comments before the screen opens, so the first comments answer already
        // holds it.
        api("PUT", T1131 + "comments", session("路人"), "{\"comment\":{\"body\":{\"text\":\"我们每天都练\"}}}");
        TaskDetailsAty a = details("t1131", me[1]);
        View task = row(a, 0);
        assertEquals("靠墙站一站|+5亲子值|后脑、背、臀、脚跟贴墙站立，帮孩子感受挺直的身体。", text(task, R.id.tvTaskTitle) + "|"
                + text(task, R.id.tvTaskKidsValue) + "|" + text(task, R.id.tvTaskContent));
        assertEquals("1|和孩子一起背靠墙站好，后脑、背、臀、脚跟都贴住墙|2|坚持数到10再放松，每天练习3次|", shown(task.findViewById(R.id.llTaskObjectiveItem)));
        assertEquals(View.VISIBLE, task.findViewById(R.id.ivTaskBigImg).getVisibility());
        assertEquals(View.GONE, task.findViewById(R.id.tvNoCmts).getVisibility());
        assertEquals(View.VISIBLE, task.findViewById(R.id.btnFinish).getVisibility());
        View cmt = row(a, 1, "comment");
        assertEquals("路人|我们每天都练", text(cmt, R.id.tvTackComName) + "|" + text(cmt, R.id.tvTackComInfo));
        // Only the shape of the date is checked, down to milliseconds, since its value depends on
        // when the backend stored the comment.
        assertTrue(text(cmt, R.id.tvTackComDate).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d\\.\\d{3}"));
        KeyEvent volume = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP);
        assertFalse(a.onKeyDown(volume.getKeyCode(), volume)); // left to the system, the screen stays
        assertFalse(a.isFinishing());
    }

    @Test
    public void markDoneAfterPromptRecordsItAndBackReloadsTheGrowthTab() throws Exception {
        // The kid gets one a1 answer before home opens; the growth tab is then expected to list
        // 靠墙站一站.
        String sid = loggedIn("乐乐妈"), kid = kid(sid, "乐乐", "a1", "i1131", "2");
        MainAty main = openMain();
        ViewPager pager = (ViewPager) main.findViewById(R.id.vpTask);
        // Waits for layout as well as the title, since a pager of zero height has not measured its
        // pages yet.
        waitFor("task group", () -> find(pager, "靠墙站一站") != null && pager.getHeight() > 0);
        // Index 2 of getCompoundDrawables is the right-hand drawable; ic_noyellow here and
        // ic_okyellow after the reload tell the two states apart.
        assertEquals(R.mipmap.ic_noyellow, shadowOf(find(pager, "靠墙站一站").getCompoundDrawables()[2]).getCreatedFromResId());
        find(pager, "靠墙站一站").performClick();
        Intent intent = expectStarted(TaskDetailsAty.class);
        TaskDetailsAty a = details(intent);
        TextView finish = (TextView) row(a, 0).findViewById(R.id.btnFinish);
        finish.performClick();
        Dialog prompt = ShadowDialog.getLatestDialog();
        // The prompt names the kid and the indicator the task is measured by.
        assertEquals("乐乐是否达到任务指标：\n站立、行走时身体基本保持正直", text(prompt.getWindow().getDecorView(), R.id.tvDlgDes));
        prompt.findViewById(R.id.tvDlgOk).performClick();
        toast("任务已完成!");
        assertEquals("已完成", finish.getText().toString());
        JSONObject t = task(sid, kid, "t1131");
        assertEquals("Accomplished|true", t.optString("state") + "|" + t.optString("readOnly"));
        // The score of 5 matches the +5 shown on the task.
        assertEquals(5, json(api("GET", "/accounts", sid)).optInt("score"));
        assertTrue(api("POST", T1131 + kid, sid).contains("0x00000001")); // no second time

        a.findViewById(R.id.rlAcbLeft).performClick();
        assertTrue(a.isFinishing());
        // Robolectric does not pass a finished activity's result back by itself, so the test hands
        // MainAty the result code TaskDetailsAty set, which is what the growth tab reloads on.
        shadowOf(main).receiveResult(intent, shadowOf(a).getResultCode(), null);
        waitFor("done in the growth tab", () -> find(pager, "靠墙站一站") != null
                && shadowOf(find(pager, "靠墙站一站").getCompoundDrawables()[2]).getCreatedFromResId() == R.mipmap.ic_okyellow);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
    }

    @Test
    public void likedThenDislikedWithoutAReasonThenLikedAndTakenBack() throws Exception {
        String[] me = mother("点赞妈");
        TaskDetailsAty a = details("t1131", me[1]);
        View task = row(a, 0);
        // Both icons keep their state in their tags as Boolean, which the waits below poll.
        ImageView like = (ImageView) task.findViewById(R.id.ivIsuseImg), dislike = (ImageView) task.findViewById(R.id.ivIsUnlessImg);
        task.findViewById(R.id.llTaskUseful).performClick();
        waitFor("liked", () -> Boolean.TRUE.equals(like.getTag()));
        // the reason dialog confirmed empty: the like is taken back and the dislike stored as given
        task.findViewById(R.id.llTaskUseless).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvDlgOk).performClick();
        // Dislike turns on and like turns off in the same step.
        waitFor("disliked", () -> Boolean.TRUE.equals(dislike.getTag()) && Boolean.FALSE.equals(like.getTag()));
        JSONObject d = task(me[0], me[1], "t1131");
        // likedCount falls back to 0 because the earlier like was withdrawn.
        assertEquals("false|true|0", d.optBoolean("liked") + "|" + d.optBoolean("disliked") + "|" + d.optJSONObject("ugc").optInt("likedCount"));
        assertEquals(R.mipmap.ic_handtread_down, shadowOf(dislike.getDrawable()).getCreatedFromResId());
        // Liking again clears the dislike both on the backend and in the icon's tag.
        task.findViewById(R.id.llTaskUseful).performClick();
        waitFor("liked", () -> Boolean.TRUE.equals(like.getTag()));
        JSONObject t = task(me[0], me[1], "t1131");
        assertEquals("true|false|1|false", t.optBoolean("liked") + "|" + t.optBoolean("disliked") + "|"
                + t.optJSONObject("ugc").optInt("likedCount") + "|" + dislike.getTag());
        // A second tap on like withdraws it, and the icon returns to ic_handpraise.
        task.findViewById(R.id.llTaskUseful).performClick();
        waitFor("like taken back", () -> Boolean.FALSE.equals(like.getTag()));
        t = task(me[0], me[1], "t1131");
        assertEquals("false|false|0", t.optBoolean("liked") + "|" + t.optBoolean("disliked") + "|" + t.optJSONObject("ugc").optInt("likedCount"));
        assertEquals(R.mipmap.ic_handpraise, shadowOf(like.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void commentReplyLoadMoreAndReport() throws Exception {
        String other = session("路人");
        // Eleven comments from another account, one more than the first page holds, as the counts
        // below show.
        for (int i = 1; i <= 11; i++) api("PUT", "/growth/accomplishments/t1231/comments", other, "{\"comment\":{\"body\":{\"text\":\"评论" + i + "\"}}}");
        String[] me = mother("评论妈");
        TaskDetailsAty a = details("t1231", me[1]);
        RecyclerView rv = (RecyclerView) a.findViewById(R.id.rvTaskDetails);
        // Row 0 is the task and rows 1 to 10 are the first page of comments, newest first.
        assertEquals(11, rv.getAdapter().getItemCount());
        assertEquals("评论11", text(row(a, 1, "first comment"), R.id.tvTackComInfo));
        // Scrolling far past the end brings the list to its last row, where the load-more row
        // shows.
        rv.scrollBy(0, 100000);
        waitFor("load more", () -> a.findViewById(R.id.tvLoadMore).getVisibility() == View.VISIBLE);
        a.findViewById(R.id.tvLoadMore).performClick();
        // The second page adds the one remaining, oldest comment.
        waitFor("page 2", () -> rv.getAdapter().getItemCount() == 12);
        assertEquals("评论1", text(row(a, 11, "last comment"), R.id.tvTackComInfo));

        TextView send = (TextView) a.findViewById(R.id.tvSendCmt);
        send.performClick();
        // Read at once without waiting, since the empty check needs no answer.
        assertEquals("内容不能为空！", ShadowToast.getTextOfLatestToast());
        EditText box = (EditText) a.findViewById(R.id.etComments);
        box.setText("我们也试试");
        send.performClick();
        toast("评论成功!");
        // Sending reloads the comments, the third comments answer after the first page and page
        // two; the new comment is newest at row 1 and 评论11 moves to row 2.
        waitFor("my comment", () -> logs("TaskDetailsAty 所有评论") == 3 && row(a, 1) != null && "我们也试试".equals(text(row(a, 1), R.id.tvTackComInfo)));
        assertEquals("评论妈", text(row(a, 1), R.id.tvTackComName));
        // Tapping a comment's text makes its author the reply target; idle lets the hint update
        // run.
        row(a, 2).findViewById(R.id.tvTackComInfo).performClick();
        TestUtil.idle(100);
        assertEquals("回复路人...", box.getHint().toString());
        box.setText("加油");
        box.performClick(); // a tap while typing keeps the draft and the reply target
        send.performClick();
        toast("回复成功!");
        // The fourth comments answer follows the reply, which shows as the one entry under 评论11.
        waitFor("reply", () -> logs("TaskDetailsAty 所有评论") == 4 && row(a, 2) != null
                && ((ViewGroup) row(a, 2).findViewById(R.id.llComReplyList)).getChildCount() == 1);
        assertEquals("评论11|评论妈|回复|路人|：|加油|", text(row(a, 2), R.id.tvTackComInfo) + "|" + shown(row(a, 2).findViewById(R.id.llComReplyList)));
        // Reports row 1, the test's own comment.
        row(a, 1).findViewById(R.id.tvTackComComplaint).performClick();
        toast("举报成功！");
    }

    @Test
    public void taskForBothParentsInvitesTheOtherParent() throws Exception {
        String[] me = mother("邀请妈");
        View task = row(details("t1132", me[1]), 0);
        assertEquals(View.VISIBLE, task.findViewById(R.id.llInvite).getVisibility());
        assertEquals("需要邀请爸爸来一起完成任务!", text(task, R.id.tvToInvite));
        task.findViewById(R.id.btnInvite).performClick();
        Intent intent = expectStarted(InviteParentAty.class);
        // The invite extras name the other parent, the kid and its id, taken from the extras the
        // task screen was opened with.
        assertEquals("爸爸|豆豆|" + me[1], intent.getStringExtra("invitePar") + "|" + intent.getStringExtra("kidName") + "|" + intent.getStringExtra("kidId"));
        InviteParentAty inv = open(InviteParentAty.class, intent);
        ((EditText) inv.findViewById(R.id.etParentalName)).setText("豆豆爸");
        ((EditText) inv.findViewById(R.id.etPhoneNumber)).setText(TestUtil.newMobile());
        // Called directly as the button's click handler, with no view.
        inv.btnInvite(null);
        waitFor("invited", inv::isFinishing);
        assertEquals("邀请成功", ShadowToast.getTextOfLatestToast());
        // hasSpouse turns true on the backend once the invite is made.
        assertEquals("true", new JSONArray(api("GET", "/accounts/kids/1", me[0])).getJSONObject(0).optString("hasSpouse"));
    }

    @Test
    public void knowledgeOfTheTaskOpensItsTopic() throws Exception {
        String[] me = mother("知识妈");
        row(details("t1231", me[1]), 0).findViewById(R.id.rlKnowledgeParsing).performClick();
        Intent intent = expectStarted(KnowledgeListAty.class);
        // The topic is chosen by the alias id and title passed as extras.
        assertEquals("o12|具有良好的生活与卫生习惯", intent.getStringExtra("knowledgeListAliasId") + "|" + intent.getStringExtra("knowledgeListTitle"));
    }

    @Test
    public void shareTheTaskToWeChatMomentsAndQQ() throws Exception {
        String[] me = mother("分享妈");
        TaskDetailsAty a = details("t1131", me[1]);
        String url = "http://www.app-share.example:3000/share/accomplishments/t1131";
        // The share dialog is opened again for each of the three targets.
        int[] buttons = {R.id.btnWeChatFriend, R.id.btnWeChatFriends, R.id.btnQQ};
        for (int i = 0; i < buttons.length; i++) {
            a.findViewById(R.id.ivAcbRight).performClick();
            ShadowDialog.getLatestDialog().findViewById(buttons[i]).performClick();
            Intent share = nextStarted();
            // The first two targets share one action and differ only in the scene extra, which
            // equals the loop index 0 or 1; the third carries the picture's address instead of the
            // description.
            if (i < 2) {
                assertEquals("com.tencent.mm.action.SHARE|" + i + "|" + url + "|靠墙站一站", share.getAction() + "|"
                        + share.getIntExtra("scene", -1) + "|" + share.getStringExtra("webpageUrl") + "|" + share.getStringExtra("title"));
                assertEquals("后脑、背、臀、脚跟贴墙站立，帮孩子感受挺直的身体。", share.getStringExtra("description"));
            } else {
                assertEquals("com.tencent.mobileqq.action.SHARE|" + url + "|靠墙站一站|http://7xsuk1.com2.z0.glb.qiniucdn.com/t1131.jpg",
                        share.getAction() + "|" + share.getStringExtra("targetUrl") + "|" + share.getStringExtra("title") + "|" + share.getStringExtra("imageUrl"));
            }
        }
        // The backend's share page for the task must show the title, the picture and the steps.
        String page = api("GET", "/share/accomplishments/t1131", null);
        assertTrue(page, page.contains("<h1>靠墙站一站</h1>") && page.contains("t1131.jpg") && page.contains("<li>坚持数到10再放松，每天练习3次</li>"));
    }

    /** The shown texts of MyTaskAty's current page. */
    private static String page(MyTaskAty a) {
        // The fragment whose user-visible hint is set is taken as the pager's current page; the
        // answer is "" while none has a view.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f != null && f.isAdded() && f.getUserVisibleHint() && f.getView() != null) return shown(f.getView());
        }
        return "";
    }

    /** The current page once the n-th answer of MyTaskAty's requests is shown and the page starts so. */
    private static String page(MyTaskAty a, int n, String starts) {
        // Both checks are needed: the count says which answer arrived, the prefix that the page
        // already shows it.
        waitFor(starts, () -> logs("MyTaskAty数据") == n && page(a).startsWith(starts));
        return page(a);
    }

    @Test
    public void myTasksChildDialogScrolledBackNamesEveryChild() throws Exception {
        String sid = loggedIn("八孩妈");
        // Eight kids, more than the five tiles the dialog first binds.
        for (int i = 0; i < 8; i++) kid(sid, "宝" + i);
        openMain();
        open(MyTaskAty.class, new Intent()).findViewById(R.id.rlAcbRight).performClick();
        RecyclerView[] tiles = new RecyclerView[1];
        waitFor("children", () -> (tiles[0] = (RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.rvChild)) != null && tiles[0].getChildCount() == 5);
        assertEquals("宝0 宝1 宝2 宝3 宝4 ", GrowUpTest.namesScrolledBack(tiles[0]));
    }

    @Test
    public void myTasksPerTypeChildAgeGroupOrAll() throws Exception {
        String sid = loggedIn("果果妈");
        // The first kid gets answers under a1 and a4, the second one under a1; then t1131 is
        // marked done for the first and t1132 for the second directly on the backend.
        String a = kid(sid, "果果", "a1", "i1131", "2", "a1", "i1231", "2", "a4", "i4131", "2"), b = kid(sid, "果弟", "a1", "i1132", "2");
        api("POST", T1131 + a, sid);
        api("POST", "/growth/accomplishments/t1132/" + b, sid);
        openMain();
        MyTaskAty my = open(MyTaskAty.class, new Intent());
        // Each done task shows its date, taken in UTC, and who did it.
        String done = "|" + LocalDate.now(ZoneOffset.UTC) + "|果果妈完成|";
        assertEquals("未完成（2）|周末小徒步|目标：具有健康的体态|睡前小约定|目标：具有良好的生活与卫生习惯|完成（1）|靠墙站一站|目标：具有健康的体态" + done,
                page(my, 1, "未完成（2）"));
        ((View) find(my.findViewById(R.id.vpMyTask), "周末小徒步").getParent().getParent()).performClick();
        // Clicking the grandparent of the 周末小徒步 title, its whole list item, opens it as t1132 for
        // 果果, the current kid, though only 果弟 has done it.
        Intent details = expectStarted(TaskDetailsAty.class);
        assertEquals("t1132|" + a + "|果果", details.getStringExtra("taskId") + "|" + details.getStringExtra("kidId") + "|" + details.getStringExtra("kidName"));

        ViewPager vp = (ViewPager) my.findViewById(R.id.vpMyTask);
        // Switching pages reloads: page 1 is the second answer, and going back to page 0 is the
        // third.
        vp.setCurrentItem(1);
        assertEquals("未完成（1）|找找小蚂蚁|目标：亲近自然，喜欢探究|完成（0）|暂无任务|", page(my, 2, "未完成（1）|找找"));
        vp.setCurrentItem(0);
        page(my, 3, "未完成（2）");
        my.findViewById(R.id.rlAcbRight).performClick();
        RecyclerView[] tiles = new RecyclerView[1];
        // Three tiles: the two kids and one more.
        waitFor("children", () -> (tiles[0] = (RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.rvChild)) != null && tiles[0].getChildCount() == 3);
        // Picking the third tile switches the label to 全部 and merges both kids, so 周末小徒步 now
        // counts as done.
        tiles[0].getChildAt(2).findViewById(R.id.ivChildAvatar).performClick();
        assertEquals("全部 ", ((TextView) my.findViewById(R.id.tvAcbRight)).getText().toString());
        assertEquals("未完成（1）|睡前小约定|目标：具有良好的生活与卫生习惯|完成（2）|靠墙站一站|目标：具有健康的体态" + done + "周末小徒步|目标：具有健康的体态" + done,
                page(my, 4, "未完成（1）"));
        // rb4 picks another age group, which has no tasks for these kids.
        my.findViewById(R.id.rb4).performClick();
        assertEquals("未完成（0）|暂无任务|完成（0）|暂无任务|", page(my, 5, "未完成（0）|暂无任务"));
    }
}
