/*
 * Robolectric tests of the assessment screens. Each test logs an account in, creates kids with
 * GrowUpTest.kid, seeds answers with GrowUpTest.answer, then drives TestAty, TestCompletedAty,
 * TestResultAty, TestExplainAty or MyTestAty. It checks both the screen and what the api calls
 * report as stored. Helpers turn a screen into a compact string (shown, result, texts), so one
 * assertion compares a whole state. Each click that should start an activity is checked with
 * expectStarted, and the next screen is opened from that same intent.
 */
package cn.ixdador.kids;

import static cn.ixdador.kids.GrowUpTest.answer;
import static cn.ixdador.kids.TestUtil.find;
import static cn.ixdador.kids.GrowUpTest.kid;
import static cn.ixdador.kids.TestUtil.api;
import static cn.ixdador.kids.TestUtil.expectStarted;
import static cn.ixdador.kids.TestUtil.idle;
import static cn.ixdador.kids.TestUtil.json;
import static cn.ixdador.kids.TestUtil.loggedIn;
import static cn.ixdador.kids.TestUtil.open;
import static cn.ixdador.kids.TestUtil.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.ixdador.kids.activity.MainAty;
import cn.ixdador.kids.activity.MyTestAty;
import cn.ixdador.kids.activity.TestAty;
import cn.ixdador.kids.activity.TestCompletedAty;
import cn.ixdador.kids.activity.TestExplainAty;
import cn.ixdador.kids.activity.TestResultAty;
import cn.ixdador.kids.utils.SPUtil;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Assessments: taking a test, leaving it half way, its explanation, its result, and the me tab's "my tests". */
@RunWith(RobolectricTestRunner.class)
public class AssessmentTest {

    /** The main screen with the growth tab loaded and the 健康 tile showing the status. */
    private static MainAty main(String health) {
        // setup() drives the activity to resumed, which fires the growth tab's requests.
        MainAty main = Robolectric.buildActivity(MainAty.class).setup().get();
        // Both conditions matter: the tile text proves the data arrived, and a hidden latest
        // dialog means nothing is still showing over the tab.
        waitFor("growth tab", () -> health.equals(((TextView) main.findViewById(R.id.tvHealthTest)).getText().toString())
                && !ShadowDialog.getLatestDialog().isShowing());
        while (TestUtil.nextStarted() != null) ; // the location permission request
        return main;
    }

    /**
     * Builds the extras TestAty and TestResultAty read. The index matches the growth tab's tile
     * position: 0 for a1, 1 for a2 and 2 for a3, as the other tests assert.
     */
    private static Intent test(String type, String kidId, String age, int index) {
        return new Intent().putExtra("kidAssessmentId", type).putExtra("kidId", kidId).putExtra("kidAgeGroup", age)
                .putExtra("currentAssessmentIndex", index);
    }

    private static TestAty openTest(Intent i) {
        TestAty t = open(TestAty.class, i);
        // Positions 1 and 2 are indicator rows and position 0 is the objective's name, as shown()
        // reads them, so a bound row 2 means the first objective is displayed.
        waitFor("test content", () -> row(t, 2) != null);
        return t;
    }

    private static View row(TestAty t, int position) {
        RecyclerView.ViewHolder h = ((RecyclerView) t.findViewById(R.id.rvTestCont)).findViewHolderForAdapterPosition(position);
        return h == null ? null : h.itemView;
    }

    /** The shown objective: "index/count", its name, then each indicator's answer 是/否/-. */
    private static String shown(TestAty t) {
        // Idling first lets pending clicks and adapter updates settle before the rows are read.
        idle(100);
        RecyclerView rv = (RecyclerView) t.findViewById(R.id.rvTestCont);
        // The index line is the first child of the list's parent; its two TextViews are joined
        // with no space, so together they must read like "1/2".
        ViewGroup index = (ViewGroup) ((ViewGroup) rv.getParent()).getChildAt(0);
        StringBuilder s = new StringBuilder(((TextView) index.getChildAt(0)).getText() + "" + ((TextView) index.getChildAt(1)).getText());
        for (int p = 0; p < rv.getAdapter().getItemCount(); p++) {
            // findViewHolderForAdapterPosition returns null for rows that are not laid out, so
            // this requires every row of the objective to be on screen.
            View v = rv.findViewHolderForAdapterPosition(p).itemView;
            s.append(' ').append(v instanceof TextView ? ((TextView) v).getText() : ((RadioButton) v.findViewById(R.id.rbYes)).isChecked() ? "是"
                    : ((RadioButton) v.findViewById(R.id.rbNo)).isChecked() ? "否" : "-");
        }
        return s.toString();
    }

