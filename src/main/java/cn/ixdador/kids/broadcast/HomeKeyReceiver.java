/*
 * Handles the close-system-dialogs broadcast by storing "1" under the "isHomeKeyClicked" key
 * through SPUtil; any other action is only logged.
 */
package cn.ixdador.kids.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.ixdador.kids.utils.LogUtil;
import cn.ixdador.kids.utils.SPUtil;

/**
 * 接受Home键的点击广播
 */
public class HomeKeyReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtil.d("HomeKeyReceiver", "onReceive");
        String strAction = intent.getAction();
        if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(strAction)) {
            LogUtil.d("HomeKeyReceiver", "ACTION_CLOSE_SYSTEM_DIALOGS");
            // This receiver only ever writes "1" to the key and never clears it.
            SPUtil.putValue2SP(context, "isHomeKeyClicked", "1");
        }
    }
}
