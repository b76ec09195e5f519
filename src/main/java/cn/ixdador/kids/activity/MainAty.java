/*
 * Hosts the app's four main tabs (grow-up, time record, knowledge, me) as fragments in one
 * container. A RadioGroup listener switches them, creating each fragment on first use and hiding
 * the previous one instead of replacing it. On creation it starts an update check, requests
 * permissions, sets push tags when a session id is stored, prepares the tab icons and registers
 * two broadcast receivers, which onDestroy unregisters. The grow-up and time-record fragments hand
 * their Handlers back through initGrowupFrgmtCallBack and initTimeRcdHandler. The activity then
 * sends them empty messages after a child screen returns RESULT_OK or when the time-record tab is
 * reopened.
 */
package cn.ixdador.kids.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cn.ixdador.kids.KidsApp;
import cn.ixdador.kids.R;
import cn.ixdador.kids.activity.base.BaseAty;
import cn.ixdador.kids.adapter.MainGrowUpAdp;
import cn.ixdador.kids.broadcast.MsgTipsReceiver;
import cn.ixdador.kids.databinding.AtyMainBinding;
import cn.ixdador.kids.fragment.GrowUpFrgmt;
import cn.ixdador.kids.fragment.KnowledgeFrgmt;
import cn.ixdador.kids.fragment.MeFrgmt;
import cn.ixdador.kids.fragment.TimeRcdFrgmt;
import cn.ixdador.kids.interfaces.IGrowupFrgmt;
import cn.ixdador.kids.interfaces.ITimeRcdFrgmt;
import cn.ixdador.kids.utils.AppUpdateUtil;
import cn.ixdador.kids.utils.AudioUtil;
import cn.ixdador.kids.utils.GetAppVersionName;
import cn.ixdador.kids.utils.GetPermissionUtil;
import cn.ixdador.kids.utils.JPushUtil;
import cn.ixdador.kids.utils.KeyboardUtil;
import cn.ixdador.kids.utils.LogUtil;
import cn.ixdador.kids.utils.SPUtil;
import cn.ixdador.kids.utils.StringUtil;
import cn.ixdador.kids.utils.ToastUtil;

public class MainAty extends BaseAty implements RadioGroup.OnCheckedChangeListener, IGrowupFrgmt, ITimeRcdFrgmt {

