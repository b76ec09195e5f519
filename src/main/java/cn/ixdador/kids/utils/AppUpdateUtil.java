/*
 * Checks a server for a newer app version, prompts the user, downloads the APK to external storage
 * and hands it to the system installer. checkUpdate sends a GET request and compares the returned
 * verStr with the caller's version name. When they differ it shows the notice dialog, whose
 * download button opens a progress dialog and starts a background thread. That thread writes the
 * file and reports through mHandler, which updates the progress views and starts the install once
 * the stream ends. The notice dialog is kept in a static field shared by every instance.
 */
package cn.ixdador.kids.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.ixdador.kids.R;
import cn.ixdador.kids.activity.base.BaseAty;


import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class AppUpdateUtil {
    /**
     * Notice dialog created by getDftDlgWindow and dismissed by closeDlg. Being static, a newer
     * dialog replaces the reference to an older one.
     */
    private static Dialog mDlg;
    /**
     * Latest version string from the server, set in onSuccess and stored by the ignore button.
     */
    String version;//服务器版本
    private ProgressBar mProgress;      //进度条控制
    Dialog downDialog;


    /* 存放更新App版本目录 */
    private static final String savePath = Environment.getExternalStorageDirectory() + "/Kids/";
    /* App版本文件名称 */
    private static final String saveFileName = savePath+"KidsRelease.apk";

    /**
     * Percentages written by the download thread and read by mHandler on the thread that created
     * it.
     */
    private int progress, schedule;
    /**
     * Set by the Cancel button; the download loop checks it after each chunk and stops.
     */
    private boolean interceptFlag = false;
    private TextView update_schedule;

    private Thread downloadThread;

    /**
     * Compared with "inMainActivity" in checkUpdate to decide whether an ignored version is still
     * offered.
     */
    private String updateWay;

    public AppUpdateUtil(BaseAty _mAty,String _updateWay) {
        this.mAty = _mAty;
        this.updateWay = _updateWay;
    }

    BaseAty mAty;

    /*版本检测*/
    /**
     * 新版本Apk的下载地址
     */
    private String apkUrl;


    /**
     * Does nothing beyond a toast when offline. The request is asynchronous, so any dialog appears
     * later from the callback.
     */
    public void checkUpdate(final String versionName) {
        if (!NetUtil.isNetworkAvailable(x.app())) {
            ToastUtil.showNormalTst(x.app(),"当前网络不可用，请检查你的网络设置");
        } else {
            LogUtil.d("AppUpdateUtil","versionName="+versionName);
            // The timestamp query parameter makes each URL unique so a cached GET response is not
            // reused.
            String urlStr = "http://update.example:3000/platform/upgrade"
                    + "?tt="
                    + System.currentTimeMillis();//防止ＧＥＴ缓存

            RequestParams rp = new RequestParams(urlStr);
            rp.addHeader("KA", "3");
            // Sends the session id stored in preferences under "sessionId" with the request.
            rp.addHeader("SessionID",SPUtil.getStrValue(x.app(),"sessionId"));
            x.http().get(rp, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(final String result) {
                    // An empty body produces no toast or dialog.
                    if (!StringUtil.isNullOrEmpty(result)) {
                        LogUtil.d("AppUpdateUtil","res="+result);
                        // A body that does not parse falls back to the empty JSONObject passed in.
                        JSONObject resJObj = JsonUtil.buildJObjFromString(result, new JSONObject());
                        version = JsonUtil.getValueFromJObj(resJObj, "verStr");
                        LogUtil.d("服务器最新版本", "res=" + version);

                        //取得最新版本下载地址
                        apkUrl = JsonUtil.getValueFromJObj(resJObj, "uri");
                        String remarksCont = JsonUtil.getValueFromJObj(resJObj, "remarks");
                        //当前版本号为本机版本号，最新获取的版本号为服务器
                        if (versionName.equals(version)) {//当前版本等于最新版本
                            ToastUtil.showNormalTst(x.app(), "目前已是最新版本！");
                        } else if (!versionName.equals(version)) {//当前版本不等于最新版本
                            // Only on this path is a version the user chose to ignore skipped; any
                            // other updateWay shows the prompt every time.
                            if (updateWay.equals("inMainActivity")){
                                //如果之前忽略该版本，就不再提示更新
                                if (!version.equals(SPUtil.getStrValue(mAty,"isIgnoreUpdate"))) {
                                    showUpdateNoticeDlg(mAty,
                                            new int[]{View.VISIBLE, View.VISIBLE, View.VISIBLE},
                                            new String[]{"有新版本可下载", remarksCont, "立即下载", "不再提醒"},
                                            new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    // The download dialog is an AlertDialog kept in
                                                    // downDialog, not mDlg, so closeDlg afterwards
                                                    // closes only the notice.
                                                    showDownloadDlg();
                                                    closeDlg();
                                                }
                                            }, new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    ToastUtil.showNormalTst(mAty, "已忽略此版本,可在系统设置里检查更新!");
                                                    // Stores this version so later "inMainActivity"
                                                    // checks stay silent until the server reports a
                                                    // different version.
                                                    SPUtil.putValue2SP(mAty,"isIgnoreUpdate", version);
                                                    LogUtil.d("忽略的版本号",SPUtil.getStrValue(mAty,"isIgnoreUpdate"));

                                                    closeDlg();
                                                }
                                            });
                                }
                            } else{
                                showUpdateNoticeDlg(mAty,
                                        new int[]{View.VISIBLE, View.VISIBLE, View.VISIBLE},
                                        new String[]{"有新版本可下载", remarksCont, "立即下载", "不再提醒"},
                                        new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                showDownloadDlg();
                                                closeDlg();
                                            }
                                        }, new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                ToastUtil.showNormalTst(mAty, "已忽略此版本,可在系统设置里检查更新!");
                                                SPUtil.putValue2SP(mAty,"isIgnoreUpdate", version);
                                                LogUtil.d("忽略的版本号",SPUtil.getStrValue(mAty,"isIgnoreUpdate"));

                                                closeDlg();
                                            }
                                        });
                            }

                        } else if (updateWay.equals("inSystemSetting")){
                            showUpdateNoticeDlg(mAty,
                                    new int[]{View.GONE, View.VISIBLE, View.GONE},
                                    new String[]{null, "当前已是最新版本!", "确定", null},
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            closeDlg();
                                        }
                                    }, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            closeDlg();
                                        }
                                    });
                        }
                    }
                }

                // Network and parse failures are ignored, with no message to the user.
                @Override
                public void onError(Throwable ex, boolean isOnCallback) {

                }

                @Override
                public void onCancelled(Callback.CancelledException cex) {

                }

                @Override
                public void onFinished() {

                }
            });
        }
    }

    /* 显示下载进度框  */
    private void showDownloadDlg() {
        //构造软件下载对话框
        AlertDialog.Builder builder = new AlertDialog.Builder(mAty);
        builder.setTitle("正在下载");

        //给下载对话框增加进度条
        LayoutInflater inflater = LayoutInflater.from(mAty);
        View v = inflater.inflate(R.layout.dlg_download, null);

        // Kept in fields because mHandler updates them from later messages.
        mProgress = (ProgressBar)v.findViewById(R.id.update_progress);
        update_schedule = (TextView)v.findViewById(R.id.update_schedule);

        builder.setView(v);

        //取消更新
        builder.setNegativeButton("取消",  new DialogInterface.OnClickListener(){
            @Override
            public void onClick(DialogInterface dialog, int which){
                // Dismissing alone would leave the download running; the flag ends the loop.
                dialog.dismiss();
                //中断下载
                interceptFlag = true;
            }
        });

        //获取对话框对象
        downDialog = builder.create();
        //显示下载对话框
        downDialog.show();

        //点击对话框外部不取消
        downDialog.setCanceledOnTouchOutside(false);
        //启动下载
        downApk();
    }

    /* 下载函数  */
    private void downApk() {
        // Runs the network download off the calling thread. apkUrl must already have been set by a
        // successful checkUpdate.
        downloadThread = new Thread(mdownApkRunable);
        downloadThread.start();
    }

    private Runnable mdownApkRunable = new Runnable() {
        @Override
        public void run() {
            try {
                URL url = new URL(apkUrl);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.connect();
                int length = conn.getContentLength();
                InputStream is = conn.getInputStream();

                File file = new File(savePath);
                // mkdir makes only the last directory level, here the folder under external
                // storage.
                if (!file.exists()) {
                    file.mkdir();
                }
                String apkFile = saveFileName;
                File ApkFile = new File(apkFile);
                // Overwrites any earlier file at the same path.
                FileOutputStream fos = new FileOutputStream(ApkFile);
                int count = 0;
                byte buf[] = new byte[1024];

                do {
                    int numread = is.read(buf);
                    count += numread;
                    // Integer percentage of bytes read so far. With length 2048 and count 512: 512
                    // / 2048 * 100 = 25.
                    progress = (int) (((float) count / length) * 100);
                    schedule = (int) (((float) count / length) * 100);
                    //更新进度
                    mHandler.sendEmptyMessage(0);
                    // read returns a value of zero or less at end of stream; message 1 then asks
                    // mHandler to install.
                    if (numread <= 0) {
                        //下载完成通知安装
                        mHandler.sendEmptyMessage(1);
                        downDialog.dismiss();
                        break;
                    }
                    fos.write(buf, 0, numread);
                } while (!interceptFlag);//点击取消就停止下载.
                fos.close();
                is.close();
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Created with no Looper argument, so messages run on the thread that built this instance.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    mProgress.setProgress(progress);
                    // Shows the percentage plus one.
                    update_schedule.setText((schedule+1) + "");
                    break;
                case 1:
                    installApk();
                    break;
                default:
                    break;
            }
        }

        /**
         * down_Finish   安装apk
         */
        private void installApk() {
            File apkfile = new File(saveFileName);
            // No install is started if the file is absent, for example when the download failed
            // before writing.
            if (!apkfile.exists()) {
                return;
            }
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.parse("file://" + apkfile.toString()), "application/vnd.android.package-archive");
            mAty.startActivity(intent);
        }
    };

    /*通用方法*/

    /**
     * 显示更新提醒对话框
     *
     * @param iVisible visibility
     * @param showCont 显示对话框内容文本
     * @param leftListener 左侧点击事件
     * @param rightListener 右侧点击事件
     */
    public static void showUpdateNoticeDlg(Context ctx, int[] iVisible, String[] showCont,
                                         View.OnClickListener leftListener, View.OnClickListener rightListener) {
        // 设置Dlg属性
        Window promptDlgWindow = getDftDlgWindow(ctx, R.layout.dlg_prompt);

        // 填充Dlg空间数据
        TextView tvDlgTitle = (TextView) promptDlgWindow.findViewById(R.id.tvDlgTitle);
        // Description is always shown; only the title and the two buttons follow iVisible.
        TextView tvDlgDes = (TextView) promptDlgWindow.findViewById(R.id.tvDlgDes);
        TextView tvDlgOk = (TextView) promptDlgWindow.findViewById(R.id.tvDlgOk);
        TextView tvDlgCancel = (TextView) promptDlgWindow.findViewById(R.id.tvDlgCancel);
        // iVisible order: title, left (Ok) button, right (Cancel) button. showCont order: title,
        // description, left text, right text.
        tvDlgTitle.setVisibility(iVisible[0]);
        tvDlgOk.setVisibility(iVisible[1]);
        tvDlgCancel.setVisibility(iVisible[2]);

        tvDlgTitle.setText(showCont[0]);
        tvDlgDes.setText(showCont[1]);
        tvDlgOk.setText(showCont[2]);
        tvDlgCancel.setText(showCont[3]);

        // mDlg here is the dialog just created by getDftDlgWindow above.
        mDlg.setCanceledOnTouchOutside(false);

        // 为左右按钮添加动作
        tvDlgOk.setOnClickListener(leftListener);
        tvDlgCancel.setOnClickListener(rightListener);
    }


    //取消dlg
    public static void closeDlg() {
        // Safe to call repeatedly; the null check and reset make later calls do nothing.
        if (mDlg != null) {
            mDlg.cancel();
            mDlg = null;
        }
    }

    /**
     * 获取默认交互对话框的样式
     * @param ctx
     * @param dlgLayoutId 对话框布局文件的id
     * @return dlgWindow
     */
    private static Window getDftDlgWindow(Context ctx, int dlgLayoutId) {
        // Each call builds a new dialog and overwrites mDlg without closing any dialog already
        // shown.
        mDlg = new Dialog(ctx, R.style.StyDlg);
        mDlg.show();
        // Set after show() so the window exists when its views are looked up by the caller.
        mDlg.setContentView(dlgLayoutId);
        Window dftWindow = mDlg.getWindow();

        dftWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams wl = dftWindow.getAttributes();
        // Full screen width, height sized to the content, centred by the gravity above.
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dftWindow.setAttributes(wl);
        return dftWindow;
    }

}
