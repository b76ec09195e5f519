/*
 * Robolectric tests of MainAty's growth tab. Helpers set up a logged-in account, kids and saved
 * answers through api calls; openMain then builds the activity, and loaded polls until the tab's
 * data is on screen. Most tests click a view and then assert the tab's texts, or use expectStarted
 * to check the intent the click started. kid and answer are static so AssessmentTest seeds data
 * the same way. The main field holds the activity under test, which text and loaded read, so
 * openMain (or a direct assignment) must come first.
 */
package cn.ixdador.kids;

import static cn.ixdador.kids.TestUtil.api;
import static cn.ixdador.kids.TestUtil.expectStarted;
import static cn.ixdador.kids.TestUtil.find;
import static cn.ixdador.kids.TestUtil.json;
import static cn.ixdador.kids.TestUtil.loggedIn;
import static cn.ixdador.kids.TestUtil.open;
import static cn.ixdador.kids.TestUtil.pickDate;
import static cn.ixdador.kids.TestUtil.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.ixdador.kids.activity.AddChildAty;
import cn.ixdador.kids.activity.KnowledgeDetailsAty;
import cn.ixdador.kids.activity.LoginAty;
import cn.ixdador.kids.activity.MainAty;
import cn.ixdador.kids.activity.TaskDetailsAty;
import cn.ixdador.kids.activity.TestAty;
import cn.ixdador.kids.activity.TestResultAty;
import cn.ixdador.kids.utils.SPUtil;

import java.time.LocalDate;
import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The main screen's growth tab: children, age groups, assessment tiles, recommended tasks, hot articles; the tabs. */
@RunWith(RobolectricTestRunner.class)
public class GrowUpTest {
    /**
     * Set by openMain, or directly in the rotation test; text, loaded and the tests read it.
     */
    private MainAty main;

    private MainAty openMain() {
        // setup() drives the activity to resumed, which sends the tab's requests.
        main = Robolectric.buildActivity(MainAty.class).setup().get();
        // An always-true condition waits for the base load only: the age line present, no dialog
        // showing and the hot list settled.
        loaded("home", () -> true);
        while (TestUtil.nextStarted() != null) ; // the location permission request
        return main;
    }

    /** Waits for the tab's requests to be answered and shown, and the condition. */
    private void loaded(String what, BooleanSupplier condition) {
        // A null age text means the tab's layout is not there yet. hasPendingAdapterUpdates keeps
        // the hot list from being read in the middle of an update.
        waitFor(what, () -> text(R.id.tvChildAge) != null && !ShadowDialog.getLatestDialog().isShowing()
                && !((RecyclerView) main.findViewById(R.id.rvMainHotList)).hasPendingAdapterUpdates() && condition.getAsBoolean());
    }

    private String text(int id) {
        TextView v = (TextView) main.findViewById(id);
        // Returns null instead of throwing when the view is absent, so loaded can poll before the
        // tab exists.
        return v == null ? null : v.getText().toString();
    }

    /** The avatar tile at index of the switch/add child dialog, once it shows count tiles. */
    private static View childTile(int index, int count) {
        // The one-element array lets the lambda keep the RecyclerView it found for use after
        // waitFor returns.
        RecyclerView[] rv = new RecyclerView[1];
        // count is the number of laid-out tiles: the kids plus the add tile, so no kid gives 1 and
        // two kids give 3. With eight kids only 5 fit on screen.
        waitFor("child dialog", () -> (rv[0] = (RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.rvChild)) != null
                && rv[0].getChildCount() == count);
        return rv[0].getChildAt(index).findViewById(R.id.ivChildAvatar);
    }

    /** A kid of the account on the backend, the given years and a month old; answers its id. */
    static String kid(String sid, String name, int years) {
        // The birthday is the given years plus one month ago, so a 5-year kid shows as 5岁1月. All
        // fields are sent as strings, and optString answers "" if the reply has no id.
        return json(api("PUT", "/accounts/kids", sid, "name", name, "sex", "true", "relation", "2",
                "birthday", LocalDate.now().minusYears(years).minusMonths(1).toString())).optString("id");
    }

    /** Saves a kid's answers (indicator id, "1"/"2", ...) as TestAty's SRUtil.saveTestRst sends them. */
    static void answer(String sid, String kidId, String age, String type, String... answers) throws Exception {
        JSONArray inds = new JSONArray();
        // answers are read two at a time, so they must come in id/value pairs.
        for (int i = 0; i < answers.length; i += 2) inds.put(new JSONObject().put("i", answers[i]).put("matched", answers[i + 1]));
        // All indicators go into a single objective entry whose id is empty, whichever objectives
        // they belong to.
        JSONObject body = new JSONObject().put("objectives", new JSONArray().put(new JSONObject().put("o", "").put("indicators", inds)));
        // The reply's ec must be OK, so a rejected save fails the test right here.
        assertEquals("OK", json(api("POST", "/growth/assessments/" + type + "/" + kidId + "/" + age, sid, body.toString())).optString("ec"));
    }

