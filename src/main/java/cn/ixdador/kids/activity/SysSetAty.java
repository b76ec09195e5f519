/*
 * Settings screen that shows the app's cache size, login state and version status, and routes the
 * user to related pages. On creation it binds the layout, fills the cache-size label and login
 * flag, reads the installed version name, and then asks the server for the latest version string.
 * The public methods taking a View are click handlers that open subpages, clear caches, start an
 * update check or log out. ShareSDK is started in onCreate and stopped in onDestroy.
 */
package cn.ixdador.kids.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixdador.kids.KidsApp;
import cn.ixdador.kids.R;
import cn.ixdador.kids.activity.base.BaseAty;
import cn.ixdador.kids.databinding.AtyMysyssetBinding;
import cn.ixdador.kids.interfaces.IServeRes;
import cn.ixdador.kids.model.ModConstant;
import cn.ixdador.kids.utils.AppUpdateUtil;
import cn.ixdador.kids.utils.DlgUtil;
import cn.ixdador.kids.utils.FormatUtil;
import cn.ixdador.kids.utils.GetAppVersionName;
import cn.ixdador.kids.utils.ImgUtil;
import cn.ixdador.kids.utils.JsonUtil;
import cn.ixdador.kids.utils.LogUtil;
import cn.ixdador.kids.utils.PhoneUtil;
import cn.ixdador.kids.utils.SPUtil;
import cn.ixdador.kids.utils.SRUtil;
import cn.ixdador.kids.utils.StringUtil;
import cn.sharesdk.framework.ShareSDK;

import org.json.JSONObject;
import org.xutils.x;

/**
 * 设置activity
 */
public class SysSetAty extends BaseAty {
  private TextView mVersionInfo;
  private ImageView mHintRedPoint;
  /**
   * Installed version name, read by the server callback and by checkUpdate.
   */
  private String mVersionName;
  private AtyMysyssetBinding mAtyMysyssetBinding;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ShareSDK.initSDK(this);
    // The binding must exist before init runs, because init writes the cache size and login flag
    // through it.
    mAtyMysyssetBinding = DataBindingUtil.setContentView(this, R.layout.aty_mysysset);

    init();
  }

  private void init() {
    mVersionInfo = (TextView) findViewById(R.id.tv_nowVersion);
    mHintRedPoint = (ImageView) findViewById(R.id.iv_redpoint);
    // The directory size is divided by 1024.0 and formatted to two decimals; for example, 1536
    // becomes 1.5 and is shown with an M suffix.
    String cacheSize = FormatUtil
        .getTwoDecimalPlaces(PhoneUtil.getSpecifyDirSize(ModConstant.DIR_APP_ROOT) / 1024.0);
    mAtyMysyssetBinding.tvCacheSize.setText(cacheSize + "M");

    // Any non-empty stored "isLogined" value counts as logged in.
    if (StringUtil.isNullOrEmpty(SPUtil.getStrValue(this, "isLogined"))) {
      mAtyMysyssetBinding.setIsLogin(false);
    } else {
      mAtyMysyssetBinding.setIsLogin(true);
    }

    // This must be set before initVersionInfo, because its callback reads mVersionName.
    mVersionName = GetAppVersionName.getVersion(this);

    initVersionInfo();
  }

  private void initVersionInfo() {
    SRUtil.getData("http://api.example:3000/platform/upgrade", null, null, new IServeRes() {
      @Override
      public void resCallBack(String res) {
        LogUtil.d("服务器返回版本信息", res);
        // An empty server reply falls back to showing the installed version.
        if (StringUtil.isNullOrEmpty(res)) {
          mVersionInfo.setText("当前版本V " + mVersionName);
        } else {
          JSONObject jsonObject = JsonUtil.buildJObjFromString(res, new JSONObject());
          String versionStr = JsonUtil.getValueFromJObj(jsonObject, "verStr");
          // Any mismatch with the server's verStr, not only a newer one, shows the red dot and the
          // server version. The dot is only ever made visible here.
          if (!mVersionName.equals(versionStr)) {
            mHintRedPoint.setVisibility(View.VISIBLE);
            mVersionInfo.setText("有新版本V " + versionStr);
          } else {
            mVersionInfo.setText("当前版本V " + mVersionName);
          }
        }
      }
    });
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    ShareSDK.stopSDK();
  }

  /**
   * 退出
   */
  private void exit() {
    // The progress dialog stays up while the logout request is pending.
    DlgUtil.showProgressDlg(this, "注销中...");
    SRUtil.deleteData("http://api.example:3000/security/logout", null, null, new IServeRes() {
      @Override
      public void resCallBack(String res) {
        LogUtil.d("SysSetAty退出登录", res);
        JSONObject jsonObject = JsonUtil.buildJObjFromString(res, new JSONObject());
        // Only an ec of OK, compared ignoring case, leads to the login screen. Any other reply
        // leaves the user on this page.
        if ("OK".equalsIgnoreCase(JsonUtil.getValueFromJObj(jsonObject, "ec"))) {
          KidsApp.toLoginAty();
        }
      }
    });
  }

  /**
   * 消息推送设置页
   */
  public void msg(View v) {
    Intent intent = new Intent(SysSetAty.this, MsgPushSetAty.class);
    startActivity(intent);
  }

  /**
   * 清理缓存
   */
  public void clearCache(View v) {
    // The size label is refreshed only when deleting the app directory succeeds. The image caches
    // below are cleared either way.
    if (PhoneUtil.delSpecifyDirFiles(ModConstant.DIR_APP_ROOT)) {
      String cacheSize = FormatUtil
          .getTwoDecimalPlaces(PhoneUtil.getSpecifyDirSize(ModConstant.DIR_APP_ROOT) / 1024.0);
      mAtyMysyssetBinding.tvCacheSize.setText(cacheSize + "M");
    }

    /* 清除universal-image-loader图片库的缓存 */
    ImgUtil.clearUILCache();
    /* 清除 xUtils 的本地缓存 */
    x.image().clearCacheFiles();
    /* 清除 xUtils 的内存缓存 */
    x.image().clearMemCache();
  }

  /**
   * 关于我们页
   */
  public void aboutUs(View v) {
    Intent intent = new Intent(SysSetAty.this, AboutUsAty.class);
    startActivity(intent);
  }

  /**
   * 服务协议页
   */
  public void serveProtocol(View v) {
    Intent intent = new Intent(SysSetAty.this, ServeProtocolAty.class);
    startActivity(intent);
  }

  /**
   * 常见问题页
   */
  public void faq(View v) {
    Intent intent = new Intent(SysSetAty.this, FaqAty.class);
    startActivity(intent);
  }

  /**
   * 检查更新
   */
  public void checkUpdate(View v) {
    // The update utility is tagged with inSystemSetting and compares against the installed version
    // name.
    AppUpdateUtil au = new AppUpdateUtil(this, "inSystemSetting");
    au.checkUpdate(mVersionName);
  }

  /**
   * 退出
   */
  public void exit(View v) {
    // This public overload serves as the layout's click handler and delegates to the private
    // logout routine.
    exit();
  }
}
