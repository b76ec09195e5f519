/*
 * Drives the time tab end to end under Robolectric against a backend reached over HTTP. Each test
 * builds a family through the REST API, then opens MainAty on the time tab or WriteTimeRcdAty
 * directly, clicks through real views and dialogs, and checks both what the screens show and what
 * the backend and file hosts hold. The helpers share two fields: sid, which family() sets and
 * record(), http() and the backend queries send; and clipLength, which record() writes into each
 * clip. setUp runs before every test and caches the upload token that the app's uploads read from
 * shared preferences, so a test that replaces that token calls setUp again to restore it.
 */
package cn.ixdador.kids;

import static cn.ixdador.kids.TestUtil.api;
import static cn.ixdador.kids.TestUtil.expectStarted;
import static cn.ixdador.kids.TestUtil.idle;
import static cn.ixdador.kids.TestUtil.json;
import static cn.ixdador.kids.TestUtil.loggedIn;
import static cn.ixdador.kids.TestUtil.nextStarted;
import static cn.ixdador.kids.TestUtil.open;
import static cn.ixdador.kids.TestUtil.pickDate;
import static cn.ixdador.kids.TestUtil.register;
import static cn.ixdador.kids.TestUtil.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import cn.ixdador.kids.activity.AddChildAty;
import cn.ixdador.kids.activity.LoginAty;
import cn.ixdador.kids.activity.MainAty;
import cn.ixdador.kids.activity.WriteTimeRcdAty;
import cn.ixdador.kids.activity.common.BigImgBrowseAty;
import cn.ixdador.kids.activity.common.ComImgSelectAty;
import cn.ixdador.kids.model.ModChild;
import cn.ixdador.kids.model.ModConstant;
import cn.ixdador.kids.model.ModGrowUpFrgmt;
import cn.ixdador.kids.model.ModImg;
import cn.ixdador.kids.utils.AudioUtil;
import cn.ixdador.kids.utils.ProSpecifyUtil;
import cn.ixdador.kids.utils.SPUtil;
import cn.ixdador.kids.utils.SRUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** The time tab: write a record (photos, a clip), browse, play, view and save photos, delete; the start without a child. */
@RunWith(RobolectricTestRunner.class)
public class TimeRcdTest {
    /**
     * Arbitrary bytes written where the recorder's file should be; downloaded clips are compared
     * with them byte for byte, so any change to a clip's content between recording and download
     * fails the test.
     */
    private static final byte[] VOICE = "a voice clip, as the microphone recorded it".getBytes();
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Session of the parent made by the last family() call; record() and the backend queries send
     * it, so family() must run before them.
     */
    private String sid;
    /** The length that record gives a clip. */
    private String clipLength = "2";

    @Before
    public void setUp() {
        // The three grants cover writing files, the camera and the recorder, so the app's
        // permission checks pass without showing a request.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        // the upload token, as SplashAty caches it
        SPUtil.putValue2SP(app, "qiNiuUploadFileToken", json(api("GET", "/files/token?bucketname=kids", null)).optString("token"));
    }

    /** A logged-in parent with these kids, made known to the app as the home tab does (kid list, first kid current). */
    private String[] family(String parent, String... kids) throws Exception {
        // Logs the parent in and keeps the session in sid for the later helpers and assertions.
        sid = loggedIn(parent);
        for (String k : kids) {
            // Every kid is four years old today, sent as a date with a midnight UTC time, and all
            // kids get the same sex and relation, so tests tell them apart only by name and id.
            api("PUT", "/accounts/kids", sid, "name", k, "sex", "true", "relation", "1", "birthday", LocalDate.now().minusYears(4) + "T00:00:00.000Z");
        }
        // Reads back page 1 of the parent's kids; ids[i] follows the order the backend returns,
        // not the order of the kids argument.
        JSONArray list = new JSONArray(api("GET", "/accounts/kids/1", sid));
        String[] ids = new String[list.length()];
        for (int i = 0; i < ids.length; i++) {
            ModChild kid = ProSpecifyUtil.structChildModel(list.getJSONObject(i));
            // Adds each kid to the app's static child list, which the child pickers later show.
            ModGrowUpFrgmt.GFB_ALL_CHILDS.add(kid);
            ids[i] = kid.getChildId();
        }
        // With no kids nothing is cached as the current child, which is the state the start-button
        // test relies on.
        if (ids.length > 0) ProSpecifyUtil.cacheChildInfo(ModGrowUpFrgmt.GFB_ALL_CHILDS.get(0));
        return ids;
    }

