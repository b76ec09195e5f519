/*
 * Shows the review layout (aty_myreview) on top of BaseAty and binds no data.
 */
package cn.ixdador.kids.activity;

import android.os.Bundle;

import cn.ixdador.kids.R;
import cn.ixdador.kids.activity.base.BaseAty;

/**
 * 点评界面
 */
public class MyReviewAty extends BaseAty {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_myreview);

    }


}