    /** A new account with one kid of the given years, its 健康 answers for the age group saved; the main screen open. */
    private String mainWithKid(String name, int years, String age, String... answers) throws Exception {
        // The answers are stored before openMain, so the first load already sees them.
        String sid = loggedIn("家长");
        String kid = kid(sid, name, years);
        answer(sid, kid, age, "a1", answers);
        openMain();
        return kid;
    }

    @Test
    public void noChildAddOneInAddChildAtyThenTabReloadsWithIt() throws Exception {
        String sid = loggedIn("添加孩子");
        openMain();
        // With no kid, the prompt view is visible.
        assertEquals(View.VISIBLE, main.findViewById(R.id.tvPrompt).getVisibility());
        main.findViewById(R.id.ivChildAvatar).performClick();
        // The only tile is the add tile, since the account has no kid.
        childTile(0, 1).performClick();
        Intent add = expectStarted(AddChildAty.class);
        AddChildAty aty = open(AddChildAty.class, add);
        ((EditText) aty.findViewById(R.id.etNickName)).setText("小雨");
        aty.findViewById(R.id.rbFather).performClick();
        aty.findViewById(R.id.rbFemale).performClick();
        aty.showDatePicker(null);
        // An 8-year-old birthday is refused with a toast, and the picker stays open for another
        // date.
        pickDate(LocalDate.now().minusYears(8));
        assertEquals("本应用只针对3~6岁小朋友", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowDialog.getLatestDialog() instanceof DatePickerDialog && ShadowDialog.getLatestDialog().isShowing());
        // Four years and two months ago gives the 4岁2月 age and the 4~5 group checked below.
        LocalDate birthday = LocalDate.now().minusYears(4).minusMonths(2);
        pickDate(birthday);
        aty.findViewById(R.id.btnSave).performClick();
        waitFor("saved", aty::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(aty).getResultCode());
        JSONObject kid = new JSONArray(api("GET", "/accounts/kids/1", sid)).optJSONObject(0);
        assertEquals("小雨", kid.optJSONObject("basic").optString("name"));
        // rbFemale is saved as sex "false" and rbFather as relation "1".
        assertEquals("false", kid.optJSONObject("basic").optString("sex"));
        // The birthday comes back as UTC midnight of the picked day.
        assertEquals(birthday + "T00:00:00.000Z", kid.optJSONObject("basic").optString("birthday"));
        assertEquals("1", kid.optString("relation"));

        // Delivering AddChildAty's RESULT_OK makes the tab reload, now with the new kid.
        shadowOf(main).receiveResult(add, Activity.RESULT_OK, null);
        loaded("child shown", () -> "小雨".equals(text(R.id.tvChildName)));
        assertTrue(text(R.id.tvChildAge).startsWith("4岁2月"));
        // The age range text ends with a space.
        assertEquals("4~5岁 ", text(R.id.tvSelectAgeRange));
        assertEquals("未测评", text(R.id.tvHealthTest));
    }

    @Test
    public void switchChildShowsTheOtherChildsData() throws Exception {
        String sid = loggedIn("两个孩子");
        kid(sid, "大宝", 3);
        String second = kid(sid, "二宝", 5);
        // Only the second kid has 健康 answers, in its own group 5.
        answer(sid, second, "5", "a1", "i1151", "1", "i1152", "1", "i1251", "1", "i1252", "2");
        openMain();
        // The first kid added is the one shown first.
        assertEquals("大宝", text(R.id.tvChildName));
        assertEquals("未测评", text(R.id.tvHealthTest));
        main.findViewById(R.id.ivChildAvatar).performClick();
        // Three tiles: the two kids and the add tile; index 1 is 二宝.
        childTile(1, 3).performClick();
        loaded("二宝 shown", () -> "二宝".equals(text(R.id.tvChildName)));
        assertEquals("OK", text(R.id.tvHealthTest));
        assertEquals("未测评", text(R.id.tvLanguageTest));
        assertTrue(text(R.id.tvChildAge).startsWith("5岁1月"));
        assertEquals("5~6岁 ", text(R.id.tvSelectAgeRange));
        // The choice is kept as cKidId in shared preferences.
        assertEquals(second, SPUtil.getStrValue(main, "cKidId"));
    }