    private AtyMainBinding mAtyMainBinding;
    /**
     * Three icons for the time-record tab: selected, unselected, and unselected with a pending
     * message. init() gives each one bounds, because setCompoundDrawables draws with whatever
     * bounds the drawable already has.
     */
    private Drawable       mReminiscenceCheckedDrawable;
    private Drawable mReminiscenceNoCheckedDrawable, mReminiscenceNoCheckedMsgDrawable;
    /**
     * Null until the time-record fragment calls initTimeRcdHandler, which is why onCheckedChanged
     * checks it before sending.
     */
    private Handler  mTimeRcdFrgmtHandler;
    /**
     * Assigned by initGrowupFrgmtCallBack once the grow-up fragment supplies its handler; null
     * before that.
     */
    public Handler   mGrowupFrgmtHandler;
    /**
     * Fragment currently shown; switchFrgmt hides it before showing the next one. It is null only
     * before the first switch.
     */
    private Fragment mCurrentFrgmt;
    /**
     * Each tab fragment is created on its first selection and kept for the activity's life, so its
     * state survives tab switches.
     */
    private GrowUpFrgmt  mGrowUpFrgmt;
    private TimeRcdFrgmt mTimeRcdFrgmt;
    private KnowledgeFrgmt mKnowledgeFrgmt;
    private MeFrgmt mMeFrgmt;
    //回忆图标的提示
    private MsgTipsReceiver mMainAtyReceiver = new MsgTipsReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            super.onReceive(context, intent);
            // Swaps in the message icon only while the time-record tab is unselected. Selecting
            // that tab already shows the selected icon and clears the stored reminder.
            if (!mAtyMainBinding.rbMainTimeRcd.isChecked()) {
                mAtyMainBinding.rbMainTimeRcd.setCompoundDrawables(null, mReminiscenceNoCheckedMsgDrawable, null, null);
            }
        }
    };
    private String mVersionName;
    private boolean isAllowed;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // 不恢复系统保存的fragment，各页签由init重新添加（否则新旧fragment重叠）
        super.onCreate(null);
        //检测应用版本更新
        final AppUpdateUtil appUpdateUtil = new AppUpdateUtil(this, "inMainActivity");
        // The version name is passed to the update checker, which was built above with the tag
        // "inMainActivity".
        mVersionName = GetAppVersionName.getVersion(this);// 版本名
        LogUtil.d("mVersionName", mVersionName);
        appUpdateUtil.checkUpdate(mVersionName);
        // Request code 1 matches the branch in onRequestPermissionsResult that shows a toast when
        // the result is not a single grant.
        GetPermissionUtil.getPermission(this, 1);
        // The binding must exist before init() runs, since init and the receiver both write to
        // mAtyMainBinding.rbMainTimeRcd.
        mAtyMainBinding = DataBindingUtil.setContentView(this, R.layout.aty_main);
        //     App登陆后获取并设置推送tags
        if (!StringUtil.isNullOrEmpty(SPUtil.getStrValue(this, "sessionId"))) {
            JPushUtil.getAndSetTags();
        }
        // init checks the grow-up button, which fires onCheckedChanged and adds the first fragment
        // before the receivers below are registered.
        init();
        // Each receiver registered here is matched by an unregisterReceiver in onDestroy. The
        // grow-up receiver is a static field of MainGrowUpAdp, so every instance of this activity
        // registers the same object.
        registerReceiver(mMainAtyReceiver, new IntentFilter("reminiscenceMsg"));
        registerReceiver(MainGrowUpAdp.mGrowupReceiver, new IntentFilter("growupMsg"));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Hides any soft keyboard left open when the user returns to the tabs.
        KeyboardUtil.hideKeyboard(this);
    }


    @Override
    protected void onStop() {
        super.onStop();
        //如果有音频，则退出时暂停播放
        AudioUtil.stopPlaying();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mMainAtyReceiver);
        unregisterReceiver(MainGrowUpAdp.mGrowupReceiver);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.d("MainAty", "onActivityResult");
        // Request code 24642 is routed to the time-record handler and 24641 to the grow-up
        // handler. Only RESULT_OK sends empty message 0; other results are just logged.
        switch (requestCode) {
            case 24642:
                if (RESULT_OK == resultCode) {
                    mTimeRcdFrgmtHandler.sendEmptyMessage(0);
                }
                break;
            case 24641:
                LogUtil.d("MainAty", "成长");
                if (RESULT_OK == resultCode) {
                    mGrowupFrgmtHandler.sendEmptyMessage(0);
                    LogUtil.d("MainAty", "成长刷新界面");
                }
                break;
        }
    }

    @Override
    public void initGrowupFrgmtCallBack(Handler growupFrgmtHandler) {
        mGrowupFrgmtHandler = growupFrgmtHandler;
    }

    @Override
    public void initTimeRcdHandler(Handler handler) {
        mTimeRcdFrgmtHandler = handler;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        // Every branch except time-record resets that tab's icon to the plain unselected one,
        // which drops any message badge. Every branch except time-record also stops audio
        // playback.
        switch (checkedId) {
            case R.id.rbMainGrowUp:
                mAtyMainBinding.rbMainTimeRcd.setCompoundDrawables(null, mReminiscenceNoCheckedDrawable, null, null);
                //如果有音频播放，退出时暂停播放
                AudioUtil.stopPlaying();
                if (mGrowUpFrgmt == null) {
                    mGrowUpFrgmt = new GrowUpFrgmt();
                }
                switchFrgmt(mGrowUpFrgmt);
                // The isNeedRefreshGrowup preference asks for a single refresh. If it is set and
                // the handler exists, message 0 is sent and the flag is reset to empty so later
                // switches don't refresh again. If the handler is still null, the flag stays for a
                // later switch.
                String strIsNeed2Refresh = SPUtil.getStrValue(MainAty.this, "isNeedRefreshGrowup");
                if (mGrowupFrgmtHandler != null && !StringUtil.isNullOrEmpty(strIsNeed2Refresh)) {
                    mGrowupFrgmtHandler.sendEmptyMessage(0);
                    SPUtil.putValue2SP(MainAty.this, "isNeedRefreshGrowup", "");
                }
                break;
            case R.id.rbMainTimeRcd:
                mAtyMainBinding.rbMainTimeRcd.setCompoundDrawables(null, mReminiscenceCheckedDrawable, null, null);
                // Opening the tab consumes the stored reminder, so init shows the plain icon on
                // the next start.
                SPUtil.clearSpecifyKeyValue(MainAty.this, "tipsReminiscence");
                if (mTimeRcdFrgmt == null) {
                    mTimeRcdFrgmt = new TimeRcdFrgmt();
                }
                switchFrgmt(mTimeRcdFrgmt);
                if (mTimeRcdFrgmtHandler != null) {
                    // Message -1 is sent on every selection of this tab, once the fragment has
                    // registered its handler.
                    mTimeRcdFrgmtHandler.sendEmptyMessage(-1);
                }
                break;
            case R.id.rbMainKnowledge:
                //如果有音频播放，退出时暂停播放
                AudioUtil.stopPlaying();
                mAtyMainBinding.rbMainTimeRcd.setCompoundDrawables(null, mReminiscenceNoCheckedDrawable, null, null);
                if (mKnowledgeFrgmt == null) {
                    mKnowledgeFrgmt = new KnowledgeFrgmt();
                }
                switchFrgmt(mKnowledgeFrgmt);
                break;
            case R.id.rbMainMe:
                //如果有音频播放，退出时暂停播放
                AudioUtil.stopPlaying();
                mAtyMainBinding.rbMainTimeRcd.setCompoundDrawables(null, mReminiscenceNoCheckedDrawable, null, null);
                if (mMeFrgmt == null) {
                    mMeFrgmt = new MeFrgmt();
                }
                switchFrgmt(mMeFrgmt);
                break;
        }
    }

    /**
     * Time of the last back press that showed the exit toast. Starting at 0 makes the first press
     * always show the toast.
     */
    private long exitTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Two back presses within 1500 ms close every activity through KidsApp.clearAllAty.
            // For example, presses at 10000 and 11200 are 1200 apart, so the second one exits; a
            // gap of 1600 shows the toast again and restarts the timer. Returning true consumes
            // the key, so the default finish never runs.
            if ((System.currentTimeMillis() - exitTime) > 1500) {
                ToastUtil.showNormalTst(this, "再按一次退出程序");
                exitTime = System.currentTimeMillis();
            } else {
                KidsApp.clearAllAty();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Simply Set Up UI
     */
    private void init() {
        // Bounds are set from each drawable's minimum size, because setCompoundDrawables uses the
        // drawable's existing bounds. The null checks skip that step for any icon that did not
        // load.
        mReminiscenceCheckedDrawable = getResources().getDrawable(R.mipmap.ic_maintimercdfocus);
        mReminiscenceNoCheckedDrawable = getResources().getDrawable(R.mipmap.ic_maintimercdnofocus);
        mReminiscenceNoCheckedMsgDrawable = getResources().getDrawable(R.mipmap.ic_maintimercdnofocusmsg);
        if (mReminiscenceCheckedDrawable != null) {
            mReminiscenceCheckedDrawable.setBounds(0, 0, mReminiscenceCheckedDrawable.getMinimumWidth(),
                    mReminiscenceCheckedDrawable.getMinimumHeight());
        }
        if (mReminiscenceNoCheckedDrawable != null) {
            mReminiscenceNoCheckedDrawable.setBounds(0, 0, mReminiscenceNoCheckedDrawable.getMinimumWidth(),
                    mReminiscenceNoCheckedDrawable.getMinimumHeight());
        }
        if (mReminiscenceNoCheckedMsgDrawable != null) {
            mReminiscenceNoCheckedMsgDrawable.setBounds(0, 0, mReminiscenceNoCheckedMsgDrawable.getMinimumWidth(),
                    mReminiscenceNoCheckedMsgDrawable.getMinimumHeight());
        }
        //Set OnCheckedChangeListener && Set default frgmt
        ((RadioGroup) findViewById(R.id.rgMain)).setOnCheckedChangeListener(this);
        ((RadioButton) findViewById(R.id.rbMainGrowUp)).setChecked(true);
        // Checking the grow-up button above already ran onCheckedChanged and set the plain icon.
        // This step runs afterwards to restore the message icon when a reminder is still stored.
        if (!StringUtil.isNullOrEmpty(SPUtil.getStrValue(this, "tipsReminiscence"))) {
            mAtyMainBinding.rbMainTimeRcd.setCompoundDrawables(null, mReminiscenceNoCheckedMsgDrawable, null, null);
        } else {
            mAtyMainBinding.rbMainTimeRcd.setCompoundDrawables(null, mReminiscenceNoCheckedDrawable, null, null);
        }
    }

    /**
     * Hides the current fragment, then adds toFragment to llContainer on its first use or shows it
     * again otherwise. Fragments are never removed, so their views and state are kept. Each call
     * commits its own transaction.
     */
    private void switchFrgmt(Fragment toFragment) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        if (!toFragment.isAdded()) {
            if (mCurrentFrgmt != null) {
                fragmentTransaction.hide(mCurrentFrgmt);
            }
            fragmentTransaction.add(R.id.llContainer, toFragment).commit();
        } else {
            if (mCurrentFrgmt != null) {
                fragmentTransaction.hide(mCurrentFrgmt);
            }
            fragmentTransaction.show(toFragment).commit();
        }
        mCurrentFrgmt = toFragment;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[]
            grantResults) {

        // Only request code 1 is handled here; any other code goes to the superclass.
        if (requestCode == 1) {
            // Expects exactly one result, so an empty or multi-entry array also shows the settings
            // toast.
            if (grantResults.length != 1 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                ToastUtil.showNormalTst(this, "请允许所需的权限,否则会造成异常,进入设置>应用程序>亲子派>打开相关权限");
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**************** Getter ***************/

    public GrowUpFrgmt getmGrowUpFrgmt() {
        // Each of these getters returns null until its tab has been selected at least once.
        return mGrowUpFrgmt;
    }

    public TimeRcdFrgmt getmTimeRcdFrgmt() {
        return mTimeRcdFrgmt;
    }

    public KnowledgeFrgmt getmKnowledgeFrgmt() {
        return mKnowledgeFrgmt;
    }

    public MeFrgmt getmMeFrgmt() {
        return mMeFrgmt;
    }

}
