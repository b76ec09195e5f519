/*
 * Builds and shows the app's dialogs (progress, prompt, child pickers, image folder and image
 * source pickers, save, option list, text input and share sheet) and sends share requests through
 * the WeChat and QQ SDKs. Every show method starts from getDftDlgWindow or
 * getDftBgNoDarkDlgWindow. Each helper creates a Dialog, stores it in the static mDlg and returns
 * its full-width window, which the caller fills with views and listeners. closeDlg cancels
 * whatever mDlg holds at that moment, so only the most recently created dialog is tracked. Showing
 * a second dialog before closing the first replaces that reference. Share buttons build a target
 * link from the share category and content id and pass it to shareToWeixin or share.
 */
package cn.ixdador.kids.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.ixdador.kids.KidsApp;
import cn.ixdador.kids.R;
import cn.ixdador.kids.activity.LoginAty;
import cn.ixdador.kids.activity.base.BaseAty;
import cn.ixdador.kids.adapter.ChildSelectAdp;
import cn.ixdador.kids.adapter.DlgSelectAdp;
import cn.ixdador.kids.adapter.GrowUpSwitchChildAdp;
import cn.ixdador.kids.adapter.ImgFolderAdp;
import cn.ixdador.kids.interfaces.IChildSelect;
import cn.ixdador.kids.interfaces.IDlgSelect;
import cn.ixdador.kids.interfaces.IImgFolderSelect;
import cn.ixdador.kids.interfaces.IInputDlgListener;
import cn.ixdador.kids.model.ModChild;
import cn.ixdador.kids.model.ModDlgSelect;
import cn.ixdador.kids.model.ModImg;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DlgUtil {

    /**
     * Holds the dialog most recently created by either window helper. Every built-in cancel
     * button, and any caller listener that wants to dismiss, goes through closeDlg, which cancels
     * this dialog and clears the field.
     */
    private static Dialog mDlg;
    /**
     * Replaced by a fresh QQ SDK instance on every call to share.
     */
    private static Tencent mTencent;
    private static Bitmap bm;

    /**
     * 获取默认的对话框Window
     *
     * @param ctx
     * @param dlgLayoutId
     * @return
     */
    private static Window getDftDlgWindow(Context ctx, int dlgLayoutId) {
        // Overwrites mDlg without cancelling any dialog it held before. The dialog is shown and
        // its content set here, so callers can look up views on the returned window immediately.
        mDlg = new Dialog(ctx, R.style.StyDlg);
        mDlg.show();
        mDlg.setContentView(dlgLayoutId);

        Window dftWindow = mDlg.getWindow();
        dftWindow.setGravity(Gravity.CENTER);
        // MATCH_PARENT width with WRAP_CONTENT height makes the dialog span the screen
        // horizontally and take its content's height. Bottom-sheet callers change only the gravity
        // and animation afterwards.
        WindowManager.LayoutParams wl = dftWindow.getAttributes();
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dftWindow.setAttributes(wl);

        return dftWindow;
    }

    /**
     * 获取默认的对话框Window
     * 对话框背景不变暗和点击外部不消失
     *
     * @param ctx
     * @param dlgLayoutId
     * @return
     */
    private static Window getDftBgNoDarkDlgWindow(Context ctx, int dlgLayoutId) {
        // Same construction as getDftDlgWindow, but with the StyDlgBgNoDark style. Touches outside
        // the dialog do not dismiss it.
        mDlg = new Dialog(ctx, R.style.StyDlgBgNoDark);
        mDlg.show();
        mDlg.setContentView(dlgLayoutId);
        // With this false, a tap outside leaves the dialog open. It still goes away through
        // closeDlg or, as the platform default for a cancelable dialog, the back key.
        mDlg.setCanceledOnTouchOutside(false);

        Window dftWindow = mDlg.getWindow();
        dftWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams wl = dftWindow.getAttributes();
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dftWindow.setAttributes(wl);

        return dftWindow;
    }

    /**
     * 显示进度条框
     *
     * @param ctx
     * @param cont
     */
    public static void showProgressDlg(Context ctx, String cont) {
        LogUtil.d("DlgUtil", "showProgressDlg");

        // Uses the outside-touch-proof variant, so the progress dialog stays up until code calls
        // closeDlg.
        Window progressDlgWindow = getDftBgNoDarkDlgWindow(ctx, R.layout.dlg_progress);
        TextView tvProgress = (TextView) progressDlgWindow.findViewById(R.id.tvProgress);

        // The text view is made visible and filled only for a non-empty cont. For null or empty
        // input it keeps whatever visibility the layout gives it.
        if (!StringUtil.isNullOrEmpty(cont)) {
            tvProgress.setVisibility(View.VISIBLE);
            tvProgress.setText(cont);
        }
    }

    /**
     * 显示未登录对话框(未登录前提示框)
     *
     * @param aty
     */
    public static void showNoLoginDlg(final Activity aty) {
        // The confirm listener clears all tracked activities through KidsApp.clearAllAty and then
        // opens LoginAty. It does not call closeDlg itself. The cancel button still closes the
        // dialog as usual.
        showPromptDlg(aty, "请登录后进行操作！", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KidsApp.clearAllAty();
                aty.startActivity(new Intent(aty, LoginAty.class));
            }
        });
    }

    /**
     * 显示提示对话框
     *
     * @param ctx
     * @param promptCont
     * @param onClickListener
     */
    public static void showPromptDlg(Context ctx, String promptCont, View.OnClickListener onClickListener) {
        // Hides the title and shows both buttons. The first text slot is an empty title, followed
        // by the message and the confirm and cancel labels.
        showPromptDlg(ctx,
                new int[]{View.GONE, View.VISIBLE, View.VISIBLE},
                new String[]{"", promptCont, "确定", "取消"},onClickListener);
    }

    /**
     * 显示提示对话框
     * 动态控制参数
     *
     * @param ctx
     * @param iVisible
     * @param showCont
     * @param leftListener
     */
    public static void showPromptDlg(Context ctx, int[] iVisible, String[] showCont, View.OnClickListener leftListener) {
        // Both arrays are positional. iVisible[0..2] sets the visibility of the title, OK and
        // cancel views, and showCont[0..3] supplies the title, description, OK text and cancel
        // text. Shorter arrays throw ArrayIndexOutOfBoundsException.
        Window promptDlgWindow = getDftDlgWindow(ctx, R.layout.dlg_prompt);

        TextView tvDlgTitle = (TextView) promptDlgWindow.findViewById(R.id.tvDlgTitle);
        TextView tvDlgDes = (TextView) promptDlgWindow.findViewById(R.id.tvDlgDes);
        TextView tvDlgOk = (TextView) promptDlgWindow.findViewById(R.id.tvDlgOk);
        TextView tvDlgCancel = (TextView) promptDlgWindow.findViewById(R.id.tvDlgCancel);

        tvDlgTitle.setVisibility(iVisible[0]);
        tvDlgOk.setVisibility(iVisible[1]);
        tvDlgCancel.setVisibility(iVisible[2]);

        tvDlgTitle.setText(showCont[0]);
        tvDlgDes.setText(showCont[1]);
        tvDlgOk.setText(showCont[2]);
        tvDlgCancel.setText(showCont[3]);

        // The OK view runs only the caller's listener and does not close the dialog, so that
        // listener must call closeDlg if the dialog should disappear. Cancel always closes it.
        tvDlgOk.setOnClickListener(leftListener);
        tvDlgCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeDlg();
            }
        });
    }

    /**
     * 显示添加宝宝对话框
     * @param ctx
     * @param modChildren
     * @param handler
     */
    public static void showAddChildDlg(Context ctx, List<ModChild> modChildren, Handler handler) {
        // Shows the children as a horizontally scrolling row. The handler is handed to
        // GrowUpSwitchChildAdp, so item events reach the caller through that handler rather than
        // through this method.
        Window childDlgWindow = getDftDlgWindow(ctx, R.layout.dlg_child);
        RecyclerView rvChild = (RecyclerView) childDlgWindow.findViewById(R.id.rvChild);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(ctx);
        //设置可横向滑动
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvChild.setLayoutManager(linearLayoutManager);

        GrowUpSwitchChildAdp growUpSwitchChildAdp = new GrowUpSwitchChildAdp(modChildren, handler);
        rvChild.setAdapter(growUpSwitchChildAdp);
    }

    /**
     * 显示选择宝宝对话框
     * @param aty
     * @param modChildren
     * @param iChildSelect
     */
    public static void showSelectChildDlg(BaseAty aty, List<ModChild> modChildren, IChildSelect iChildSelect){
        // Reuses the dlg_child layout and horizontal row of showAddChildDlg. Here the adapter is
        // ChildSelectAdp, which reports through the IChildSelect callback instead of a handler.
        Window childSelectDlgWindow = getDftDlgWindow(aty, R.layout.dlg_child);
        RecyclerView rvChild = (RecyclerView) childSelectDlgWindow.findViewById(R.id.rvChild);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(aty);
        //设置可横向滑动
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvChild.setLayoutManager(linearLayoutManager);

        ChildSelectAdp childSelectAdp = new ChildSelectAdp(modChildren, iChildSelect);
        rvChild.setAdapter(childSelectAdp);
    }

    /**
     * 显示图片文件夹选择对话框
     *
     * @param aty
     * @param mapImgs
     * @param iImgFolderSelect
     */
    public static void showImgFolderDlg(Activity aty, Map<String, List<ModImg>> mapImgs, IImgFolderSelect iImgFolderSelect) {
        Window imgFolderDlgWindow = getDftDlgWindow(aty, R.layout.dlg_imgfolder);
        // Overrides the CENTER gravity set by the helper, so this dialog sits at the bottom and
        // uses the bottom slide-in animation style.
        imgFolderDlgWindow.setGravity(Gravity.BOTTOM);
        imgFolderDlgWindow.setWindowAnimations(R.style.StyBottomDlgShow);
        RecyclerView rvImgFolder = (RecyclerView) imgFolderDlgWindow.findViewById(R.id.rvImgFolder);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(aty);
        rvImgFolder.setLayoutManager(linearLayoutManager);
        // Tells RecyclerView that adapter content changes do not alter its own size, which lets it
        // skip re-measuring itself on updates.
        rvImgFolder.setHasFixedSize(true);

        ImgFolderAdp mImgFolderAdp = new ImgFolderAdp(mapImgs, iImgFolderSelect);
        rvImgFolder.setAdapter(mImgFolderAdp);
    }

    /**
     * 显示保存图片对话框
     * @param aty
     * @param onClickListener
     */
    public static void showSaveImgDlg(final BaseAty aty, View.OnClickListener onClickListener){
        // Bottom sheet in which Save runs the caller's listener without closing, and Cancel closes
        // through closeDlg.
        Window imgSaveDlg = getDftDlgWindow(aty, R.layout.dlg_saveimg);
        imgSaveDlg.setGravity(Gravity.BOTTOM);
        imgSaveDlg.setWindowAnimations(R.style.StyBottomDlgShow);

        Button btnSave = (Button) imgSaveDlg.findViewById(R.id.btnSave);
        final Button btnCancel = (Button) imgSaveDlg.findViewById(R.id.btnCancel);

        btnSave.setOnClickListener(onClickListener);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeDlg();
            }
        });
    }

    /**
     * 显示图片选择对话框
     *
     * @param aty
     * @param selectImgType
     */
    public static void showImgSelectDlg(final BaseAty aty, final int selectImgType) {
        // Bottom sheet offering camera or album. Each button asks GetPermissionUtil first. If
        // permission is granted, it starts the ImgUtil action and closes the dialog. Otherwise the
        // dialog stays open and a toast asks the user to enable permissions.
        Window imgSelectDlgWindow = getDftDlgWindow(aty, R.layout.dlg_img);
        imgSelectDlgWindow.setGravity(Gravity.BOTTOM);
        imgSelectDlgWindow.setWindowAnimations(R.style.StyBottomDlgShow);

        Button btnCapture = (Button) imgSelectDlgWindow.findViewById(R.id.btnCapture);
        Button btnFromAlbum = (Button) imgSelectDlgWindow.findViewById(R.id.btnFromAlbum);
        Button btnCancle = (Button) imgSelectDlgWindow.findViewById(R.id.btnCancle);

        btnCapture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean flag = GetPermissionUtil.getPermission(aty,3);
                if(flag){
                    // closeDlg runs after ImgUtil.capture has been started, so the dialog
                    // disappears only once the capture request is under way.
                    ImgUtil.capture(aty);

                    closeDlg();
                }else{

                    // On MIUI, the system permission editor for this package is also opened before
                    // the toast is shown.
                    if (JudgeMIUI.isMIUI()) {
                        Intent i = new Intent();
                        i.setAction("miui.intent.action.APP_PERM_EDITOR");
                        i.addCategory(Intent.CATEGORY_DEFAULT);
                        i.putExtra("extra_pkgname", "cn.ixdador.kids");
                        aty.startActivity(i);
                        ToastUtil.showNormalTst(aty,"请打开相关权限,否则无法使用相关功能");
                    }
                    ToastUtil.showNormalTst(aty,"请打开相关权限,否则无法使用相关功能");
                }
            }
        });
        btnFromAlbum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean flag = GetPermissionUtil.getPermission(aty,2);
                if(flag){

                    // Only the album path receives selectImgType; the capture path does not take
                    // it.
                    ImgUtil.fromAlbum(aty, selectImgType);

                    closeDlg();
                }else{
                    if (JudgeMIUI.isMIUI()) {
                        Intent i = new Intent();
                        i.setAction("miui.intent.action.APP_PERM_EDITOR");
                        i.addCategory(Intent.CATEGORY_DEFAULT);
                        i.putExtra("extra_pkgname", "cn.ixdador.kids");
                        aty.startActivity(i);
                        ToastUtil.showNormalTst(aty,"请打开相关权限,否则无法使用相关功能");
                    }
                    ToastUtil.showNormalTst(aty,"请打开相关权限,否则无法使用相关功能");
                }
            }
        });
        btnCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeDlg();
            }
        });
    }

    /**
     * 显示选择对话框
     * @param isNeedCancelBtn
     * @param modDlgSelects
     * @param iDlgSelect
     */
    public static void showSelectDlg(final BaseAty aty, boolean isNeedCancelBtn, List<ModDlgSelect> modDlgSelects, final IDlgSelect iDlgSelect){
        // Bottom sheet listing modDlgSelects through DlgSelectAdp. The cancel button is shown only
        // when isNeedCancelBtn is true.
        Window dlgSelectWindow = getDftDlgWindow(aty, R.layout.dlg_select);
        dlgSelectWindow.setGravity(Gravity.BOTTOM);
        dlgSelectWindow.setWindowAnimations(R.style.StyBottomDlgShow);

        ListView lvDlgSelect = (ListView) dlgSelectWindow.findViewById(R.id.lvDlgSelect);
        Button btnCancle = (Button) dlgSelectWindow.findViewById(R.id.btnCancle);

        if(isNeedCancelBtn){
            btnCancle.setVisibility(View.VISIBLE);
        }else{
            btnCancle.setVisibility(View.GONE);
        }

        DlgSelectAdp dlgSelectAdp = new DlgSelectAdp(modDlgSelects);
        lvDlgSelect.setAdapter(dlgSelectAdp);

        btnCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeDlg();
            }
        });

        lvDlgSelect.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reports the tapped row's position, which is its index in modDlgSelects as laid
                // out by the adapter. The dialog is not closed here, so the callback decides
                // whether to call closeDlg.
                iDlgSelect.onSelected(position);
            }
        });
    }

    /**
     * 显示输入对话框
     * @param aty
     * @param title
     * @param etHint
     * @param listener
     */
    public static void showInputDlg(final BaseAty aty, String title, String etHint, final IInputDlgListener listener){
        Window inputDlgWindow = getDftDlgWindow(aty, R.layout.dlg_input);
        TextView tvDlgTitle = (TextView) inputDlgWindow.findViewById(R.id.tvDlgTitle);
        TextView tvDlgOk = (TextView) inputDlgWindow.findViewById(R.id.tvDlgOk);
        TextView tvDlgCancel = (TextView) inputDlgWindow.findViewById(R.id.tvDlgCancel);
        // etInputCont is final so the OK listener can read its text when the button is clicked.
        final EditText etInputCont = (EditText) inputDlgWindow.findViewById(R.id.etInputCont);

        tvDlgTitle.setText(title);
        etInputCont.setHint(etHint);

        tvDlgOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the current text, possibly empty, to the listener and leaves the dialog
                // open.
                listener.onInput(etInputCont.getEditableText().toString());
            }
        });
        tvDlgCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeDlg();
            }
        });
    }

    /**
     * 关闭对话框
     */
    public static void closeDlg() {
        // The null check makes repeated calls harmless. Clearing the field afterwards means a
        // later call will not cancel the same dialog again.
        if (mDlg != null) {
            LogUtil.d("DlgUtil", "closeDlg=" + mDlg.isShowing());
            mDlg.cancel();
            mDlg = null;
        }
    }

    /**
     * 显示分类分享对对话框
     * @param aty
     * @param toShareCont
     * @param thumbBmp
     * @param ShareStyle
     * @param textId
     * @param title
     * @param shareImgUrl
     * @param shareSketch
     */
    public static void showShareDlg(Activity aty, String[] toShareCont, Bitmap thumbBmp, String ShareStyle, String textId, String title, String shareImgUrl, String shareSketch) {
        // Convenience overload that hides the extra operation button: it passes GONE, an empty
        // label and a null listener to the full version.
        showShareDlg(aty, toShareCont, thumbBmp, View.GONE, "", null, ShareStyle, textId, title, shareImgUrl, shareSketch);
    }

    /**
     * 显示分享对话框
     *
     * @param aty
     * @param toShareCont  分享内容
     * @param thumbBmp     分享图片
     * @param btn1Visi     操作按钮的可见性
     * @param btn1Txt      操作按钮文字
     * @param btn1Listener 操作按钮点击事件
     * @param ShareStyle   分享分类  0=知识库  1=成就
     * @param textId       分享内容ID
     * @param title        标题
     * @param shareImgUrl  扩展图片链接
     * @param shareSketch  简述
     */
    public static void showShareDlg(final Activity aty, final String[] toShareCont, Bitmap thumbBmp, int btn1Visi, String btn1Txt, View.OnClickListener btn1Listener, final String ShareStyle, final String textId, final String title, final String shareImgUrl, final String shareSketch) {
        // The WeChat API object is created and registered each time the sheet is shown. It is
        // captured by both WeChat button listeners below.
        final IWXAPI wxApi = WXAPIFactory.createWXAPI(aty, "YOUR_WX_APP_ID");
        wxApi.registerApp("YOUR_WX_APP_ID");

        Window shareDlgWindow = getDftDlgWindow(aty, R.layout.dlg_share);
        shareDlgWindow.setGravity(Gravity.BOTTOM);
        shareDlgWindow.setWindowAnimations(R.style.StyBottomDlgShow);
        final Button btnOperate1 = (Button) shareDlgWindow.findViewById(R.id.btnOperate1);
        // btn1Visi controls both the operation button and its divider. The label and listener are
        // applied only when it equals VISIBLE, so GONE or INVISIBLE ignore btn1Txt and
        // btn1Listener.
        btnOperate1.setVisibility(btn1Visi);
        View div = shareDlgWindow.findViewById(R.id.div);
        div.setVisibility(btn1Visi);
        if (btn1Visi == View.VISIBLE) {
            btnOperate1.setText(btn1Txt);
            btnOperate1.setOnClickListener(btn1Listener);
        }

        View btnCancle = shareDlgWindow.findViewById(R.id.btnCancle);
        btnCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeDlg();
            }
        });

        View btnWeChatFriends = shareDlgWindow.findViewById(R.id.btnWeChatFriends);
        btnWeChatFriends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This button passes flag 1, which shareToWeixin maps to the timeline scene.
                // ShareStyle "0" links to the knowledge page and "1" to the accomplishment page,
                // each ending in textId. Any other value shares nothing, but the dialog still
                // closes.
                switch (ShareStyle) {
                    case "0":// 知识库
                        shareToWeixin(1,aty, wxApi, "http://www.app-share.example:3000/share/knowledges/" + textId, title, shareImgUrl, shareSketch);
                        break;
                    case "1":// 成就
                        shareToWeixin(1,aty, wxApi, "http://www.app-share.example:3000/share/accomplishments/" + textId, title, shareImgUrl, shareSketch);
                        break;
                }
                closeDlg();
            }
        });

        View btnWeChatFriend = shareDlgWindow.findViewById(R.id.btnWeChatFriend);
        btnWeChatFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This button passes flag 0, so the same link goes to a chat session instead of
                // the timeline.
                switch (ShareStyle) {
                    case "0":// 知识库
                        shareToWeixin(0,aty, wxApi, "http://www.app-share.example:3000/share/knowledges/" + textId, title, shareImgUrl, shareSketch);
                        break;
                    case "1":// 成就
                        shareToWeixin(0,aty, wxApi, "http://www.app-share.example:3000/share/accomplishments/" + textId, title, shareImgUrl, shareSketch);
                        break;
                }
                closeDlg();
            }
        });

        View btnQQ = shareDlgWindow.findViewById(R.id.btnQQ);
        btnQQ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The QQ button closes the dialog before calling share, and only inside a matching
                // case. For a ShareStyle other than "0" or "1", the sheet stays open.
                switch (ShareStyle) {
                    case "0":// 知识库
                        closeDlg();
                        share(aty, "http://www.app-share.example:3000/share/knowledges/" + textId, title , shareImgUrl, shareSketch);
                        break;
                    case "1":// 成就
                        closeDlg();
                        share(aty, "http://www.app-share.example:3000/share/accomplishments/" + textId, title, shareImgUrl, shareSketch);
                        break;
                }
            }
        });
    }

    /**
     * QQ分享
     *
     * @param aty
     * @param url
     * @param title
     * @param shareImgUrl
     * @param shareSketch
     */
    public static void share(Activity aty, String url, String title, String shareImgUrl, String shareSketch) {
        // Creates a new SDK instance on each call using the application object, then hands the
        // share to it together with a BaseUiListener.
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", aty.getApplication());

        final Bundle params = new Bundle();
        params.putInt("req_type", 1);
        // title:分享图文消息的标题
        params.putString("title", title);
        // summary:分享图文消息的消息摘要
        params.putString("summary", shareSketch);
        // targetUrl:分享图文消息的目标URL
        params.putString("targetUrl", url);
        // imageUrl:分享图文消息的图片URL，为空时使用默认图片
        if (!StringUtil.isNullOrEmpty(shareImgUrl)) {
            params.putString("imageUrl", shareImgUrl);
        } else {
            params.putString("imageUrl", "http://imgcache.qq.com/qzone/space_item/pre/0/66768.gif");
        }
        // appName:应用名称
        params.putString("appName", "亲子派");
        // The outcome goes to BaseUiListener. It logs errors and cancellation and parses a
        // successful response.
        mTencent.shareToQQ(aty, params, new BaseUiListener());
    }

    /**
     * Turns the SDK's completion object into a JSONObject by parsing its toString() and passes it
     * to doComplete. doComplete has an empty body here, so a subclass overriding it is the only
     * place a success result is acted on.
     */
    private static class BaseUiListener implements IUiListener {

        @Override
        public void onComplete(Object response) {
            String str = response.toString();
            JSONObject json = null;
            try {
                // If parsing fails, the exception is printed and json stays null, so doComplete
                // receives null.
                json = new JSONObject(str);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            doComplete(json);
        }

        protected void doComplete(JSONObject values) {

        }

        @Override
        public void onError(UiError e) {
            // Logs the SDK's error code, message and detail in one line.
            LogUtil.e("onError:", "code:" + e.errorCode + ", msg:"
                    + e.errorMessage + ", detail:" + e.errorDetail);
        }

        @Override
        public void onCancel() {
            LogUtil.e("onCancel", "");
        }
    }

    /**
     * 微信分享
     *
     * @param flag   0=好友，其他=朋友圈
     * @param aty
     * @param wxApi
     * @param url
     * @param title
     * @param shareImgUrl
     * @param shareSketch
     */
    private static void shareToWeixin(int flag, Activity aty, IWXAPI wxApi, String url, String title, String shareImgUrl, String shareSketch) {

        // Builds a web-page message from url, title and shareSketch. The thumbnail is decoded from
        // the app's logo resource.
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = shareSketch;

        // 缩略图使用应用图标
        Bitmap thumb = BitmapFactory.decodeResource(aty.getResources(), R.mipmap.ic_logo);
        msg.setThumbImage(thumb);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds serves as the request's transaction label.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        // flag 0 sends to a chat session, and any other value, such as 1, sends to the timeline.
        req.scene = flag == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        wxApi.sendReq(req);
    }
}
