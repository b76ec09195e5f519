/*
 * Text-editing page prefilled with the hint and the original text from the intent. When the user
 * leaves through the bar's back area or the back key, saveInfo returns the edited text to the
 * caller. This happens only when FromAty is 24705.
 */
package cn.ixdador.kids.activity.common;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import cn.ixdador.kids.R;
import cn.ixdador.kids.activity.MyInfoAty;
import cn.ixdador.kids.activity.base.BaseAty;
import cn.ixdador.kids.databinding.AtyComntextinputBinding;

/**
 * 公共文字输入页面类
 * 例如用于：我的信息展示页面或者试图修改信息时启动该页面 等
 */

public class ComnTextInputAty extends BaseAty{

    private AtyComntextinputBinding mAtyComntextinputBinding;
    //来源页面标识
    private int mFromAty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mAtyComntextinputBinding = DataBindingUtil.setContentView(this, R.layout.aty_comntextinput);
        init();
    }

    private void init(){
        // The original text also gives the length that setSelection uses to put the cursor at the
        // end.
        String strHint = getIntent().getStringExtra("myInfoInputEditTextHint");
        String strTxt = getIntent().getStringExtra("myInfoInputEditTextOriTxt");
        mFromAty = getIntent().getIntExtra("FromAty",0);

        mAtyComntextinputBinding.setHint(strHint);
        mAtyComntextinputBinding.etInputCont.setText(strTxt);
        //光标置于末尾
        mAtyComntextinputBinding.etInputCont.setSelection(strTxt.length());

        backListen();
    }

    private void backListen(){
        //返回监听
        rlAcbLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveInfo();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The save runs before the default back handling, so any result is set before the page
        // closes.
        if(keyCode == KeyEvent.KEYCODE_BACK){//返回键监听
            saveInfo();
        }
        return super.onKeyDown(keyCode, event);
    }

    private void saveInfo(){
        String inputCont = mAtyComntextinputBinding.etInputCont.getEditableText().toString();
        // For any other value, including 0 when the extra is missing, no result is set and this
        // method does not finish the page.
        switch (mFromAty){
            //来自我的信息页面
            case 24705:
                Intent intent = new Intent(this, MyInfoAty.class);
                // The edited text goes back under myInfoInputEditTextHint, the same key
                // ComnSelectAty uses for its result text.
                intent.putExtra("myInfoInputEditTextHint",inputCont);
                setResult(Activity.RESULT_OK,intent);
                finish();
                break;
            default:
                break;
        }
    }
}
