/*
 * Drives the knowledge screens under Robolectric and checks both what the activities show and what
 * the backend reached through TestUtil.api stores afterwards. Screens load asynchronously, so
 * almost every step waits with waitFor on conditions built from logs. settled() compares the
 * SRUtil_getData request and finish lines, comments() counts the details screen's own log tags,
 * and noDialog() checks that the latest dialog has closed. row, texts and count read RecyclerView
 * state, and drag sends touch gestures that trigger refresh or load more. Tests that check a
 * launched activity first drain earlier starts with nextStarted, so expectStarted sees the intent
 * of the intended click.
 */
package cn.ixdador.kids;

import static cn.ixdador.kids.TestUtil.api;
import static cn.ixdador.kids.TestUtil.expectStarted;
import static cn.ixdador.kids.TestUtil.idle;
import static cn.ixdador.kids.TestUtil.json;
import static cn.ixdador.kids.TestUtil.loggedIn;
import static cn.ixdador.kids.TestUtil.nextStarted;
import static cn.ixdador.kids.TestUtil.open;
import static cn.ixdador.kids.TestUtil.register;
import static cn.ixdador.kids.TestUtil.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.ixdador.kids.activity.FaqAnswerAty;
import cn.ixdador.kids.activity.FaqAty;
import cn.ixdador.kids.activity.KnowledgeDetailsAty;
import cn.ixdador.kids.activity.KnowledgeListAty;
import cn.ixdador.kids.activity.LoginAty;
import cn.ixdador.kids.activity.MainAty;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** The knowledge tab: topics, article lists, an article with likes, comments and sharing, and the FAQ. */
@RunWith(RobolectricTestRunner.class)
public class KnowledgeTest {
    /**
     * Expected share link of article k03. Both the WeChat and the QQ intents must carry exactly
     * this string, and the backend path checked at the end of the share test is its path part.
     */
    private static final String SHARE_K03 = "http://www.app-share.example:3000/share/knowledges/k03";