    /** The main screen on its time tab; the home tab opens offline, so that other areas' requests stay out. */
    private MainAty timeTab() {
        // Keeps the real network info so it can be put back once MainAty is built.
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo net = cm.getActiveNetworkInfo();
        // No active network while MainAty sets up, so its first tab sends no requests to the
        // backend.
        shadowOf(cm).setActiveNetworkInfo(null);
        MainAty main = Robolectric.buildActivity(MainAty.class).setup().get();
        // Restored before the tab switch; otherwise the time tab's loads would also see no
        // network.
        shadowOf(cm).setActiveNetworkInfo(net);
        // Clicking the radio button switches tabs, and the idle lets posted work run before
        // callers read views.
        main.findViewById(R.id.rbMainTimeRcd).performClick();
        idle(100);
        return main;
    }

    /**
     * Waits until the record pager's adapter holds exactly count pages. Any other count keeps it
     * waiting, so callers use it both to await a load and to check the total.
     */
    private static ViewPager pager(Activity a, int count) {
        ViewPager vp = (ViewPager) a.findViewById(R.id.vpTimeRcd);
        waitFor(count + " records", () -> vp.getAdapter() != null && vp.getAdapter().getCount() == count);
        return vp;
    }

    /** The page the user sees in a pager: the child laid out at its scroll position. */
    private static View page(Activity a, int pagerId) {
        ViewPager vp = (ViewPager) a.findViewById(pagerId);
        idle(100);
        // A ViewPager keeps neighbouring pages as children too, so the shown one is picked by its
        // left edge. For example, with 1080-pixel pages, no padding and no margin, item 2 gives
        // scrollX 2160, and the child laid out at left 2160 is returned.
        for (int i = 0; i < vp.getChildCount(); i++) {
            if (vp.getChildAt(i).getLeft() == vp.getScrollX() + vp.getPaddingLeft()) return vp.getChildAt(i);
        }
        // Reached when no child sits at the scroll position, such as when the pager has no pages
        // yet.
        throw new AssertionError("no page shown");
    }

    private static String shownText(Activity a) {
        // Valid only after the pager has laid out; page() idles first for that reason.
        return ((TextView) page(a, R.id.vpTimeRcd).findViewById(R.id.tvTextCont)).getText().toString();
    }

