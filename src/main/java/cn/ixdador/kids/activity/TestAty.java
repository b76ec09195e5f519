/*
 * Runs one assessment for a kid. It reads the assessment, kid and age-group ids from the launching
 * intent and fetches the assessment content. It parses that content into a list of targets, each
 * holding indicators, and shows one target's indicators at a time in a RecyclerView. The 1-based
 * index stored in the bound ModTestAty decides which target is visible; last and next move it, and
 * switchTarget rebuilds the adapter for it. Answers are posted through SRUtil.saveTestRst, built
 * from mSubTypes, on most ways out of the screen. A successful save sets RESULT_OK and finishes
 * the activity.
 */
package cn.ixdador.kids.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.view.KeyEvent;
import android.view.View;

import cn.ixdador.kids.R;
import cn.ixdador.kids.activity.base.BaseAty;
import cn.ixdador.kids.adapter.TestContAdp;
import cn.ixdador.kids.databinding.AtyTestBinding;
import cn.ixdador.kids.interfaces.ISaveAssessments;
import cn.ixdador.kids.interfaces.IServeRes;
import cn.ixdador.kids.model.ModGrowUpFrgmt;
import cn.ixdador.kids.model.ModIndicator;
import cn.ixdador.kids.model.ModTarget;
import cn.ixdador.kids.model.ModTestAty;
import cn.ixdador.kids.utils.DlgUtil;
import cn.ixdador.kids.utils.JsonUtil;
import cn.ixdador.kids.utils.LogUtil;
import cn.ixdador.kids.utils.ProSpecifyUtil;
import cn.ixdador.kids.utils.SPUtil;
import cn.ixdador.kids.utils.SRUtil;
import cn.ixdador.kids.utils.StringUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Assessment screen; its layout calls the public last and next methods as view handlers.
 */
public class TestAty extends BaseAty
{
    private AtyTestBinding mAtyTestBinding;
    private ModTestAty mModTestAty;
    private TestAtyHandler mTestAtyHandler;
    /**
     * Targets in the order the server returned them; the target shown for index n sits at position
     * n - 1.
     */
    private List< ModTarget > mSubTypes = new ArrayList<>();
    /**
     * Indicators of the target on screen. The same list instance is handed to each new
     * TestContAdp, so switchTarget clears and refills it instead of replacing it.
     */
    private List< ModIndicator > mModIndicators = new ArrayList<>();
    private String mAssessmentId = "";
    private String mKidId = "";
    private String mKidAgeGroup = "";
    /**
     * Position of this assessment among all assessments. It is passed unchanged to
     * TestCompletedAty, which increments it to decide whether more tests follow.
     */
    private int mKidAssessmentIndexInAll = 0;
    /**
     * 1-based index of the shown target, copied from mModTestAty before each use. The intent
     * default of 1 means the first target.
     */
    private int currentIndex;

    @Override
    protected void onCreate ( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        // The binding must exist before init runs, because init sets its data and its
        // RecyclerView.
        mAtyTestBinding = DataBindingUtil.setContentView( this, R.layout.aty_test );
        mModTestAty = new ModTestAty();
        init();
    }