    /** Every text under the view, joined by "|". */
    private static String texts(View v) {
        // A TextView ends the recursion with its own text, even an empty one. Any other view that
        // is not a ViewGroup gives an empty string, because the loop condition fails at once.
        if (v instanceof TextView) return ((TextView) v).getText().toString();
        StringBuilder b = new StringBuilder();
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            String t = texts(((ViewGroup) v).getChildAt(i));
            // Empty child texts are skipped and the separator goes only between texts, so children
            // "a", "" and "b" give "a|b" with no doubled or leading "|".
            if (!t.isEmpty()) b.append(b.length() > 0 ? "|" : "").append(t);
        }
        return b.toString();
    }

    /** The row at position once it is laid out (scrolled to). */
    private static View row(RecyclerView rv, int position) {
        // scrollToPosition only requests a layout. The holder exists only after the main looper
        // runs that pass, so the wait polls until findViewHolderForAdapterPosition answers
        // non-null.
        rv.scrollToPosition(position);
        waitFor("row " + position, () -> rv.findViewHolderForAdapterPosition(position) != null);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static int count(RecyclerView rv) {
        // -1 keeps "no adapter yet" apart from an empty list, so a wait for a given count cannot
        // pass before the adapter is set.
        return rv.getAdapter() == null ? -1 : rv.getAdapter().getItemCount();
    }

    /** A drag on a SuperSwipeRefreshLayout: down from the top (refresh) or up from the bottom (load more). */
    private static void drag(View layout, boolean down) {
        // All four events share one downTime t and are spaced 50 ms apart in eventTime, so they
        // form a single gesture.
        long t = SystemClock.uptimeMillis();
        // The gesture starts 5 px inside the chosen edge and moves 400 px inward. With height 800,
        // an upward drag runs from 795 to 395, and a downward drag runs from 5 to 405.
        float x = layout.getWidth() / 2f, from = down ? 5 : layout.getHeight() - 5, to = from + (down ? 400 : -400);
        // The first MOVE covers a tenth of the way (40 px) and the second reaches the end. UP
        // repeats the final y, so the release happens where the drag stopped.
        float[] ys = {from, from + (to - from) / 10, to, to};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        // Events go to the layout's dispatchTouchEvent, so the layout's own interception sees the
        // whole gesture before any child list does.
        for (int i = 0; i < 4; i++) layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 50, actions[i], x, ys[i], 0));
    }

    /** Waits for a page of the pager to list count articles, the first titled first; answers that list. */
    private static RecyclerView shows(ViewPager vp, int count, String first) {
        // A one-element array lets the lambda hand the matching list back out. It stays null until
        // a page matches.
        RecyclerView[] rv = new RecyclerView[1];
        waitFor(count + " articles from " + first, () -> {
            // Pages are inspected only when no request is in flight, so a half-loaded list whose
            // first row is stale cannot match.
            if (!settled()) return false;
            // ViewPager keeps neighbouring pages as children too, so every child is scanned
            // instead of only the current item. If several pages match, the last one scanned wins.
            for (int i = 0; i < vp.getChildCount(); i++) {
                RecyclerView r = (RecyclerView) vp.getChildAt(i).findViewById(R.id.rvKnowledgeList);
                RecyclerView.ViewHolder h = r.findViewHolderForAdapterPosition(0);
                // The first row must start with the title followed by "|", so a title that is
                // merely a prefix of another title does not match.
                if (count(r) == count && h != null && texts(h.itemView).startsWith(first + "|")) rv[0] = r;
            }
            return rv[0] != null;
        });
        return rv[0];
    }

    private static KnowledgeDetailsAty details(String id) {
        // Opens the details screen with the extras a list click would give: the id, an image URL
        // built from it, and a fixed sketch. The share test later expects that sketch as the
        // description and that URL as the QQ image.
        KnowledgeDetailsAty aty = open(KnowledgeDetailsAty.class, new Intent().putExtra("knowledgeId", id)
                .putExtra("knowledgeImgUrl", "http://7xsuk1.com2.z0.glb.qiniucdn.com/" + id + ".jpg").putExtra("knowledgeShareSketch", "摘要..."));
        // Waits for the first comments answer, so every caller starts with the article and its
        // comments loaded.
        comments(aty, 1);
        return aty;
    }

    /** Waits for the article and the n-th answer of its comments. */
    private static RecyclerView comments(KnowledgeDetailsAty aty, int n) {
        RecyclerView rv = (RecyclerView) aty.findViewById(R.id.rvKnowledgeDetails);
        // Log counts are cumulative for the whole test, so n is the number of comment loads
        // expected so far: 1 after opening, 2 after a posted comment reloads, and so on. No
        // pending adapter updates means the rows already show the new data.
        waitFor("article and comments", () -> ShadowLog.getLogsForTag("KnowledgeDetailsAty 所有评论").size() >= n
                && ShadowLog.getLogsForTag("KnowledgeDetailsAty 知识详情").size() >= 1 && noDialog() && settled()
                && !rv.hasPendingAdapterUpdates());
        return rv;
    }

    /** Every SRUtil.getData request so far has finished. */
    private static boolean settled() {
        // Every request is expected to log one "url=" line and one "onFinished" line. Equal counts
        // mean nothing is in flight, which also holds before any request was sent.
        int sent = 0, done = 0;
        for (ShadowLog.LogItem l : ShadowLog.getLogsForTag("SRUtil_getData")) {
            if (l.msg.startsWith("url=")) sent++;
            if (l.msg.equals("onFinished")) done++;
        }
        return sent == done;
    }

    private static boolean noDialog() {
        // Only the most recent dialog is checked. An older dialog still showing behind it would
        // not be seen.
        return ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing();
    }

    private static View header(KnowledgeDetailsAty aty) {
        // Position 0 of the details list is the article header; comments start at position 1.
        return row((RecyclerView) aty.findViewById(R.id.rvKnowledgeDetails), 0);
    }

    private static JSONObject article(String id, String sessionId) throws Exception {
        // The like tests pass the account's session here, so the liked and disliked flags they
        // read are that account's.
        return json(api("GET", "/contents/knowledges/" + id, sessionId)).getJSONObject("knowledge");
    }

    /** A session of the account on the backend only (the app stays logged out). */
    private static String sessionOf(String mobile) {
        // Logs in with the password 123456 that register is expected to set. Only the backend
        // session is returned; the app's stored login is not touched.
        return json(api("POST", "/security/login", null, "mobile", mobile, "password", "123456")).optJSONObject("user").optString("sessionID");
    }

    private static void comment(String id, String sessionId, String text) {
        // The text is placed into the JSON body as it stands, so callers pass plain texts without
        // quotes or backslashes.
        api("PUT", "/contents/knowledges/" + id + "/comments", sessionId, "{\"comment\":{\"body\":{\"text\":\"" + text + "\"}}}");
    }

    @Test
    public void knowledgeTabShowsAreasAndTopicsAndOpensATopic() {
        // setup() runs the activity through create, start and resume, so MainAty is on screen
        // before the tab is clicked.
        MainAty main = Robolectric.buildActivity(MainAty.class).setup().get();
        main.findViewById(R.id.rbMainKnowledge).performClick();
        // Runs the tab's fragment transaction at once, so rvCont exists when it is looked up.
        main.getSupportFragmentManager().executePendingTransactions();
        RecyclerView topics = (RecyclerView) main.findViewById(R.id.rvCont);
        // The default area should show two topics. settled and noDialog make sure this is the
        // final list and not an early render.
        waitFor("topics", () -> count(topics) == 2 && noDialog() && settled());
        assertEquals("体态|生活习惯", texts(row(topics, 0)) + "|" + texts(row(topics, 1)));
        // The same rvCont list then shows the second area's topics. Only row()'s layout wait runs
        // before they are read.
        main.findViewById(R.id.rlScience).performClick();
        assertEquals("探究|数学", texts(row(topics, 0)) + "|" + texts(row(topics, 1)));
        while (nextStarted() != null) ;
        // The click goes to the alias-name text inside the row, not to the row view itself.
        row(topics, 1).findViewById(R.id.tvAliasName).performClick();
        Intent list = expectStarted(KnowledgeListAty.class);
        // Title and alias id travel as intent extras; the second topic of this area carries o42.
        assertEquals("感知生活中数学的有用和有趣|o42", list.getStringExtra("knowledgeListTitle") + "|" + list.getStringExtra("knowledgeListAliasId"));
    }

    @Test
    public void topicListShowsEachTabPerAgeGroupRefreshesAndLoadsMore() {
        KnowledgeListAty aty = open(KnowledgeListAty.class,
                new Intent().putExtra("knowledgeListTitle", "具有健康的体态").putExtra("knowledgeListAliasId", "o11"));
        assertEquals("具有健康的体态", ((TextView) aty.findViewById(R.id.tvAcbTitle)).getText().toString());
        // The right-hand title text starts as "全部 " with a trailing space. After an age pick it
        // becomes the bare label, as the later assertion shows.
        assertEquals("全部 ", ((TextView) aty.findViewById(R.id.tvAcbRight)).getText().toString());
        ViewPager vp = (ViewPager) aty.findViewById(R.id.vpKnowledge);
        RecyclerView explanation = shows(vp, 10, "3~4岁：身体基本保持正直");
        // Scrolling to the last of the 10 rows first puts the list at its bottom, so the upward
        // drag counts as load more.
        row(explanation, 9);
        drag((View) explanation.getParent(), false);
        // The second page adds one article: 10 + 1 = 11.
        waitFor("the next page", () -> count(explanation) == 11);
        assertTrue(texts(row(explanation, 10)).startsWith("“经常保持”是什么意思|"));
        row(explanation, 0);
        // Back at the top, a downward drag refreshes the list. The same RecyclerView then shows
        // only the first 10 again, so a refresh replaces the rows instead of appending to them.
        drag((View) explanation.getParent(), true);
        assertEquals(explanation, shows(vp, 10, "3~4岁：身体基本保持正直"));

        // Each tab switches the pager page. shows() scans every page, so it finds the tab's list
        // whichever child it is.
        aty.findViewById(R.id.rbGuidance).performClick();
        shows(vp, 3, "别让孩子长时间窝在沙发里");
        aty.findViewById(R.id.rbTips).performClick();
        shows(vp, 3, "选一双合脚的鞋");
        aty.findViewById(R.id.rlAcbRight).performClick();
        ListView ages = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lvDlgSelect);
        // performItemClick needs the row's view, so one is taken from the adapter. Position 2 is
        // the entry whose label the next assertion expects.
        ages.performItemClick(ages.getAdapter().getView(2, null, ages), 2, 2);
        assertEquals("4~5岁", ((TextView) aty.findViewById(R.id.tvAcbRight)).getText().toString());
        // The age choice also reloads the tab that is currently selected: tips now holds one
        // article.
        shows(vp, 1, "桌椅高度要合适");
        aty.findViewById(R.id.rbExplanation).performClick();
        // Returning to 指标解析 shows the same RecyclerView, reloaded for the new age group with 4
        // articles.
        assertEquals(explanation, shows(vp, 4, "4~5岁：坐、站、行走姿势正确"));
        while (nextStarted() != null) ;
        // Row 1 of the filtered list opens article k33, passed as the knowledgeId extra.
        row(explanation, 1).performClick();
        assertEquals("k33", expectStarted(KnowledgeDetailsAty.class).getStringExtra("knowledgeId"));
    }

    /** The topic 具有健康的体态 (全部) with the second page of its 指标解析 loaded: 11 articles. */
    private static KnowledgeListAty secondPageLoaded() {
        KnowledgeListAty aty = open(KnowledgeListAty.class,
                new Intent().putExtra("knowledgeListTitle", "具有健康的体态").putExtra("knowledgeListAliasId", "o11"));
        RecyclerView explanation = shows((ViewPager) aty.findViewById(R.id.vpKnowledge), 10, "3~4岁：身体基本保持正直");
        row(explanation, 9);
        // Same load-more steps as the previous test: scroll to row 9, drag up, wait for the 11th
        // row.
        drag((View) explanation.getParent(), false);
        waitFor("the next page", () -> count(explanation) == 11);
        return aty;
    }

    /** Picks an age group in the title bar's dialog: 0 全部, 2 4~5岁. */
    private static void age(KnowledgeListAty aty, int position) {
        // Each call opens a new dialog, so getLatestDialog is the one just shown.
        aty.findViewById(R.id.rlAcbRight).performClick();
        ListView ages = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lvDlgSelect);
        ages.performItemClick(ages.getAdapter().getView(position, null, ages), position, position);
    }

    @Test
    public void afterALoadMoreAnotherAgeGroupOrTabShowsItsFirstPage() {
        KnowledgeListAty aty = secondPageLoaded();
        ViewPager vp = (ViewPager) aty.findViewById(R.id.vpKnowledge);
        // Confirms that the helper's second page is still in place before the age changes.
        RecyclerView explanation = shows(vp, 11, "3~4岁：身体基本保持正直");
        age(aty, 2);
        // After the age change the list drops back to its first page of 4 rows instead of keeping
        // 11.
        assertEquals(explanation, shows(vp, 4, "4~5岁：坐、站、行走姿势正确"));

        row(explanation, 3);
        drag((View) explanation.getParent(), false);
        // The route log counts requests since the activity opened: two pages, the age reload, and
        // this load more as the fourth.
        waitFor("page 2 of 4~5岁", () -> ShadowLog.getLogsForTag("KnowledgeListAty路由").size() == 4 && settled());
        aty.findViewById(R.id.rbGuidance).performClick();
        // The guidance tab, never paged, shows its own first page for this age group, with one
        // article.
        shows(vp, 1, "好姿势靠游戏养成");
    }

    @Test
    public void eachTabKeepsItsOwnListAndPagesWhenAnotherIsRefreshedOrItIsTappedOrSwipedToDuringALoad() {
        KnowledgeListAty aty = secondPageLoaded();
        ViewPager vp = (ViewPager) aty.findViewById(R.id.vpKnowledge);
        RecyclerView explanation = shows(vp, 11, "3~4岁：身体基本保持正直");
        aty.findViewById(R.id.rbGuidance).performClick();
        RecyclerView guidance = shows(vp, 3, "别让孩子长时间窝在沙发里");
        // Refreshing the guidance list must leave the explanation list's 11 rows untouched.
        drag((View) guidance.getParent(), true);
        // Route entries so far: two explanation pages, the first guidance load, and this refresh.
        waitFor("refreshed", () -> ShadowLog.getLogsForTag("KnowledgeListAty路由").size() == 4 && settled());
        aty.findViewById(R.id.rbExplanation).performClick();
        shows(vp, 11, "3~4岁：身体基本保持正直");
        row(explanation, 10);
        drag((View) explanation.getParent(), false);
        // The fifth route entry is the page-3 request. Afterwards the list still has exactly 11
        // rows, so existing rows stay and none are added.
        waitFor("page 3", () -> ShadowLog.getLogsForTag("KnowledgeListAty路由").size() == 5 && settled());
        assertEquals(11, count(explanation));

        // 专家指导 tapped while 4~5岁's 指标解析 loads
        age(aty, 2);
        aty.findViewById(R.id.rbGuidance).performClick();
        // The tapped tab gets its own list, and the explanation list whose load was running still
        // ends with its own 4 rows.
        shows(vp, 1, "好姿势靠游戏养成");
        shows(vp, 4, "4~5岁：坐、站、行走姿势正确");
        // 成长贴士 swiped to while 全部's 专家指导 loads
        age(aty, 0);
        // Setting the current item directly takes the place of a swipe, and the tips radio button
        // must follow the page.
        vp.setCurrentItem(2, false);
        shows(vp, 3, "选一双合脚的鞋");
        assertTrue(((RadioButton) aty.findViewById(R.id.rbTips)).isChecked());
        // The guidance list still completes its 全部 load with 3 rows, even though its page was left
        // mid-load.
        shows(vp, 3, "别让孩子长时间窝在沙发里");
    }

    @Test
    public void articleShowsItsBodyAndIsLikedThenDislikedWithoutAReason() throws Exception {
        // loggedIn returns the backend session of the account the app is logged in as, which is
        // used to read that account's flags.
        String sid = loggedIn("点赞人");
        View head = header(details("k04"));
        assertTrue(texts(head).startsWith("4~5岁：坐、站、行走姿势正确|"));
        // Besides the title, the header texts carry the tab name, the age band and the topic.
        assertTrue(texts(head).contains("|指标解析|4-5岁|具有健康的体态|"));
        assertEquals(article("k04", null).getJSONObject("body").getString("text"),
                shadowOf((WebView) head.findViewById(R.id.wvDetails)).getLastLoadDataWithBaseURL().data);
        head.findViewById(R.id.llTaskUseful).performClick();
        // The like icon's tag holds the like state as a Boolean. The wait ends once it is TRUE and
        // no dialog is showing.
        waitFor("liked", () -> Boolean.TRUE.equals(head.findViewById(R.id.ivIsuseImg).getTag()) && noDialog());
        JSONObject k04 = article("k04", sid);
        assertEquals("true|3", k04.getBoolean("liked") + "|" + k04.getJSONObject("ugc").getInt("likedCount"));

        // disliked after all, the reason dialog confirmed empty: the like is taken back and the dislike stored as given
        head.findViewById(R.id.llTaskUseless).performClick();
        assertEquals("原因反馈", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvDlgTitle)).getText().toString());
        // OK is pressed with the reason left empty.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvDlgOk).performClick();
        waitFor("disliked", () -> Boolean.TRUE.equals(head.findViewById(R.id.ivIsUnlessImg).getTag()) && noDialog());
        k04 = article("k04", sid);
        // The like count falls from 3 to 2 and the dislike count becomes 1, so the dislike
        // replaces the earlier like.
        assertEquals("true|false|1|2", k04.getBoolean("disliked") + "|" + k04.getBoolean("liked") + "|"
                + k04.getJSONObject("ugc").getInt("dislikedCount") + "|" + k04.getJSONObject("ugc").getInt("likedCount"));
        // The tag becomes FALSE rather than null, which is why the Boolean cast holds.
        assertFalse((Boolean) head.findViewById(R.id.ivIsuseImg).getTag());
    }

    @Test
    public void commentsAndRepliesShowAndMoreLoad() {
        // Another account posts ten comments before the screen opens, so the comments need more
        // than one page.
        String other = sessionOf(register("先来的"));
        for (int i = 1; i <= 10; i++) comment("k07", other, "第" + i + "条");
        loggedIn("评论人");
        KnowledgeDetailsAty aty = details("k07");
        EditText box = (EditText) aty.findViewById(R.id.etKnowledgeComments);
        box.setText("写得真好");
        aty.findViewById(R.id.tvSendCmt).performClick();
        // scrolled while the comments load anew: the toast is the step before they are asked for
        for (long end = System.currentTimeMillis() + 15000; !"评论成功!".equals(ShadowToast.getTextOfLatestToast())
                && System.currentTimeMillis() < end; ) shadowOf(Looper.getMainLooper()).runOneTask();
        ((RecyclerView) aty.findViewById(R.id.rvKnowledgeDetails)).scrollBy(0, 2000);
        // The second comments answer is the reload that follows the posted comment.
        RecyclerView rv = comments(aty, 2);
        assertEquals("评论成功!", ShadowToast.getTextOfLatestToast());
        // 11 items means the header plus a first page of 10 comments, newest first.
        assertEquals(11, count(rv));
        // The new comment sits at row 1, with its author followed by the report action.
        assertTrue(texts(row(rv, 1)).startsWith("评论人|举报|"));
        assertTrue(texts(row(rv, 1)).endsWith("|写得真好"));
        // The reply action puts the target's name into the box hint; idle lets that update run.
        row(rv, 1).findViewById(R.id.tvTackComInfo).performClick();
        idle(100);
        assertEquals("回复评论人...", box.getHint().toString());
        box.setText("谢谢");
        box.performClick(); // a tap while typing keeps the draft and the reply target
        aty.findViewById(R.id.tvSendCmt).performClick();
        // The third comments answer is the reload that follows the reply.
        comments(aty, 3);
        assertEquals("回复成功!", ShadowToast.getTextOfLatestToast());
        // The reply is nested under its comment as replier, 回复, target, a colon, and the text.
        assertEquals("评论人|回复|评论人|：|谢谢", texts(row(rv, 1).findViewById(R.id.llComReplyList)));

        View more = aty.findViewById(R.id.tvLoadMore);
        // Small scroll steps with idle between them let the list reach its end, where the screen
        // shows the load-more view.
        for (int i = 0; i < 20; i++) {
            rv.scrollBy(0, 200);
            idle(20);
        }
        waitFor("load more", () -> more.getVisibility() == View.VISIBLE);
        // Row 10 is the last item of the first page: the header plus 写得真好 and 第10条 down to 第2条.
        assertTrue(texts(row(rv, 10)).endsWith("|第2条"));
        more.performClick();
        comments(aty, 4);
        // The next page adds the one remaining comment, 第1条, giving 12 items.
        assertEquals(12, count(rv));
        assertTrue(texts(row(rv, 11)).endsWith("|第1条"));
        more.performClick();
        // One more load finds nothing: the toast says so and the count stays at 12.
        comments(aty, 5);
        assertEquals("到底了！", ShadowToast.getTextOfLatestToast());
        assertEquals(12, count(rv));
    }

    @Test
    public void reportOfACommentIsAccepted() {
        comment("k09", sessionOf(register("被举报")), "广告内容");
        loggedIn("举报人");
        KnowledgeDetailsAty aty = details("k09");
        // Row 1 is the only comment, the one the other account just posted.
        row((RecyclerView) aty.findViewById(R.id.rvKnowledgeDetails), 1).findViewById(R.id.tvTackComComplaint).performClick();
        waitFor("reported", () -> "举报成功！".equals(ShadowToast.getTextOfLatestToast()) && noDialog());
    }

    @Test
    public void shareSendsTheArticlesShareUrlToWeChatAndQQ() {
        KnowledgeDetailsAty aty = details("k03");
        // Order matters: the first two choices are WeChat, with scenes 0 and 1, and the third is
        // QQ.
        int[] choices = {R.id.btnWeChatFriend, R.id.btnWeChatFriends, R.id.btnQQ};
        Intent[] sent = new Intent[3];
        for (int i = 0; i < 3; i++) {
            // The share dialog closes after each choice, so it is opened again every time.
            aty.findViewById(R.id.ivAcbRight).performClick();
            ShadowDialog.getLatestDialog().findViewById(choices[i]).performClick();
            sent[i] = nextStarted();
        }
        for (int i = 0; i < 2; i++) {
            assertEquals("com.tencent.mm.action.SHARE", sent[i].getAction());
            // The scene extra equals the loop index: 0 for the first WeChat choice and 1 for the
            // second.
            assertEquals(SHARE_K03 + "|选一双合脚的鞋|摘要...|" + i, sent[i].getStringExtra("webpageUrl") + "|"
                    + sent[i].getStringExtra("title") + "|" + sent[i].getStringExtra("description") + "|" + sent[i].getIntExtra("scene", -1));
        }
        assertEquals("com.tencent.mobileqq.action.SHARE", sent[2].getAction());
        // QQ carries the image URL that details() passed in, instead of the sketch.
        assertEquals(SHARE_K03 + "|选一双合脚的鞋|http://7xsuk1.com2.z0.glb.qiniucdn.com/k03.jpg", sent[2].getStringExtra("targetUrl")
                + "|" + sent[2].getStringExtra("title") + "|" + sent[2].getStringExtra("imageUrl"));
        // The backend's share page at the same path must render the article title.
        assertTrue(api("GET", "/share/knowledges/k03", null).contains("<h1>选一双合脚的鞋</h1>"));
    }

    @Test
    public void loggedOutTheCommentBoxAndLikesAreHiddenAndReplyOrReportAsksToLogIn() throws Exception {
        comment("k08", sessionOf(register("家长甲")), "很实用");
        KnowledgeDetailsAty aty = details("k08");
        // Logged out, both the comment bar and the like/dislike block are GONE.
        assertEquals(View.GONE, aty.findViewById(R.id.llRes).getVisibility());
        assertEquals(View.GONE, header(aty).findViewById(R.id.llHelp).getVisibility());
        assertFalse(article("k08", null).getBoolean("liked"));
        View first = row((RecyclerView) aty.findViewById(R.id.rvKnowledgeDetails), 1);
        // Each pair is the action tapped in the comment row followed by the button pressed in the
        // login prompt: reply is confirmed with OK, report is cancelled.
        int[][] clicks = {{R.id.tvTackComInfo, R.id.tvDlgOk}, {R.id.tvTackComComplaint, R.id.tvDlgCancel}};
        for (int[] click : clicks) {
            first.findViewById(click[0]).performClick();
            Dialog dlg = ShadowDialog.getLatestDialog();
            assertEquals("请登录后进行操作！", ((TextView) dlg.findViewById(R.id.tvDlgDes)).getText().toString());
            dlg.findViewById(click[1]).performClick();
        }
        // LoginAty is expected from the OK pressed in the reply prompt.
        expectStarted(LoginAty.class);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void faqListShowsQuestionsLoadsMoreAndOpensAnAnswer() {
        FaqAty faq = open(FaqAty.class, new Intent());
        RecyclerView rv = (RecyclerView) faq.findViewById(R.id.rvFaq);
        // The first page holds 10 questions.
        waitFor("questions", () -> count(rv) == 10 && settled());
        assertEquals("如何进行成长测评？", texts(row(rv, 0)));
        row(rv, 9);
        // Here the drag target is the screen's ssrLayout, found by id.
        drag(faq.findViewById(R.id.ssrLayout), false);
        waitFor("the next page", () -> count(rv) == 11 && settled());
        assertEquals("亲子值排行榜是怎样排名的？", texts(row(rv, 10)));
        row(rv, 0).performClick();
        Intent answer = expectStarted(FaqAnswerAty.class);
        // The first question's id travels to the answer screen as the faqId extra.
        assertEquals("k28", answer.getStringExtra("faqId"));
        // The started intent is reused to open the answer screen, just as a real launch would.
        FaqAnswerAty aty = open(FaqAnswerAty.class, answer);
        // The answer text is searched across the whole window, so it is found wherever it is
        // shown.
        waitFor("the answer", () -> texts(aty.getWindow().getDecorView()).contains("在成长页选择孩子的年龄段") && settled());
    }
}