    private static void say(TestAty t, int position, boolean yes) {
        // The idle lets the rows bind before one is looked up and clicked.
        idle(100);
        row(t, position).findViewById(yes ? R.id.rbYes : R.id.rbNo).performClick();
    }

    /** The stored answers of the kid, in the test's order. */
    private static String stored(String sid, String path) throws Exception {
        StringBuilder s = new StringBuilder();
        // Concatenates each indicator's matched value across objectives in order. '1' is 是, '2' is
        // 否 and '0' is unanswered, so "1211" means objective 1 是 否 and objective 2 是 是.
        JSONArray objectives = json(api("GET", "/growth/assessments/" + path, sid)).getJSONArray("objectives");
        for (int o = 0; o < objectives.length(); o++) {
            JSONArray inds = objectives.getJSONObject(o).getJSONArray("indicators");
            for (int i = 0; i < inds.length(); i++) s.append(inds.getJSONObject(i).getString("matched"));
        }
        return s.toString();
    }

    private static String prompt() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Returns null once the latest dialog is dismissed, which is how a test asserts that no
        // prompt appeared.
        return d.isShowing() ? ((TextView) d.findViewById(R.id.tvDlgDes)).getText().toString() : null;
    }

    private static void back(Activity a) {
        // Sends the back key straight to onKeyDown, so the activity's own back handling runs; in
        // TestAty that stores the answers, as the half-way test checks.
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // waitFor polls until the activity finishes, so whatever it does before closing is done
        // before the test reads the stored answers.
        waitFor("saved and closed", a::isFinishing);
    }

    /** The texts of the visible TextViews under v, each followed by '|', dates as D. */
    private static String texts(View v) {
        // Masking dates in yyyy-MM-dd form makes the strings independent of the day the test runs.
        return TestUtil.shown(v).replaceAll("\\d{4}-\\d\\d-\\d\\d", "D");
    }

    @Test
    public void takeATestObjectiveByObjectiveThenTheGrowthTabShowsItDone() throws Exception {
        String sid = loggedIn("安安妈");
        String kidId = kid(sid, "安安", 3);
        // The new kid has no answers, so the 健康 tile reads 未测评.
        MainAty main = main("未测评");
        main.findViewById(R.id.tvHealthTest).performClick();
        // The started intent is kept so TestAty's result can be delivered back to main at the end.
        Intent started = expectStarted(TestAty.class);
        TestAty t = openTest(started);
        assertEquals("1/2 具有健康的体态 - -", shown(t));
        say(t, 1, true);
        t.findViewById(R.id.tvNextCont).performClick();
        // Leaving an objective with an unanswered indicator asks whether to skip it; Cancel stays
        // and keeps the 是 already given.
        assertEquals("您是否跳过当前目标的测评？", prompt());
        ShadowDialog.getLatestDialog().findViewById(R.id.tvDlgCancel).performClick();
        assertEquals("1/2 具有健康的体态 是 -", shown(t));
        t.findViewById(R.id.tvNextCont).performClick();
        // OK skips to objective 2 and leaves indicator 2 of objective 1 unanswered.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvDlgOk).performClick();
        assertEquals("2/2 具有良好的生活与卫生习惯 - -", shown(t));
        // tvLastCont goes back to objective 1, whose earlier 是 is still shown next to the new 否.
        t.findViewById(R.id.tvLastCont).performClick();
        say(t, 2, false);
        assertEquals("1/2 具有健康的体态 是 否", shown(t));
        t.findViewById(R.id.tvNextCont).performClick();
        // With all indicators answered, Next moves on without any skip prompt.
        assertEquals(null, prompt());
        say(t, 1, true);
        say(t, 2, true);
        // Next on the last objective ends the test: TestAty starts TestCompletedAty and finishes
        // with RESULT_OK.
        t.findViewById(R.id.tvNextCont).performClick();
        Intent completed = expectStarted(TestCompletedAty.class);
        assertTrue(t.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(t).getResultCode());
        // The stored path is type/kid/age group, and the values follow the answers traced above.
        assertEquals("1211", stored(sid, "a1/" + kidId + "/3"));

        TestCompletedAty done = open(TestCompletedAty.class, completed);
        // The completion text names the kid and the finished area.
        assertTrue(texts(done.findViewById(android.R.id.content)).startsWith("聪明的安安【健康】方面已经完成测评了，您可以|"));
        find(done.findViewById(android.R.id.content), "查看成长指引").performClick();
        assertTrue(done.isFinishing());
        // receiveResult delivers the RESULT_OK that TestAty set; the wait then checks that the
        // tile has switched to OK.
        shadowOf(main).receiveResult(started, Activity.RESULT_OK, null);
        waitFor("tile done", () -> "OK".equals(((TextView) main.findViewById(R.id.tvHealthTest)).getText().toString())
                && !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void leavingHalfWaySavesTheAnswersAndTheTestOpensWithThem() throws Exception {
        String sid = loggedIn("乐乐爸");
        String kidId = kid(sid, "乐乐", 4);
        // Type a2 at index 1 is the 语言 assessment, opened directly without the main screen.
        TestAty t = openTest(test("a2", kidId, "4", 1));
        say(t, 2, false);
        back(t);
        // "0200": only indicator 2 of objective 1 was answered, with 否; the rest stay 0.
        assertEquals("0200", stored(sid, "a2/" + kidId + "/4"));
        // Entry 1 of the kid's assessment list for this age group is now marked 继续测评.
        assertEquals("继续测评", new JSONArray(api("GET", "/accounts/assessments/" + kidId + "/4", sid)).getJSONObject(1).getString("status"));
        // Reopening the test loads the saved answer back into its row.
        assertEquals("1/2 认真听并能听懂常用语言 - 否", shown(openTest(test("a2", kidId, "4", 1))));
    }

    @Test
    public void theQuestionMarkShowsTheAssessmentsExplanation() throws Exception {
        String sid = loggedIn("豆豆妈");
        String kidId = kid(sid, "豆豆", 5);
        TestAty t = openTest(test("a4", kidId, "5", 3));
        // rlAcbRight is the question-mark button that opens the explanation screen.
        t.findViewById(R.id.rlAcbRight).performClick();
        TestExplainAty explain = open(TestExplainAty.class, expectStarted(TestExplainAty.class));
        // The explanation must contain the remarks text exactly as the api returns it for a4.
        String remarks = json(api("GET", "/growth/assessments/a4/" + kidId + "/5", sid)).getString("remarks");
        assertTrue(remarks.startsWith("科学测评"));
        assertTrue(find(explain.findViewById(android.R.id.content), remarks) != null);
    }

    /** Each sub-type with its objectives, ✓ met, ✗ not. */
    private static String result(TestResultAty r) {
        StringBuilder s = new StringBuilder();
        RecyclerView rv = (RecyclerView) r.findViewById(R.id.rvSubType);
        // Reads only attached rows through getChildAt, so every sub-type row must be on screen.
        for (int i = 0; i < rv.getChildCount(); i++) {
            ViewGroup row = (ViewGroup) rv.getChildAt(i);
            s.append(((TextView) row.findViewById(R.id.tvChildTypeName)).getText()).append(':');
            ViewGroup targets = (ViewGroup) row.findViewById(R.id.llTargetContainer);
            for (int j = 0; j < targets.getChildCount(); j++) {
                View target = targets.getChildAt(j);
                // getCreatedFromResId tells which resource the status icon was created from; only
                // ic_okyellow counts as met.
                int icon = shadowOf(((ImageView) target.findViewById(R.id.ivStatus)).getDrawable()).getCreatedFromResId();
                s.append(' ').append(((TextView) target.findViewById(R.id.tvTargetName)).getText()).append(icon == R.mipmap.ic_okyellow ? " ✓" : " ✗");
            }
            s.append(';');
        }
        return s.toString();
    }

    @Test
    public void resultListsObjectivesMetAndRedoesOneOrTheWholeTest() throws Exception {
        String sid = loggedIn("米米妈");
        String kidId = kid(sid, "米米", 3);
        // Objective 1 is seeded 是 是 and objective 2 是 否, so only objective 2 is unmet.
        answer(sid, kidId, "3", "a1", "i1131", "1", "i1132", "1", "i1231", "1", "i1232", "2");
        // The controller is kept so the screen can be paused and resumed later.
        ActivityController<TestResultAty> c = Robolectric.buildActivity(TestResultAty.class, test("a1", kidId, "3", 0)).setup();
        TestResultAty r = c.get();
        String before = "身心状况: 目标1 具有健康的体态 ✓;生活习惯与能力: 目标1 具有良好的生活与卫生习惯 ✗;";
        waitFor("result", () -> before.equals(result(r)));
        ((RecyclerView) r.findViewById(R.id.rvSubType)).getAdapter().notifyDataSetChanged(); // rows bound again
        idle(100);
        // Rebinding the same data must give the same icons, so a recycled row cannot keep a stale
        // status.
        assertEquals(before, result(r));

        ((ViewGroup) ((ViewGroup) ((RecyclerView) r.findViewById(R.id.rvSubType)).getChildAt(1)).findViewById(R.id.llTargetContainer))
                .getChildAt(0).performClick();
        // Tapping the unmet objective opens TestAty at it; testObjIndex counts from 1, so the
        // second objective is 2.
        Intent one = expectStarted(TestAty.class);
        assertEquals(2, one.getIntExtra("testObjIndex", 0));
        TestAty t = openTest(one);
        // The stored answers are shown for that objective: 是 否.
        assertEquals("2/2 具有良好的生活与卫生习惯 是 否", shown(t));
        say(t, 2, true);
        back(t);
        // Pausing and resuming makes the result screen load again, and the wait checks that
        // objective 2 is now met.
        c.pause().resume();
        waitFor("result again", () -> result(r).endsWith("生活习惯与能力: 目标1 具有良好的生活与卫生习惯 ✓;"));

        // 修改测评 reopens the whole test from objective 1, whose answers are still 是 是.
        find(r.findViewById(android.R.id.content), "修改测评").performClick();
        assertEquals("1/2 具有健康的体态 是 是", shown(openTest(expectStarted(TestAty.class))));
    }

    @Test
    public void myTestsShowEachChildsAssessmentsPerAgeGroupAndOpenTheResult() throws Exception {
        String sid = loggedIn("两宝妈");
        String big = kid(sid, "大宝", 4);
        String small = kid(sid, "二宝", 3);
        // 大宝 gets a3 in age group 4 and a1 in group 3; 二宝 gets only a2 in group 3.
        answer(sid, big, "4", "a3", "i3141", "1", "i3142", "1", "i3241", "1", "i3242", "2");
        answer(sid, big, "3", "a1", "i1131", "1");
        answer(sid, small, "3", "a2", "i2131", "2");
        // The growth tab shows the first kid, who has no a1 answers in the group it opens on, so
        // the tile reads 未测评.
        MainAty main = main("未测评");
        main.findViewById(R.id.rbMainMe).performClick();
        main.getSupportFragmentManager().executePendingTransactions();
        // accountScore appearing in shared preferences shows that the me tab's request was
        // answered.
        waitFor("me tab", () -> !SPUtil.getStrValue(main, "accountScore").isEmpty());
        main.findViewById(R.id.rlMeMyTest).performClick();
        MyTestAty my = open(MyTestAty.class, expectStarted(MyTestAty.class));
        // Waiting until llFour is visible and holds a date ensures 大宝's data has been drawn.
        waitFor("大宝's tests", () -> my.findViewById(R.id.llFour).getVisibility() == View.VISIBLE
                && texts(my.findViewById(R.id.llFour)).contains("D"));
        // Each row lists the five assessments in order, with the latest date where answers exist
        // and 未测评 otherwise.
        assertEquals("健康|最新测评日期：D|语言|未测评|社会|未测评|科学|未测评|艺术|未测评|", texts(my.findViewById(R.id.llThree)));
        assertEquals("健康|未测评|语言|未测评|社会|最新测评日期：D|科学|未测评|艺术|未测评|", texts(my.findViewById(R.id.llFour)));
        // 大宝 has nothing for group 5, so tvNoFive shows and llFive is hidden.
        assertEquals(View.VISIBLE, my.findViewById(R.id.tvNoFive).getVisibility());
        assertEquals(View.GONE, my.findViewById(R.id.llFive).getVisibility());

        ((View) find(my.findViewById(R.id.llFour), "社会").getParent()).performClick();
        // Tapping 社会's row opens a3's result at index 2 for 大宝 in age group 4.
        Intent result = expectStarted(TestResultAty.class);
        assertEquals("a3", result.getStringExtra("kidAssessmentId"));
        assertEquals(big, result.getStringExtra("kidId"));
        assertEquals("4", result.getStringExtra("kidAgeGroup"));
        assertEquals(2, result.getIntExtra("currentAssessmentIndex", -1));

        ((RecyclerView) my.findViewById(R.id.rvChild)).getChildAt(1).performClick();
        // Choosing the second kid reloads the lists; llFour turning GONE marks the load as done,
        // since 二宝 has nothing in group 4.
        waitFor("二宝's tests", () -> my.findViewById(R.id.llFour).getVisibility() == View.GONE);
        assertEquals("健康|未测评|语言|最新测评日期：D|社会|未测评|科学|未测评|艺术|未测评|", texts(my.findViewById(R.id.llThree)));
        assertEquals(View.VISIBLE, my.findViewById(R.id.tvNoFour).getVisibility());
        ((View) find(my.findViewById(R.id.llThree), "语言").getParent()).performClick();
        // The result opened from 二宝's 语言 row carries 二宝's id and group 3.
        Intent small2 = expectStarted(TestResultAty.class);
        assertEquals(small, small2.getStringExtra("kidId"));
        assertEquals("3", small2.getStringExtra("kidAgeGroup"));
    }
}