    @Test
    public void childDialogScrolledToTheAddTileAndBackNamesEveryChild() throws Exception {
        String sid = loggedIn("八个孩子");
        for (int i = 0; i < 8; i++) kid(sid, "宝" + i, 3);
        openMain();
        main.findViewById(R.id.ivChildAvatar).performClick();
        // Five tiles are laid out at a time; after scrolling to the add tile and back, each one
        // must show its name rather than "(hidden)".
        assertEquals("宝0 宝1 宝2 宝3 宝4 ", namesScrolledBack((RecyclerView) childTile(0, 5).getParent().getParent()));
    }

    /** The names on a child dialog's tiles ("(hidden)" where hidden) once a user scrolls it to its end and back. */
    static String namesScrolledBack(RecyclerView rv) {
        while (rv.canScrollHorizontally(1)) rv.scrollBy(30, 0);
        while (rv.canScrollHorizontally(-1)) rv.scrollBy(-30, 0);
        // Both loops step 30 px until the list cannot move further, first to the end and then back
        // to the start, so tiles are recycled and rebound along the way.
        String names = "";
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView name = (TextView) rv.getChildAt(i).findViewById(R.id.tvChildNameforDlg);
            names += name.getVisibility() == View.VISIBLE ? name.getText() + " " : "(hidden) ";
        }
        return names;
    }

    @Test
    public void anotherAgeGroupReloadsTilesAndTasks() throws Exception {
        // A 5-year-old with one 否 answer, saved only in group 4. The tab first shows a group where
        // 健康 is still 未测评.
        mainWithKid("小树", 5, "4", "i1141", "2");
        assertEquals("未测评", text(R.id.tvHealthTest));
        assertEquals("进行健康测评", text(R.id.btnToTest));
        main.findViewById(R.id.tvSelectAgeRange).performClick();
        ListView ages = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lvDlgSelect);
        // Three age groups are offered, and item 1 is 4~5.
        waitFor("age dialog", () -> ages.getChildCount() == 3);
        ages.performItemClick(ages.getChildAt(1), 1, 1);
        // Group 4 holds a partial answer, so the tile reads 继续测评.
        loaded("age 4", () -> "继续测评".equals(text(R.id.tvHealthTest)));
        assertEquals("4~5岁 ", text(R.id.tvSelectAgeRange));
        assertEquals(View.VISIBLE, main.findViewById(R.id.vpTask).getVisibility());
        assertEquals("本组任务达成的目标：具有健康的体态", text(R.id.tvTaskStatus));
        assertEquals("继续完成测评", text(R.id.btnOperate));
        // One page of tasks, for the objective named in tvTaskStatus.
        assertEquals(1, ((ViewPager) main.findViewById(R.id.vpTask)).getAdapter().getCount());
    }

    @Test
    public void assessmentTileOpensTestOrItsResult() throws Exception {
        // All four 健康 answers are 是, so that tile reads OK and opens the result, while 语言 has none
        // and opens the test.
        String kid = mainWithKid("小禾", 3, "3", "i1131", "1", "i1132", "1", "i1231", "1", "i1232", "1");
        assertEquals("OK", text(R.id.tvHealthTest));
        main.findViewById(R.id.tvHealthTest).performClick();
        Intent result = expectStarted(TestResultAty.class);
        main.findViewById(R.id.tvLanguageTest).performClick();
        Intent test = expectStarted(TestAty.class);
        for (Intent i : new Intent[]{result, test}) {
            assertEquals(kid, i.getStringExtra("kidId"));
            assertEquals("3", i.getStringExtra("kidAgeGroup"));
        }
        assertEquals("a1", result.getStringExtra("kidAssessmentId"));
        // The index extra is the tile's position: 0 for 健康 and 1 for 语言.
        assertEquals(0, result.getIntExtra("currentAssessmentIndex", -1));
        assertEquals("a2", test.getStringExtra("kidAssessmentId"));
        assertEquals(1, test.getIntExtra("currentAssessmentIndex", -1));
    }

    @Test
    public void recommendedTaskGroupsPageAndOpenTaskDetails() throws Exception {
        // One 否 in each of the two objectives gives two task groups, one per objective.
        String kid = mainWithKid("小米", 3, "3", "i1131", "2", "i1132", "1", "i1231", "1", "i1232", "2");
        assertEquals(View.VISIBLE, main.findViewById(R.id.vpTask).getVisibility());
        ViewPager pager = (ViewPager) main.findViewById(R.id.vpTask);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("达到健康要求共需完成2组任务", text(R.id.tvTaskGroup));
        assertEquals("本组任务达成的目标：具有健康的体态", text(R.id.tvTaskStatus));
        assertTrue(text(R.id.tvDes).contains("可能比较弱"));
        // A non-zero height shows the pager has been laid out with its page's tasks.
        waitFor("first group", () -> find(pager, "靠墙站一站") != null && find(pager, "周末小徒步") != null && pager.getHeight() > 0);
        // Paging switches tvTaskStatus to the second objective.
        pager.setCurrentItem(1);
        waitFor("second group", () -> "本组任务达成的目标：具有良好的生活与卫生习惯".equals(text(R.id.tvTaskStatus)));
        waitFor("second page", () -> find(pager, "睡前小约定") != null);
        find(pager, "睡前小约定").performClick();
        Intent details = expectStarted(TaskDetailsAty.class);
        // The intent carries the task id plus the kid's id and name.
        assertEquals("t1231", details.getStringExtra("taskId"));
        assertEquals(kid, details.getStringExtra("kidId"));
        assertEquals("小米", details.getStringExtra("kidName"));
    }

    @Test
    public void hotArticleOpensKnowledgeDetails() {
        openMain();
        RecyclerView list = (RecyclerView) main.findViewById(R.id.rvMainHotList);
        assertEquals(5, list.getAdapter().getItemCount());
        // Scrolling makes sure position 1's row is bound before it is read.
        list.scrollToPosition(1);
        waitFor("first article", () -> list.findViewHolderForAdapterPosition(1) != null);
        View row = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("蹲下来和孩子说话", ((TextView) row.findViewById(R.id.tvHotTitle)).getText().toString());
        // The praise count is shown with a leading space.
        assertEquals(" 15", ((TextView) row.findViewById(R.id.tvHotPraise)).getText().toString());
        row.performClick();
        assertEquals("k11", expectStarted(KnowledgeDetailsAty.class).getStringExtra("knowledgeId"));
    }

    @Test
    public void notLoggedInAvatarAsksToLogIn() {
        openMain();
        // No login was made in this test, so the age line reads 登录/注册.
        assertEquals("登录/注册", text(R.id.tvChildAge));
        main.findViewById(R.id.ivChildAvatar).performClick();
        Dialog dlg = ShadowDialog.getLatestDialog();
        assertEquals("请登录后进行操作！", ((TextView) dlg.findViewById(R.id.tvDlgDes)).getText().toString());
        dlg.findViewById(R.id.tvDlgOk).performClick();
        expectStarted(LoginAty.class);
        // Confirming the dialog opens LoginAty and closes the main screen.
        assertTrue(main.isFinishing());
    }

    @Test
    public void tabsSwitchRedDotAndBackTwiceToExit() {
        // recreated (as after a rotation), the screen shows one tab, not the restored ones under new ones
        main = Robolectric.buildActivity(MainAty.class).setup().recreate().get();
        assertEquals(1, ((ViewGroup) main.findViewById(R.id.llContainer)).getChildCount());
        // A freshly built activity replaces the recreated one for the rest of the test.
        openMain();
        // The reminiscenceMsg broadcast switches rbMainTimeRcd to its red-dot icon.
        main.sendBroadcast(new Intent("reminiscenceMsg"));
        TestUtil.idle(100);
        RadioButton timeRcd = (RadioButton) main.findViewById(R.id.rbMainTimeRcd);
        assertEquals(R.mipmap.ic_maintimercdnofocusmsg, shadowOf(timeRcd.getCompoundDrawables()[1]).getCreatedFromResId());
        // buttons and the tabs array below share the same order, so index i pairs a button with
        // its fragment.
        int[] buttons = {R.id.rbMainTimeRcd, R.id.rbMainKnowledge, R.id.rbMainMe, R.id.rbMainGrowUp};
        for (int b : buttons) {
            main.findViewById(b).performClick();
            // executePendingTransactions applies the fragment show and hide at once, so isVisible
            // is current.
            main.getSupportFragmentManager().executePendingTransactions();
            Fragment[] tabs = {main.getmTimeRcdFrgmt(), main.getmKnowledgeFrgmt(), main.getmMeFrgmt(), main.getmGrowUpFrgmt()};
            // Fragments not created yet are null and skipped; each created one must be visible
            // only for its own button.
            for (int i = 0; i < tabs.length; i++) if (tabs[i] != null) assertEquals(buttons[i] == b, tabs[i].isVisible());
        }
        // Opening that tab has cleared the dot.
        assertEquals(R.mipmap.ic_maintimercdnofocus, shadowOf(timeRcd.getCompoundDrawables()[1]).getCreatedFromResId());
        // other keys keep their default handling
        assertFalse(main.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        // The same event object is reused for both presses.
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        // The first back press only shows a toast.
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        // The second press finishes the activity.
        assertTrue(main.isFinishing());
        // Waiting for the dialog to close lets the knowledge tab's request finish before the test
        // ends.
        waitFor("the knowledge tab's request answered", () -> !ShadowDialog.getLatestDialog().isShowing());
    }
}