    private void init ()
    {
        // A missing string extra comes back as null, which makes getAssessmentCont skip the
        // request.
        mAssessmentId = getIntent().getStringExtra( "kidAssessmentId" );
        mKidId = getIntent().getStringExtra( "kidId" );
        mKidAgeGroup = getIntent().getStringExtra( "kidAgeGroup" );
        mKidAssessmentIndexInAll = getIntent().getIntExtra( "currentAssessmentIndex", 0 );
        currentIndex = getIntent().getIntExtra( "testObjIndex", 1 );
        mModTestAty.setCurrentIndex( currentIndex );
        mAtyTestBinding.setData( mModTestAty );
        mTestAtyHandler = new TestAtyHandler( this );
        // The title comes from the static id-to-name map and is reused at the end of init as the
        // test type name.
        String acbTitle = ModGrowUpFrgmt.GFB_TEST_ID_NAME.get( mAssessmentId );
        tvAcbTitle.setText( acbTitle );
        rlAcbRight.setVisibility( View.VISIBLE );
        ivAcbRight.setImageResource( R.mipmap.ic_questiontest );
        // Opens TestExplainAty with whatever explanation text the response has stored in
        // mModTestAty so far.
        rlAcbRight.setOnClickListener( new View.OnClickListener()
        {
            @Override
            public void onClick ( View v )
            {
                Intent intent = new Intent( TestAty.this, TestExplainAty.class );
                intent.putExtra( "testExplainAtyCont", mModTestAty.getAssessmentExplain() );
                startActivity( intent );
            }
        } );
        // 设置监听事件
        rlAcbLeft.setOnClickListener( new View.OnClickListener()
        {
            @Override
            public void onClick ( View v )
            {
                // Saves every answer given so far. The screen closes only when the save reports
                // success; on failure the user stays here.
                SRUtil.saveTestRst( ProSpecifyUtil.structTestPostJArray( mSubTypes ), mAssessmentId, mKidId, mKidAgeGroup, new ISaveAssessments()
                {
                    @Override
                    public void onSave ( boolean saverst )
                    {
                        if ( saverst )
                        {
                            setResult( RESULT_OK );
                            DlgUtil.closeDlg();
                            finish();
                        }
                    }
                } );
            }
        } );
        // 设置Adapter
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager( this );
        mAtyTestBinding.rvTestCont.setLayoutManager( linearLayoutManager );
        mAtyTestBinding.rvTestCont.setHasFixedSize( true );
        mModTestAty.setTestTypeName( acbTitle );
        // The request is made last because its response handler sets the adapter on the
        // RecyclerView configured above.
        getAssessmentCont();
    }

    /**
     * Steps back one target, clamped at 1. For example, index 3 becomes 2, while index 1 stays 1
     * and target 1 is simply redrawn. Nothing happens until targets have loaded.
     */
    public void last ( View view )
    {
        if ( mSubTypes.size() >= 1 )
        {

            currentIndex = mModTestAty.getCurrentIndex();
            if ( currentIndex > 1 )
            {
                currentIndex--;
            }
            mModTestAty.setCurrentIndex( currentIndex );
            switchTarget();
        }
    }

    /**
     * Advances only past a finished target. On the final target it saves and opens the completion
     * screen instead. An unfinished target triggers a skip prompt.
     */
    public void next ( View view )
    {


        if ( mSubTypes.size() >= 1 )
        {
            currentIndex = mModTestAty.getCurrentIndex();
            if ( currentObjIsComplete() )
            {
                // With 4 targets, index 2 becomes 3. Index 4 equals the size, so the results are
                // saved instead.
                if ( currentIndex < mSubTypes.size() )
                {
                    currentIndex++;
                    mModTestAty.setCurrentIndex( currentIndex );
                    switchTarget();
                }
                else if ( currentIndex == mSubTypes.size() )
                {
                    // On success, TestCompletedAty receives the same ids and assessment position,
                    // and this screen returns RESULT_OK before finishing.
                    SRUtil.saveTestRst( ProSpecifyUtil.structTestPostJArray( mSubTypes ), mAssessmentId, mKidId, mKidAgeGroup, new ISaveAssessments()
                    {
                        @Override
                        public void onSave ( boolean saverst )
                        {
                            if ( saverst )
                            {
                                Intent intent2TestCompletedAty = new Intent( TestAty.this, TestCompletedAty.class );
                                intent2TestCompletedAty.putExtra( "kidAssessmentId", mAssessmentId );
                                intent2TestCompletedAty.putExtra( "kidId", mKidId );
                                intent2TestCompletedAty.putExtra( "kidAgeGroup", mKidAgeGroup );
                                intent2TestCompletedAty.putExtra( "currentAssessmentIndex", mKidAssessmentIndexInAll );
                                startActivity( intent2TestCompletedAty );
                                setResult( RESULT_OK );
                                finish();
                            }
                        }
                    } );
                }
            }
            else
            {
                // The confirm button applies the same advance-or-save rule as a finished target.
                // The first text slot is hidden by the GONE entry, so the empty title is not
                // shown.
                DlgUtil.showPromptDlg( this, new int[] { View.GONE, View.VISIBLE, View.VISIBLE }, new String[] { "", "您是否跳过当前目标的测评？", "确定", "取消" }, new View
                        .OnClickListener()
                {
                    @Override
                    public void onClick ( View v )
                    {
                        // currentIndex still holds the value read when next was called, because
                        // nothing else changes it while the dialog is open.
                        if ( currentIndex < mSubTypes.size() )
                        {
                            currentIndex++;
                            mModTestAty.setCurrentIndex( currentIndex );
                            switchTarget();
                        }
                        else if ( currentIndex == mSubTypes.size() )
                        {
                            SRUtil.saveTestRst( ProSpecifyUtil.structTestPostJArray( mSubTypes ), mAssessmentId, mKidId, mKidAgeGroup, new ISaveAssessments()
                            {
                                @Override
                                public void onSave ( boolean saverst )
                                {
                                    if ( saverst )
                                    {
                                        Intent intent2TestCompletedAty = new Intent( TestAty.this, TestCompletedAty.class );
                                        intent2TestCompletedAty.putExtra( "kidAssessmentId", mAssessmentId );
                                        intent2TestCompletedAty.putExtra( "kidId", mKidId );
                                        intent2TestCompletedAty.putExtra( "kidAgeGroup", mKidAgeGroup );
                                        intent2TestCompletedAty.putExtra( "currentAssessmentIndex", mKidAssessmentIndexInAll );
                                        startActivity( intent2TestCompletedAty );
                                        setResult( RESULT_OK );
                                        finish();
                                    }
                                }
                            } );
                        }
                        // The dialog closes right after the save is started, whatever its outcome.
                        DlgUtil.closeDlg();
                    }
                } );
            }
        }
    }

