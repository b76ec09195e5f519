/*
 * Sets up the app-wide libraries when the process starts and keeps process-wide state in statics:
 * the application context, a Handler slot that pages assign themselves, and a weakly held list of
 * open activities. Pages register through addAty. toLoginAty logs out: it wipes the cached
 * account, kid and push values, resets push alias and tags and the growth data, finishes every
 * registered page and opens the login page. onCreate must run before getmAppCtx or toLoginAty are
 * used, since mAppCtx is null until then.
 */
package cn.ixdador.kids;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import cn.ixdador.kids.activity.LoginAty;
import cn.ixdador.kids.model.ModGrowUpFrgmt;
import cn.ixdador.kids.model.ModSp;
import cn.ixdador.kids.utils.JPushUtil;
import cn.ixdador.kids.utils.SPUtil;
import cn.jpush.android.api.JPushInterface;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import org.xutils.x;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class KidsApp extends Application {
    /**
     * The application context rather than an activity, so this static reference keeps no page
     * alive.
     */
    private static Context mAppCtx;
    /**
     * 当前页面的 Handler，由页面自己赋值（写时光、意见反馈），大图浏览页通过它通知删除图片
     */
    public static Handler mKidsAppHandler;
    // 弱引用持有，已结束的页面在登记新页面时移除
    private static final List<WeakReference<Activity>> mAtys = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        mAppCtx = getApplicationContext();
        // The libraries are initialised here, before any page can use them.
        x.Ext.init(this);
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        JPushInterface.init(this);
    }

    public static Context getmAppCtx() {
        return mAppCtx;
    }

    public static void addAty(Activity aty) {
        // Entries whose activity is gone or finishing are dropped before adding, so the list grows
        // only with live pages; Iterator.remove keeps this from throwing
        // ConcurrentModificationException.
        Iterator<WeakReference<Activity>> it = mAtys.iterator();
        while (it.hasNext()) {
            Activity a = it.next().get();
            if (a == null || a.isFinishing()) {
                it.remove();
            }
        }
        // Adding the same activity twice gives two entries.
        mAtys.add(new WeakReference<>(aty));
    }

    /**
     * 结束所有页面
     */
    public static void clearAllAty() {
        for (WeakReference<Activity> ref : mAtys) {
            Activity a = ref.get();
            // Pages that are already finishing are skipped, so finish is not called on them again.
            if (a != null && !a.isFinishing()) {
                a.finish();
            }
        }
        // Cleared after the loop rather than inside it, so the for-each iteration is never
        // modified.
        mAtys.clear();
    }

    /**
     * 清除登录状态，结束所有页面并打开登录页
     */
    public static void toLoginAty() {
        // Cached account, kid and push values go first, so the login page opens with no stored
        // session.
        SPUtil.clearKeyValueBatch(mAppCtx, ModSp.getCachedCurrentAccountKeys());
        SPUtil.clearKeyValueBatch(mAppCtx, ModSp.getCachedCurrentKidKeys());
        SPUtil.clearKeyValueBatch(mAppCtx, ModSp.getCachedJPushKeys());
        SPUtil.clearSpecifyKeyValue(mAppCtx, ModSp.KEY_IS_LOGINED_THIRD);
        JPushUtil.clearAliasAndTags();
        ModGrowUpFrgmt.clear();
        clearAllAty();
        Intent intent = new Intent(mAppCtx, LoginAty.class);
        // Needed because the start comes from the application context, which has no task of its
        // own.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mAppCtx.startActivity(intent);
    }
}
