/*
 * Shows the completion screen after an assessment. It builds a message from the kid name in shared
 * preferences and the test type looked up by assessment id, and tells the layout whether another
 * test follows. checkGrowGuide returns RESULT_OK to the caller and closes the screen.
 */
package cn.ixdador.kids.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import cn.ixdador.kids.R;
import cn.ixdador.kids.activity.base.BaseAty;
import cn.ixdador.kids.databinding.AtyTestcompleteBinding;
import cn.ixdador.kids.model.ModGrowUpFrgmt;
import cn.ixdador.kids.utils.SPUtil;

public class TestCompletedAty extends BaseAty
{
    private AtyTestcompleteBinding mBinding;
    private String mAssessmentId = "";
    private String mKidId = "";
    private String mKidAgeGroup = "";
    private int mKidAssessmentIndexInAll = 0;

    @Override
    protected void onCreate ( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        mBinding = DataBindingUtil.setContentView( this, R.layout.aty_testcomplete );
        init();
    }

    private void init ()
    {
        mAssessmentId = getIntent().getStringExtra( "kidAssessmentId" );
        mKidId = getIntent().getStringExtra( "kidId" );
        mKidAgeGroup = getIntent().getStringExtra( "kidAgeGroup" );
        mKidAssessmentIndexInAll = getIntent().getIntExtra( "currentAssessmentIndex", 0 );
        String testType = ModGrowUpFrgmt.GFB_TEST_ID_NAME.get( mAssessmentId );
        String strKidName = SPUtil.getStrValue( this, "cKidName" );
        mBinding.setStr( "聪明的" + strKidName + "【" + testType + "】方面已经完成测评了，您可以" );
        // The passed position is advanced to the next assessment. More tests follow only while
        // that position stays inside GFB_ALL_TESTS and the type is not "艺术". For example, 2 with 5
        // tests becomes 3, and 3 < 5, so the screen is not the last.
        mKidAssessmentIndexInAll++;
        if ( mKidAssessmentIndexInAll < ModGrowUpFrgmt.GFB_ALL_TESTS.size() && !"艺术".equals( testType ) )
        {
            mBinding.setIsLast( false );
        }
        else
        {
            mBinding.setIsLast( true );
        }
    }

    public void checkGrowGuide ( View view )
    {
        setResult( RESULT_OK );
        finish();
    }

}