    /// 处理目标和测评指标的数据
    private void handleSubTypeTestData ( JSONArray subTestTypeJArray )
    {
        // Builds one ModTarget per element, with its indicators. Each indicator keeps "matched" as
        // a raw string; the completion checks below read "0" as unanswered.
        for ( int i = 0; i < subTestTypeJArray.length(); i++ )
        {
            JSONObject targetJObj = JsonUtil.getJObjFromJArray( subTestTypeJArray, i );
            ModTarget modTarget = new ModTarget();
            modTarget.setTargetId( JsonUtil.getValueFromJObj( targetJObj, "o" ) );
            modTarget.setTargetName( JsonUtil.getValueFromJObj( targetJObj, "name" ) );

            JSONArray indicatorJArray = JsonUtil.getJArrayFromJObj( targetJObj, "indicators" );
            // A target with an empty indicator array is still added. It has no indicators, so it
            // counts as complete.
            if ( indicatorJArray.length() > 0 )
            {
                for ( int j = 0; j < indicatorJArray.length(); j++ )
                {
                    JSONObject indicatorJObj = JsonUtil.getJObjFromJArray( indicatorJArray, j );
                    ModIndicator modIndicator = new ModIndicator();
                    modIndicator.setIndId( JsonUtil.getValueFromJObj( indicatorJObj, "i" ) );
                    modIndicator.setIndName( JsonUtil.getValueFromJObj( indicatorJObj, "name" ) );
                    modIndicator.setIndMatched( JsonUtil.getValueFromJObj( indicatorJObj, "matched" ) );
                    modTarget.getModIndicators().add( modIndicator );
                }
            }
            mSubTypes.add( modTarget );
        }

        // Shows the target at the intent-supplied index. For example, testObjIndex 1 shows
        // position 0. The total label becomes "/" plus the count, for example "/5".
        if ( mSubTypes != null && mSubTypes.size() > 0 )
        {

            int dataPosition = currentIndex - 1;
            mModIndicators.addAll( mSubTypes.get( dataPosition ).getModIndicators() );
            TestContAdp testContAdp = new TestContAdp( mModIndicators, mSubTypes.get( dataPosition ).getTargetName(), mTestAtyHandler );
            mAtyTestBinding.rvTestCont.setAdapter( testContAdp );
            mModTestAty.setSumTargets( "/" + mSubTypes.size() );
        }
    }

