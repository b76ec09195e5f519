/*
 * Handles JPush broadcasts by reading the "subtype" field from the JSON extras. For every intent
 * that has extras, it first raises a tips broadcast and stores a flag for the Notification and
 * Reminiscence subtypes. When a notification is opened, it also starts a screen chosen by that
 * subtype. Custom messages are only logged. Screens are started from the receiver's context, so
 * each launch adds FLAG_ACTIVITY_NEW_TASK.
 */
package cn.ixdador.kids.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;
import cn.ixdador.kids.activity.MainAty;
import cn.ixdador.kids.activity.MsgAty;
import cn.ixdador.kids.activity.TaskDetailsAty;
import cn.ixdador.kids.utils.JsonUtil;
import cn.ixdador.kids.utils.LogUtil;
import cn.ixdador.kids.utils.SPUtil;

import org.json.JSONObject;

/**
 * jpush广播接收器
 */
public class JPushReceiver extends BroadcastReceiver {


    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtil.d("JPushReceiver", "onReceive");
        // A null intent, or one without extras, is only logged; nothing is broadcast or started.
        if (intent == null) {
            LogUtil.e("JPushReceiver", "intent为null");
        } else {
            Bundle pushMsgBundle = intent.getExtras();
            if (pushMsgBundle == null) {
                LogUtil.e("JPushReceiver", "pushMsgBundle为null");
            } else {
                String strPushAction = intent.getAction();
                String strExtra = pushMsgBundle.getString(JPushInterface.EXTRA_EXTRA);
                // The subtype comes from the "subtype" key of the EXTRA_EXTRA JSON string, and it
                // drives both the tips broadcast and the screen chosen below.
                String subtype = JsonUtil.getValueFromJObj(JsonUtil.buildJObjFromString(strExtra, new JSONObject()), "subtype");
                LogUtil.d("JPushReceiver", "Extras:" + pushMsgBundle.getString(JPushInterface.EXTRA_EXTRA));
                // 发送提示的广播
                sendTipsBroadcast(context, subtype);
                if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(strPushAction)) { //自定义消息
                    LogUtil.d("JPushReceiver", "ACTION_MESSAGE_RECEIVED");
                    LogUtil.d("JPushReceiver", pushMsgBundle.getString(JPushInterface.EXTRA_MESSAGE));
                } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(strPushAction)) { //打开通知
                    LogUtil.d("JPushReceiver", "ACTION_NOTIFICATION_OPENED");
                    // Home, Notification and Reminiscence all end up opening MainAty, and
                    // Accomplishment opens the task details; any other subtype starts nothing.
                    switch (subtype) {
                        case "Home":
                            toMainAty(context, subtype);
                            break;
                        case "Notification":
                            toMainAty(context, subtype);
                            break;
                        case "Reminiscence":
                            toTimeRcdFrgmt(context);
                            break;
                        case "Accomplishment":
                            // The extras JSON is parsed a second time here to read "taskId".
                            toTaskDetailsAty(context, JsonUtil.getValueFromJObj(JsonUtil.buildJObjFromString(strExtra, new JSONObject()), "taskId"));
                            break;
                    }

                }
            }
        }

    }

    /**
     * 进入主界面
     *
     * @param ctx
     * @param subtype
     */
    private void toMainAty(Context ctx, String subtype) {
        Intent mainIntent = new Intent(ctx, MainAty.class);
        // Starting an activity from a receiver's non-activity context requires
        // FLAG_ACTIVITY_NEW_TASK.
        mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ctx.startActivity(mainIntent);
    }

    /**
     * 进入消息列表
     *
     * @param ctx
     */
    private void toMsgAty(Context ctx) {
        Intent msgIntent = new Intent(ctx, MsgAty.class);
        msgIntent.putExtra("isFromJPush", "yes");
        msgIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ctx.startActivity(msgIntent);
    }

    /**
     * 进入成就任务详情界面
     *
     * @param ctx
     */
    private void toTaskDetailsAty(Context ctx, String taskId) {
        Intent taskIntent = new Intent(ctx, TaskDetailsAty.class);
        taskIntent.putExtra("taskId", taskId);
        // The child id and name come from the values stored under "cKidId" and "cKidName" through
        // SPUtil, so the details screen opens for whichever child is stored there.
        taskIntent.putExtra("kidId", SPUtil.getStrValue(ctx, "cKidId"));
        taskIntent.putExtra("kidName", SPUtil.getStrValue(ctx, "cKidName"));
        taskIntent.putExtra("isFromJPush", "yes");
        taskIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ctx.startActivity(taskIntent);
    }

    /**
     * 跳转到时光记录界面
     *
     * @param ctx
     */
    private void toTimeRcdFrgmt(Context ctx) {
        // This starts MainAty exactly as toMainAty does; nothing here selects the time-record
        // screen itself.
        Intent mainIntent = new Intent(ctx, MainAty.class);
        mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ctx.startActivity(mainIntent);
    }

    /**
     * 发送提示的广播
     *
     * @param context
     * @param subtype
     */
    private void sendTipsBroadcast(Context context, String subtype) {
        // Only two subtypes raise a tip: Notification sends "growupMsg" and sets
        // "tipsNotification", and Reminiscence sends "reminiscenceMsg" and sets
        // "tipsReminiscence". A null or any other subtype does nothing.
        if ("Notification".equals(subtype)) {
            context.sendBroadcast(new Intent("growupMsg"));
            SPUtil.putValue2SP(context, "tipsNotification", "1");
        } else if ("Reminiscence".equals(subtype)) {
            context.sendBroadcast(new Intent("reminiscenceMsg"));
            SPUtil.putValue2SP(context, "tipsReminiscence", "1");
        }
    }


}
