/*
 * Shows whether push is running and switches it with the checkbox: checking it resumes push and
 * unchecking it stops push.
 */
package cn.ixdador.kids.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.widget.CompoundButton;

import cn.jpush.android.api.JPushInterface;
import cn.ixdador.kids.R;
import cn.ixdador.kids.activity.base.BaseAty;
import cn.ixdador.kids.databinding.AtyMsgpushsetBinding;

/**
 * 消息推送设置：开启/关闭推送
 */
public class MsgPushSetAty extends BaseAty implements CompoundButton.OnCheckedChangeListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AtyMsgpushsetBinding atyMsgpushsetBinding = DataBindingUtil.setContentView(this, R.layout.aty_msgpushset);
        tvAcbTitle.setText("消息推送设置");
        atyMsgpushsetBinding.cbMsgPush.setChecked(!JPushInterface.isPushStopped(getApplicationContext()));
        // Attached after the initial setChecked, so setting the starting state does not call
        // stopPush or resumePush.
        atyMsgpushsetBinding.cbMsgPush.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            JPushInterface.resumePush(getApplicationContext());
        } else {
            JPushInterface.stopPush(getApplicationContext());
        }
    }
}