    // 切换测评目标
    private void switchTarget ()
    {

        // Re-reads the index from the model, because last and next both write it there before
        // calling this method.
        currentIndex = mModTestAty.getCurrentIndex();

        int dataPosition = currentIndex - 1;

        mModIndicators.clear();
        mModIndicators.addAll( mSubTypes.get( dataPosition ).getModIndicators() );
        TestContAdp testContAdp = new TestContAdp( mModIndicators, mSubTypes.get( dataPosition ).getTargetName(), mTestAtyHandler );
        mAtyTestBinding.rvTestCont.setAdapter( testContAdp );
    }

    /**
     * A target is complete when none of its indicators has matched equal to "0". Any other value,
     * including null, counts as answered, and a target without indicators is complete.
     */
    private boolean currentObjIsComplete ()
    {
        int dataPosition = mModTestAty.getCurrentIndex() - 1;
        ModTarget modTarget = mSubTypes.get( dataPosition );
        boolean isFinished = true;
        for ( ModIndicator indicator : modTarget.getModIndicators() )
        {
            if ( "0".equals( indicator.getIndMatched() ) )
            {
                isFinished = false;
                break;
            }
        }
        return isFinished;
    }

    /**
     * Counts the targets that have no "0" indicator. The flag is reset after each unfinished
     * target so that it cannot leak into the next one. For example, [all answered, one "0", no
     * indicators] gives 2.
     */
    private int countCompletedObj ()
    {
        int completedNum = 0;
        boolean isContainNoCompleteObj = false;

        for ( ModTarget modTarget : mSubTypes )
        {
            for ( ModIndicator indicator : modTarget.getModIndicators() )
            {
                if ( "0".equals( indicator.getIndMatched() ) )
                {
                    isContainNoCompleteObj = true;
                    break;
                }
            }
            if ( !isContainNoCompleteObj )
            {
                completedNum++;
            }
            else
            {
                isContainNoCompleteObj = false;
            }
        }
        return completedNum;
    }

    //请求测评内容
    private void getAssessmentCont ()
    {
        // The request is made only when all three ids pass the null-or-empty check; otherwise the
        // screen stays empty.
        if ( !StringUtil.isNullOrEmpty( mAssessmentId ) && !StringUtil.isNullOrEmpty( mKidId ) && !StringUtil.isNullOrEmpty( mKidAgeGroup ) )
        {
            String url = "http://api.kidgrowth.example:3000/growth/assessments/" + mAssessmentId + "/" + mKidId + "/" + mKidAgeGroup;
            LogUtil.d( "TestAty mAssessmentId", "#" + mAssessmentId );
            LogUtil.d( "TestAty mKidId", "#" + mKidId );
            LogUtil.d( "TestAty mKidAgeGroup", "#" + mKidAgeGroup );
            LogUtil.d( "TestAty url", url );
            showProgressBar();
            SRUtil.getData( url, null, null, new IServeRes()
            {

                @Override
                public void resCallBack ( String res )
                {
                    LogUtil.d( "测评内容", res );
                    // An empty JSONObject is supplied as the fallback for a response that cannot
                    // be built into an object.
                    JSONObject rootJObj = JsonUtil.buildJObjFromString( res, new JSONObject() );

                    String assessmentExplain = JsonUtil.getValueFromJObj( rootJObj, "remarks" );
                    String subTypeId = JsonUtil.getValueFromJObj( rootJObj, "c" );
                    mModTestAty.setAssessmentExplain( assessmentExplain );
                    // The "c" value is kept in shared preferences under cKidTestSubTypeId.
                    SPUtil.putValue2SP( TestAty.this, "cKidTestSubTypeId", subTypeId );
                    JSONArray subTestTypeJArray = JsonUtil.getJArrayFromJObj( rootJObj, "objectives" );
                    // With no objectives, mSubTypes stays empty, so last and next do nothing and
                    // onExitTestEvent takes its zero-completed branch.
                    if ( subTestTypeJArray.length() > 0 )
                    {
                        handleSubTypeTestData( subTestTypeJArray );
                    }
                }

            } );
        }
    }

