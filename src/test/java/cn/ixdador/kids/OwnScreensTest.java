package cn.ixdador.kids;

import static cn.ixdador.kids.TestUtil.expectStarted;
import static cn.ixdador.kids.TestUtil.idle;
import static cn.ixdador.kids.TestUtil.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.TextView;

import cn.ixdador.kids.activity.AboutUsAty;
import cn.ixdador.kids.activity.MsgPushSetAty;
import cn.ixdador.kids.activity.MyFeedbackAty;
import cn.ixdador.kids.activity.SysSetAty;
import cn.ixdador.kids.activity.common.ComImgSelectAty;
import cn.ixdador.kids.activity.common.WebViewAty;
import cn.ixdador.kids.model.ModImg;
import cn.ixdador.kids.utils.ImgUtil;
import cn.jpush.android.api.JPushInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The screens that only the app's own added classes open: about, push setting, web page, album picker. */
@RunWith(RobolectricTestRunner.class)
public class OwnScreensTest {

    @Test
    public void aboutShowsVersionAndPushSettingStopsAndResumesPushes() {
        SysSetAty sysSet = open(SysSetAty.class, new Intent());
        sysSet.aboutUs(null);
        AboutUsAty about = open(AboutUsAty.class, expectStarted(AboutUsAty.class));
        assertTrue(((TextView) about.findViewById(R.id.tvVersion)).getText().toString().endsWith("当前版本V 1.0.0"));

        sysSet.msg(null);
        Intent pushSet = expectStarted(MsgPushSetAty.class);
        CheckBox cb = (CheckBox) open(MsgPushSetAty.class, pushSet).findViewById(R.id.cbMsgPush);
        assertTrue(cb.isChecked());
        cb.performClick();
        assertTrue(JPushInterface.isPushStopped(sysSet));
        cb = (CheckBox) open(MsgPushSetAty.class, pushSet).findViewById(R.id.cbMsgPush);
        assertFalse(cb.isChecked());
        cb.performClick();
        assertFalse(JPushInterface.isPushStopped(sysSet));
    }

    @Test
    public void webViewLoadsTheLinkOfAMessage() {
        String url = "http://www.app.example:3000/notice.html";
        WebViewAty aty = open(WebViewAty.class, new Intent(RuntimeEnvironment.getApplication(), WebViewAty.class).putExtra("url", url));
        assertEquals(url, shadowOf((WebView) aty.findViewById(R.id.wvServeProtocol)).getLastLoadedUrl());
    }

    private ComImgSelectAty picker(Activity caller, int type) {
        Intent intent = shadowOf(caller).getNextStartedActivityForResult().intent;
        assertEquals(ComImgSelectAty.class.getName(), intent.getComponent().getClassName());
        assertEquals(type, intent.getIntExtra("selectImgType", 0));
        return open(ComImgSelectAty.class, intent);
    }

    private void tapImg(ComImgSelectAty picker, int row) {
        idle(100);
        ((RecyclerView) picker.findViewById(R.id.rvImg)).getChildAt(row).findViewById(R.id.ivImg).performClick();
    }

    private void handBack(MyFeedbackAty feedback, ComImgSelectAty picker) {
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        shadowOf(feedback).receiveResult(picker.getIntent(), Activity.RESULT_OK, null);
    }

    private static String path(GridView grid, int i) {
        return ((ModImg) grid.getAdapter().getItem(i)).getImgPath();
    }

    @Test
    public void albumPicksImagesAcrossFoldersSingleOrUpToNineForTheFeedback() {
        Robolectric.buildContentProvider(Media.class).create("media");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityController<MyFeedbackAty> screen = Robolectric.buildActivity(MyFeedbackAty.class).setup();
        MyFeedbackAty feedback = screen.get();
        GridView grid = (GridView) feedback.findViewById(R.id.nsgvImgs);
        idle(100);
        grid.getChildAt(0).findViewById(R.id.ivImg).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnFromAlbum).performClick();
        ComImgSelectAty picker = picker(feedback, 24580);
        RecyclerView rv = (RecyclerView) picker.findViewById(R.id.rvImg);
        assertEquals(8, rv.getAdapter().getItemCount());
        tapImg(picker, 0);

        picker.findViewById(R.id.rlAcbRight).performClick();
        idle(100);
        Dialog dlg = ShadowDialog.getLatestDialog();
        RecyclerView folders = (RecyclerView) dlg.findViewById(R.id.rvImgFolder);
        assertEquals(3, folders.getAdapter().getItemCount());
        TextView name = (TextView) folders.getChildAt(2).findViewById(R.id.tvImgFolderName);
        assertEquals("Download", name.getText().toString());
        folders.getChildAt(2).performClick();
        assertFalse(dlg.isShowing());
        assertEquals("Download ", ((TextView) picker.findViewById(R.id.tvAcbRight)).getText().toString());
        assertEquals(1, rv.getAdapter().getItemCount());
        tapImg(picker, 0);
        picker.done(null);

        handBack(feedback, picker);
        assertEquals(3, grid.getAdapter().getCount());
        assertTrue(path(grid, 0).endsWith("img0.png"));
        assertTrue(path(grid, 1).endsWith("img7.png"));

        ImgUtil.fromAlbum(feedback, 24579);
        picker = picker(feedback, 24579);
        tapImg(picker, 1);
        handBack(feedback, picker);
        assertEquals(4, grid.getAdapter().getCount());
        assertTrue(path(grid, 2).endsWith("img1.png"));

        ImgUtil.fromAlbum(feedback, 24580);
        picker = picker(feedback, 24580);
        for (int row = 2; row < 8; row++) tapImg(picker, row);
        tapImg(picker, 0);
        assertEquals("最多支持9张图片", ShadowToast.getTextOfLatestToast());
        assertFalse(picker.isFinishing());
        picker.done(null);
        handBack(feedback, picker);
        assertEquals(10, grid.getAdapter().getCount());
        assertTrue(path(grid, 8).endsWith("img7.png"));
        screen.destroy();
        assertEquals(0, ImgUtil.getmAtySelectedImgSumCount());
    }
}
