/*
 * Broadcast receiver with an empty onReceive, so every intent it gets is dropped without effect.
 */
package cn.ixdador.kids.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class MsgTipsReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