    /**
     * Picks the exit path from the count of completed targets. With none, it asks for confirmation
     * and finishes without saving or setting a result. With some, it asks with the number left,
     * then saves; for example, 5 targets with 2 completed reports 3. With all of them, it saves
     * without asking.
     */
    public void onExitTestEvent ()
    {
        int completedObjNum = countCompletedObj();
        if ( completedObjNum <= 0 )
        {
            String strKidName = SPUtil.getStrValue( this, "cKidName" );
            DlgUtil.showPromptDlg( this, new int[] { View.GONE, View.VISIBLE, View.VISIBLE }, new String[] { "", "现在退出测评，将不能为您的孩子" + strKidName + "给出推荐，确认要停止测评吗？", "确定", "取消" }, new View
                    .OnClickListener()
            {
                @Override
                public void onClick ( View v )
                {
                    finish();
                    DlgUtil.closeDlg();
                }
            } );
        }
        else if ( completedObjNum > 0 && completedObjNum < mSubTypes.size() )
        {
            String strKidName = SPUtil.getStrValue( this, "cKidName" );
            int uncompletedObjNum = mSubTypes.size() - completedObjNum;
            DlgUtil.showPromptDlg( this, new int[] { View.GONE, View.VISIBLE, View.VISIBLE }, new String[] { "", "您是要退出测评吗？" + strKidName + "还有" + uncompletedObjNum + "个目标没有测完成", "确定", "取消" }, new View
                    .OnClickListener()
            {
                @Override
                public void onClick ( View v )
                {
                    SRUtil.saveTestRst( ProSpecifyUtil.structTestPostJArray( mSubTypes ), mAssessmentId, mKidId, mKidAgeGroup, new ISaveAssessments()
                    {
                        @Override
                        public void onSave ( boolean saverst )
                        {
                            if ( saverst )
                            {
                                setResult( RESULT_OK );
                                DlgUtil.closeDlg();
                                finish();
                            }
                        }
                    } );
                }
            } );
        }
        else if ( completedObjNum == mSubTypes.size() )
        {
            SRUtil.saveTestRst( ProSpecifyUtil.structTestPostJArray( mSubTypes ), mAssessmentId, mKidId, mKidAgeGroup, new ISaveAssessments()
            {
                @Override
                public void onSave ( boolean saverst )
                {
                    if ( saverst )
                    {
                        setResult( RESULT_OK );
                        DlgUtil.closeDlg();
                        finish();
                    }
                }
            } );
        }
    }

    //重写复原返回键操作
    @Override
    public boolean onKeyDown ( int keyCode, KeyEvent event )
    {
        // The back key always saves and consumes the event, so the default back handling never
        // runs. The activity closes only after a successful save.
        if ( keyCode == KeyEvent.KEYCODE_BACK )
        {
            SRUtil.saveTestRst( ProSpecifyUtil.structTestPostJArray( mSubTypes ), mAssessmentId, mKidId, mKidAgeGroup, new ISaveAssessments()
            {
                @Override
                public void onSave ( boolean saverst )
                {
                    if ( saverst )
                    {
                        setResult( RESULT_OK );
                        DlgUtil.closeDlg();
                        finish();
                    }
                }
            } );
            return true;
        }
        else
        {
            return super.onKeyDown( keyCode, event );
        }
    }

    /**
     * Holds the activity weakly, so messages queued on this handler do not keep a closed activity
     * alive. One instance is passed to each TestContAdp.
     */
    private static class TestAtyHandler extends Handler
    {

        private WeakReference< TestAty > testAtyWeakReference;

        public TestAtyHandler ( TestAty testAty )
        {
            super();
            testAtyWeakReference = new WeakReference<>( testAty );
        }

        @Override
        public void handleMessage ( Message msg )
        {
            super.handleMessage( msg );
            // Once the activity has been collected the reference returns null and the message is
            // ignored.
            TestAty testAty = testAtyWeakReference.get();
            if ( testAty != null )
            {
                switch ( msg.what )
                {
                    default:
                        break;
                }
            }
        }
    }

}