    /**
     * A plain HTTP call made outside the app: it sends sid as the SessionID header and body as
     * UTF-8 JSON, and returns the raw response bytes.
     */
    private static byte[] http(String method, String url, String sid, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestMethod(method);
        if (sid != null) c.setRequestProperty("SessionID", sid);
        if (body != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.getBytes("UTF-8"));
            }
        }
        // For status 400 and above the error body is read, so a failure returns its payload
        // instead of throwing; if that stream is null the loop below returns an empty array.
        InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[8192];
        // Copies until read returns -1 at the end of the stream.
        for (int n; in != null && (n = in.read(b)) > 0; ) buf.write(b, 0, n);
        return buf.toByteArray();
    }

    /** Stores a record on the backend as the write screen does; answers its id. */
    private String record(String kidId, String text, String[] photos, String clip) throws Exception {
        JSONArray drawings = new JSONArray(), clips = new JSONArray();
        for (String p : photos) drawings.put(new JSONObject().put("name", p));
        // clipLength is read at call time, so a test that sets it to "" before calling record
        // stores a clip with an empty length.
        if (clip != null) clips.put(new JSONObject().put("name", clip).put("length", clipLength).put("type", "0"));
        JSONObject r = new JSONObject().put("kids", new JSONArray().put(kidId))
                .put("body", new JSONObject().put("text", text).put("drawings", drawings).put("clips", clips));
        String url = "http://www.app.example:3000/social/reminiscences";
        // getString throws if the answer has no id, which fails the test at the call.
        return json(new String(http("PUT", url, sid, new JSONObject().put("reminiscence", r).toString()), "UTF-8")).getString("id");
    }

    /** Uploads bytes under a key with the app's own upload call. */
    private void upload(String key, byte[] data) throws Exception {
        // The app's upload call takes a file, so the bytes go through a temporary file first.
        File f = File.createTempFile("upload", null);
        Files.write(f.toPath(), data);
        // A one-element array lets the callback lambda set a flag that the wait condition reads.
        // The callback sets it whatever the outcome, so a failed upload shows only later, when the
        // file is fetched.
        boolean[] done = {false};
        SRUtil.uploadFile2QiNiu(f, key, (k, info, res) -> done[0] = true);
        waitFor("upload of " + key, () -> done[0]);
    }

    private static byte[] jpeg(int size) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // A blank square of size pixels, compressed as JPEG at quality 90. Different sizes give
        // different header bytes, which lets a saved file be matched to the photo it came from.
        Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    private static View imgSlot(GridView grid, int i) {
        idle(100);
        // Indexes the grid's laid-out children, so i must be a position that is currently laid
        // out.
        return grid.getChildAt(i).findViewById(R.id.ivImg);
    }

    private static void tapImg(ComImgSelectAty picker, int row) {
        idle(100);
        ((RecyclerView) picker.findViewById(R.id.rvImg)).getChildAt(row).findViewById(R.id.ivImg).performClick();
    }

    /** Opens the album from the grid's add slot (last child). */
    private static ComImgSelectAty album(GridView grid) {
        // Tapping the last cell opens a source dialog; the album choice must start
        // ComImgSelectAty, which is then built from the started intent.
        imgSlot(grid, grid.getChildCount() - 1).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnFromAlbum).performClick();
        return open(ComImgSelectAty.class, expectStarted(ComImgSelectAty.class));
    }

    @Test
    public void writesARecordWithPhotosAndAClipForAChosenChild() throws Exception {
        // Registers Album under the "media" authority so that the picker's queries reach it.
        Robolectric.buildContentProvider(Album.class).create("media");
        // Two kids, so the write screen can switch to the second one and the record must then
        // carry kid[1].
        String[] kid = family("时光作者", "大宝", "二宝");
        MainAty main = timeTab();
        // A parent with kids but no records sees the empty view.
        waitFor("empty tab", () -> main.findViewById(R.id.rlNoReminiscence).getVisibility() == View.VISIBLE);
        main.findViewById(R.id.ivWriteReminiscence).performClick();
        Intent writeIntent = expectStarted(WriteTimeRcdAty.class);
        WriteTimeRcdAty write = open(WriteTimeRcdAty.class, writeIntent);
        View publish = write.findViewById(R.id.rlAcbRight);
        // Publishing with nothing entered must be refused with a toast.
        publish.performClick();
        assertEquals("请至少添加一项内容", ShadowToast.getTextOfLatestToast());

        write.findViewById(R.id.tvFirst).performClick();
        ((EditText) write.findViewById(R.id.etInputReminiscenceCont)).setText("第一次去海边");
        GridView grid = (GridView) write.findViewById(R.id.gvSelectedImg);
        // While the grid holds no photo, cell 0 is the add slot. The dialog's capture button must
        // fire ACTION_IMAGE_CAPTURE with an output URI.
        imgSlot(grid, 0).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnCapture).performClick();
        Intent camera = nextStarted();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // Acts as the camera: it writes an 8-pixel JPEG to the URI the app supplied, then returns
        // RESULT_OK so that the app reads it.
        try (OutputStream out = app.getContentResolver().openOutputStream((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            out.write(jpeg(8));
        }
        shadowOf(write).receiveResult(camera, Activity.RESULT_OK, null);

        ComImgSelectAty picker = album(grid);
        // Seven picks from the first folder; with the camera shot and one more pick below, that
        // makes nine photos.
        for (int row = 0; row < 7; row++) tapImg(picker, row);
        // Here the bar's right button opens the folder list, and the third folder's first picture
        // becomes the ninth photo.
        picker.findViewById(R.id.rlAcbRight).performClick();
        idle(100);
        ((RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.rvImgFolder)).getChildAt(2).performClick();
        tapImg(picker, 0);
        picker.done(null);
        // The picker's own intent, after done(null), is handed back as the result data that the
        // write screen reads the picks from.
        shadowOf(write).receiveResult(picker.getIntent(), Activity.RESULT_OK, null);
        // 1 camera shot + 7 + 1 album picks = 9 photos, plus the add slot, gives 10 cells.
        assertEquals(10, grid.getAdapter().getCount());
        // With nine photos the add slot is hidden, so no more can be added.
        assertEquals(View.GONE, imgSlot(grid, 9).getVisibility());

        View mic = write.findViewById(R.id.ivAudioCaptureIcon);
        TextView clock = (TextView) write.findViewById(R.id.tvAudioCaptureLenth);
        mic.performClick();
        // The first tap opens the recorder showing 点击开始, and the second starts recording.
        assertEquals("点击开始", clock.getText().toString());
        mic.performClick();
        // the shadow recorder writes no file: the bytes the microphone would have recorded
        Files.write(new File(AudioUtil.getmAudioFilePath()).toPath(), VOICE);
        // The clock ticks in real time, so waiting for 0:02 gives a two-second clip, which the
        // third tap stops and the confirm keeps.
        waitFor("2 s recorded", () -> "0:02".equals(clock.getText().toString()));
        mic.performClick();
        write.findViewById(R.id.tvAudioCaptureConfirm).performClick();
        // The shown length is compared later with the stored length plus "s".
        String length = ((TextView) write.findViewById(R.id.tvRcdedVoidceLenth)).getText().toString();
        mic.performClick();
        // A second clip is refused: a record holds one recording.
        assertEquals("暂只支持一段录音", ShadowToast.getTextOfLatestToast());

        write.findViewById(R.id.rlSwitchKid).performClick();
        RecyclerView kids = (RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.rvChild);
        idle(100);
        // Picks the kid at position 1 of the dialog; the backend checks below require it to be
        // kid[1].
        kids.getChildAt(1).findViewById(R.id.ivChildAvatar).performClick();
        publish.performClick();
        // Finishing with RESULT_OK is what tells the time tab to reload.
        waitFor("published", write::isFinishing);
        assertEquals("保存时光成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(write).getResultCode());

        // Page 1 of kid[1]'s records, where the new record is expected first.
        JSONObject rec = json(api("GET", "/social/reminiscences/" + kid[1] + "/1", sid)).getJSONArray("reminiscencesOfPage").getJSONObject(0);
        JSONObject body = rec.getJSONObject("body");
        assertEquals("第一次去海边", body.getString("text"));
        assertEquals(kid[1], rec.getJSONArray("kids").getJSONObject(0).getString("id"));
        JSONArray photos = body.getJSONArray("drawings");
        assertEquals(9, photos.length());
        for (int i = 0; i < 9; i++) {
            String name = photos.getJSONObject(i).getString("name");
            // Photo keys start with 20- and then the kid id; clip keys start with 21-, as checked
            // below.
            assertTrue(name, name.startsWith("20-" + kid[1] + "-"));
            byte[] img = http("GET", "http://images.example/" + name, null, null);
            // Each download must begin with the JPEG start-of-image marker, so each upload stored
            // image data.
            assertEquals(name, (byte) 0xFF, img[0]);
            assertEquals(name, (byte) 0xD8, img[1]);
        }
        JSONObject clip = body.getJSONArray("clips").getJSONObject(0);
        // For example, a stored "2" must match a label of "2s".
        assertEquals(length, clip.getString("length") + "s");
        assertTrue(clip.getString("name").startsWith("21-" + kid[1] + "-"));
        // The clip downloads equal to VOICE, so the recorded file itself was uploaded.
        assertArrayEquals(VOICE, http("GET", "http://media.kids.example/" + clip.getString("name"), null, null));
        // After publishing, files img0.png through img7.png must exist in the cache dir.
        for (int i = 0; i < 8; i++) assertTrue(new File(app.getCacheDir(), "img" + i + ".png").exists());

        // Delivers the write screen's result to MainAty, which reloads the tab with the new record
        // shown first.
        shadowOf(main).receiveResult(writeIntent, Activity.RESULT_OK, null);
        pager(main, 1);
        assertEquals("第一次去海边", shownText(main));
    }

    @Test
    public void aRefusedUploadSavesNothingAndTheNextPublishSavesAll() throws Exception {
        Robolectric.buildContentProvider(Album.class).create("media");
        String[] kid = family("上传失败作者", "宝宝");
        // Opened directly without MainAty; the current child is the one that family() cached.
        WriteTimeRcdAty write = open(WriteTimeRcdAty.class, new Intent(app, WriteTimeRcdAty.class));
        View mic = write.findViewById(R.id.ivAudioCaptureIcon);
        mic.performClick();
        mic.performClick();
        Files.write(new File(AudioUtil.getmAudioFilePath()).toPath(), VOICE);
        waitFor("1 s recorded", () -> "0:01".equals(((TextView) write.findViewById(R.id.tvAudioCaptureLenth)).getText().toString()));
        mic.performClick();
        write.findViewById(R.id.tvAudioCaptureConfirm).performClick();
        // a token that the upload host does not know: the clip, then a photo added, are refused
        SPUtil.putValue2SP(app, "qiNiuUploadFileToken", "backend:stale");
        View publish = write.findViewById(R.id.rlAcbRight);
        // The first round publishes the clip alone, and the second adds a photo first. Both must
        // fail with 发布失败! while the token is refused.
        for (int refused = 1; refused <= 2; refused++) {
            if (refused == 2) {
                ComImgSelectAty picker = album((GridView) write.findViewById(R.id.gvSelectedImg));
                tapImg(picker, 0);
                picker.done(null);
                shadowOf(write).receiveResult(picker.getIntent(), Activity.RESULT_OK, null);
            }
            // Counting toasts makes the wait see a new toast rather than the earlier one with the
            // same text.
            int toasts = ShadowToast.shownToastCount();
            publish.performClick();
            waitFor("refused", () -> ShadowToast.shownToastCount() > toasts && "发布失败!".equals(ShadowToast.getTextOfLatestToast()));
        }
        // After both failures the screen stays open and the backend lists no record.
        assertTrue(!write.isFinishing());
        assertEquals(0, json(api("GET", "/social/reminiscences/1/1", sid)).getJSONArray("reminiscencesOfPage").length());
        ModImg photo = (ModImg) ((GridView) write.findViewById(R.id.gvSelectedImg)).getAdapter().getItem(0);
        // The photo's local file remains and its uploaded name is empty (true and "" give
        // "true|"), so the next publish uploads it again.
        assertEquals("true|", new File(photo.getImgPath()).exists() + "|" + photo.getImgName());

        // Restores the valid token; the same screen then publishes both the clip and the photo at
        // once.
        setUp();
        publish.performClick();
        waitFor("published", write::isFinishing);
        JSONObject body = json(api("GET", "/social/reminiscences/" + kid[0] + "/1", sid)).getJSONArray("reminiscencesOfPage")
                .getJSONObject(0).getJSONObject("body");
        byte[] img = http("GET", "http://images.example/" + body.getJSONArray("drawings").getJSONObject(0).getString("name"), null, null);
        // The second byte of the JPEG marker shows that the photo upload went through on the
        // retry.
        assertEquals((byte) 0xD8, img[1]);
        assertArrayEquals(VOICE, http("GET", "http://media.kids.example/" + body.getJSONArray("clips").getJSONObject(0).getString("name"), null, null));
    }

    @Test
    public void aPickedPhotoOpenedInTheWriteScreenCanBeDeleted() throws Exception {
        Robolectric.buildContentProvider(Album.class).create("media");
        family("删图作者", "宝宝");
        WriteTimeRcdAty write = open(WriteTimeRcdAty.class, new Intent(app, WriteTimeRcdAty.class));
        GridView grid = (GridView) write.findViewById(R.id.gvSelectedImg);
        ComImgSelectAty picker = album(grid);
        tapImg(picker, 0);
        tapImg(picker, 1);
        picker.done(null);
        shadowOf(write).receiveResult(picker.getIntent(), Activity.RESULT_OK, null);
        // Two album picks plus the add slot make three cells.
        assertEquals(3, grid.getAdapter().getCount());

        // Opens the second photo in the big-image browser, whose status reads position/total.
        imgSlot(grid, 1).performClick();
        BigImgBrowseAty browse = open(BigImgBrowseAty.class, expectStarted(BigImgBrowseAty.class));
        TextView status = (TextView) browse.findViewById(R.id.tvStatus);
        assertEquals("2/2", status.getText().toString());
        // Deleting after the confirm dialog must update both the browser (now 1/1) and the write
        // grid (one photo plus the add slot).
        browse.findViewById(R.id.ivDelImg).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvDlgOk).performClick();
        idle(100);
        assertEquals("1/1", status.getText().toString());
        assertEquals(2, grid.getAdapter().getCount());
        // The photo left is the first pick, cached as img0.png.
        assertTrue(((ModImg) grid.getAdapter().getItem(0)).getImgPath().endsWith("img0.png"));
    }

    @Test
    public void browsesTenAPageLoadsTheNextAtTheEndAndFiltersByChild() throws Exception {
        String[] kid = family("翻页作者", "大宝", "二宝");
        // Eleven records for kid[0] and one for kid[1], twelve in all for the parent.
        for (int i = 1; i <= 11; i++) record(kid[0], "大宝" + i, new String[0], null);
        record(kid[1], "二宝1", new String[0], null);
        MainAty main = timeTab();
        // The first load shows ten, led by the newest record, 二宝1.
        ViewPager vp = pager(main, 10);
        assertEquals("二宝1", shownText(main));
        // Reaching item 9, the last one loaded, triggers the next page, bringing the total to 12.
        vp.setCurrentItem(9, false);
        pager(main, 12);
        vp.setCurrentItem(11, false);
        // The oldest record comes last.
        assertEquals("大宝1", shownText(main));

        main.findViewById(R.id.ivSwitchChild).performClick();
        RecyclerView kids = (RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.rvChild);
        idle(100);
        // The dialog holds one entry more than there are kids.
        assertEquals(3, kids.getAdapter().getItemCount());
        // Position 1 narrows the tab to kid[1]'s single record.
        kids.getChildAt(1).findViewById(R.id.ivChildAvatar).performClick();
        pager(main, 1);
        assertEquals("二宝1", shownText(main));
        main.findViewById(R.id.ivSwitchChild).performClick();
        kids = (RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.rvChild);
        idle(100);
        // Position 2 brings back a first page of ten led by the newest record, 二宝1, so it covers
        // more than kid[1].
        kids.getChildAt(2).findViewById(R.id.ivChildAvatar).performClick();
        pager(main, 10);
        assertEquals("二宝1", shownText(main));
    }

    @Test
    public void afterTwoPagesBackToTheFirstAndOnOrADeleteKeepsEveryRecordOnce() throws Exception {
        String[] kid = family("两页作者", "宝宝");
        for (int i = 1; i <= 20; i++) record(kid[0], "记" + i, new String[0], null);
        MainAty main = timeTab();
        ViewPager vp = pager(main, 10);
        vp.setCurrentItem(9, false);
        pager(main, 20);
        // Jumping back to the start and then to the end must not load page 2 again: the total
        // stays 20 and the end toast shows.
        vp.setCurrentItem(0, false);
        vp.setCurrentItem(19, false);
        waitFor("the end", () -> "已经是最后一条了!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(20, vp.getAdapter().getCount());
        // The oldest record is the last page.
        assertEquals("记1", shownText(main));

        // On this page rlShare opens the delete prompt. Confirming removes 记1 and leaves 19
        // records with none repeated, still newest first.
        page(main, R.id.vpTimeRcd).findViewById(R.id.rlShare).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvDlgOk).performClick();
        pager(main, 19);
        vp.setCurrentItem(0, false);
        assertEquals("记20", shownText(main));
    }

    @Test
    public void playsARecordsClipDownloadedFromTheMediaHost() throws Exception {
        String[] kid = family("播放作者", "宝宝");
        // A clip key built in the same form the published clips use for kid[0].
        String clip = "21-" + kid[0] + "-1";
        // The clip must be on the media host before playback downloads it.
        upload(clip, VOICE);
        record(kid[0], "听听", new String[0], clip);
        MainAty main = timeTab();
        pager(main, 1);
        TextView play = (TextView) page(main, R.id.vpTimeRcd).findViewById(R.id.btnPlayVoice);
        // The label is the stored clipLength, "2", plus s.
        assertEquals("2s", play.getText().toString());
        // The local path the download is expected at: the audio folder, then dld_, then the key.
        String local = ModConstant.DIR_AUDIO_DLD + "dld_" + clip;
        // Robolectric's player needs known info for a data source. This registers the local file
        // as 30 s long with no preparation delay, so the app's 2 s countdown, not the media
        // length, decides when playing ends.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(local), new ShadowMediaPlayer.MediaInfo(30000, 0));
        play.performClick();
        // While playing, the label counts down from 2s to 1s. It returns to 2s once playing stops,
        // and the downloaded file must equal VOICE.
        waitFor("counting down", () -> "1s".equals(play.getText().toString()));
        assertTrue(AudioUtil.isPlaying());
        assertArrayEquals(VOICE, Files.readAllBytes(new File(local).toPath()));
        waitFor("played", () -> "2s".equals(play.getText().toString()));
        assertTrue(!AudioUtil.isPlaying());
    }

    @Test
    public void aClipWithoutALengthDoesNotPlayAndItsRecordStillShowsItsPhoto() throws Exception {
        String[] kid = family("无时长作者", "宝宝");
        // An empty length, with a photo and a clip that were never uploaded.
        clipLength = "";
        record(kid[0], "没有时长", new String[]{"20-" + kid[0] + "-0.jpg"}, "21-" + kid[0] + "-0");
        MainAty main = timeTab();
        pager(main, 1);
        View page = page(main, R.id.vpTimeRcd);
        // The page still lays out its first photo view.
        assertTrue(page.findViewById(R.id.ivImg1) != null);
        page.findViewById(R.id.btnPlayVoice).performClick();
        // Tapping play starts nothing when the length is empty.
        assertTrue(!AudioUtil.isPlaying());
    }

    @Test
    public void viewsARecordsPhotosFullScreenAndSavesOne() throws Exception {
        String[] kid = family("看图作者", "宝宝");
        String[] photos = new String[5];
        // Photo i is a JPEG of i+1 pixels square, so the five uploads differ and the fifth equals
        // jpeg(5).
        for (int i = 0; i < 5; i++) upload(photos[i] = "20-" + kid[0] + "-" + i + ".jpg", jpeg(i + 1));
        record(kid[0], "五张", photos, null);
        MainAty main = timeTab();
        pager(main, 1);
        View page = page(main, R.id.vpTimeRcd);
        // The count label reads 共5张 for five drawings.
        assertEquals("共5张", ((TextView) page.findViewById(R.id.tvSumImgCount)).getText().toString());
        page.findViewById(R.id.ivImg2).performClick();
        // Built through a controller so that the browser can be recreated below.
        ActivityController<BigImgBrowseAty> browser = Robolectric.buildActivity(BigImgBrowseAty.class, expectStarted(BigImgBrowseAty.class)).setup();
        BigImgBrowseAty browse = browser.get();
        TextView status = (TextView) browse.findViewById(R.id.tvStatus);
        assertEquals("2/5", status.getText().toString());
        // The delete button is hidden for a published record's photos.
        assertEquals(View.GONE, browse.findViewById(R.id.ivDelImg).getVisibility());
        ((ViewPager) browse.findViewById(R.id.hvpBigImg)).setCurrentItem(4, false);
        assertEquals("5/5", status.getText().toString());
        // turned: the system makes the screen and its pages anew
        browse = browser.recreate().get();
        // Recreation keeps the position at 5/5.
        assertEquals("5/5", ((TextView) browse.findViewById(R.id.tvStatus)).getText().toString());

        // Long-pressing the shown image offers to save it. The fifth photo is shown, so the saved
        // file must equal jpeg(5).
        page(browse, R.id.hvpBigImg).findViewById(R.id.pivBigImg).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnSave).performClick();
        File dir = new File(ModConstant.DIR_IMG_DLD);
        byte[] expected = jpeg(5);
        // Polls the download folder for a file with exactly those bytes; a file that cannot be
        // read counts as no match.
        waitFor("saved photo", () -> dir.listFiles() != null && Arrays.stream(dir.listFiles()).anyMatch(f -> {
            try {
                return Arrays.equals(expected, Files.readAllBytes(f.toPath()));
            } catch (Exception e) {
                return false;
            }
        }));
        waitFor("toast", () -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void deletesOwnRecordAfterThePrompt() throws Exception {
        // A second registered user, so that a session exists that does not own the records.
        String stranger = json(api("POST", "/security/login", null, "mobile", register("别人"), "password", "123456"))
                .getJSONObject("user").getString("sessionID");
        String[] kid = family("删除作者", "宝宝");
        record(kid[0], "留下", new String[0], null);
        String id = record(kid[0], "删掉", new String[0], null);
        // The stranger's delete must answer with this code, and the pager below still shows two
        // records, so the delete removed nothing.
        assertTrue(api("DELETE", "/social/reminiscences/" + id, stranger).contains("0x00000001"));
        MainAty main = timeTab();
        pager(main, 2);
        // The newer record is shown first.
        assertEquals("删掉", shownText(main));
        page(main, R.id.vpTimeRcd).findViewById(R.id.rlShare).performClick();
        assertEquals("确定删除这条时光记吗？", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvDlgDes)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.tvDlgOk).performClick();
        pager(main, 1);
        assertEquals("删除成功！", ShadowToast.getTextOfLatestToast());
        assertEquals("留下", shownText(main));
        JSONArray left = json(api("GET", "/social/reminiscences/1/1", sid)).getJSONArray("reminiscencesOfPage");
        assertEquals(1, left.length());
        assertEquals("留下", left.getJSONObject(0).getJSONObject("body").getString("text"));
    }

    @Test
    public void withoutAChildTheStartButtonOpensLoginOrAddChildThenWritesForIt() throws Exception {
        // With no one logged in, the start button leads to login.
        timeTab().findViewById(R.id.btnStart).performClick();
        expectStarted(LoginAty.class);
        // A parent without kids, for whom the tab shows the start button.
        family("无孩作者");
        MainAty main = timeTab();
        View start = main.findViewById(R.id.btnStart);
        assertEquals(View.VISIBLE, start.getVisibility());
        start.performClick();
        Intent addIntent = expectStarted(AddChildAty.class);
        AddChildAty add = open(AddChildAty.class, addIntent);
        ((EditText) add.findViewById(R.id.etNickName)).setText("头一个");
        // Opens the date dialog and picks a date four years ago.
        add.showDatePicker(null);
        pickDate(LocalDate.now().minusYears(4));
        add.findViewById(R.id.btnSave).performClick();
        waitFor("added", add::isFinishing);
        // Returning RESULT_OK makes the tab take the new child, show the top bar and hide the
        // start button.
        shadowOf(main).receiveResult(addIntent, Activity.RESULT_OK, null);
        waitFor("the pencil", () -> main.findViewById(R.id.rlTop).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, start.getVisibility());

        main.findViewById(R.id.ivWriteReminiscence).performClick();
        Intent writeIntent = expectStarted(WriteTimeRcdAty.class);
        WriteTimeRcdAty write = open(WriteTimeRcdAty.class, writeIntent);
        ((EditText) write.findViewById(R.id.etInputReminiscenceCont)).setText("第一篇");
        write.findViewById(R.id.rlAcbRight).performClick();
        waitFor("published", write::isFinishing);
        shadowOf(main).receiveResult(writeIntent, Activity.RESULT_OK, null);
        pager(main, 1);
        assertEquals("第一篇", shownText(main));
        // The published record must belong to the only kid.
        String kidId = new JSONArray(api("GET", "/accounts/kids/1", sid)).getJSONObject(0).getString("id");
        assertEquals(kidId, json(api("GET", "/social/reminiscences/1/1", sid)).getJSONArray("reminiscencesOfPage")
                .getJSONObject(0).getJSONArray("kids").getJSONObject(0).getString("id"));
        // the growth tab, made before there was a child, takes the child's age group: its tasks show
        GrowUpTest.answer(sid, kidId, "4", "a1", "i1141", "2");
        // The growth tab must now show that child's task group.
        main.findViewById(R.id.rbMainGrowUp).performClick();
        waitFor("the child's tasks", () -> main.findViewById(R.id.tvTaskStatus) != null
                && "本组任务达成的目标：具有健康的体态".equals(((TextView) main.findViewById(R.id.tvTaskStatus)).getText().toString()));
    }
}
