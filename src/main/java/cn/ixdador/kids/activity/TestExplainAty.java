/*
 * Shows the assessment explanation text received in the testExplainAtyCont extra through the bound
 * layout.
 */
package cn.ixdador.kids.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;

import cn.ixdador.kids.R;
import cn.ixdador.kids.activity.base.BaseAty;
import cn.ixdador.kids.databinding.AtyTestexplainBinding;

public class TestExplainAty extends BaseAty
{
    @Override
    protected void onCreate ( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        AtyTestexplainBinding atyTestexplainBinding = DataBindingUtil.setContentView( this, R.layout.aty_testexplain );
        // Without the extra, the binding receives null.
        atyTestexplainBinding.setStrExplainCont( getIntent().getStringExtra( "testExplainAtyCont" ) );
    }

}
