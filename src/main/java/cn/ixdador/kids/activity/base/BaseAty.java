/*
 * Base for the app's activities. In onCreate it registers the instance with KidsApp and installs a
 * custom action-bar view; the view's left area finishes the activity, and its title, icons and
 * progress bar are exposed to subclasses. Subclasses must call super.onCreate before using
 * rlAcbLeft or tvAcbTitle, because those fields are only looked up there. Resume and pause are
 * forwarded to the JPush and OneApm SDKs. The static mBaseAty and pbAcb point at the activity
 * created or resumed most recently.
 */
package cn.ixdador.kids.activity.base;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.ixdador.kids.KidsApp;
import cn.ixdador.kids.R;
import cn.ixdador.kids.utils.LogUtil;
import cn.ixdador.kids.utils.SPUtil;
import cn.ixdador.kids.utils.StringUtil;

import com.oneapm.agent.android.module.analysis.OneApmAnalysis;

public class BaseAty extends AppCompatActivity{

    /**
     * Overwritten by every onCreate, so getmBaseAty returns the activity created most recently,
     * not necessarily the one in front.
     */
    private static BaseAty mBaseAty;
    protected RelativeLayout rlAcbLeft;
    protected RelativeLayout rlAcbRight;
    /**
     * Static and set in every onCreate and onResume, so showProgressBar and hideProgressBar act on
     * the bar of the activity in front.
     */
    protected static ProgressBar pbAcb;
    protected ImageView ivAcbLeft;
    protected TextView tvAcbTitle;
    protected TextView tvAcbRight;
    protected ImageView ivAcbRight;
    /**
     * Custom bar layout inflated in setCommonAcb; every protected view field is looked up inside
     * it.
     */
    protected View vAcb;//自定义acb

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBaseAty = this;
        KidsApp.addAty(mBaseAty);
        setCommonAcb();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Looking the bar up again on resume points the static pbAcb back at this activity after
        // another activity had replaced it.
        pbAcb = (ProgressBar) vAcb.findViewById(R.id.pbAcb);
        if(!StringUtil.isNullOrEmpty("isHomeKeyClicked")) {
            LogUtil.d("BaseAty","onResume");
            // Removes the stored isHomeKeyClicked preference on each resume.
            SPUtil.clearSpecifyKeyValue(this, "isHomeKeyClicked");
        }
        // These SDK calls are paired with the ones in onPause.
        JPushInterface.onResume(this);
        OneApmAnalysis.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        JPushInterface.onPause(this);
        OneApmAnalysis.onPause();
    }

    //设置通用acb
    private void setCommonAcb(){
        // Inflated with no parent, then handed to the action bar as its custom view at full width
        // and height.
        vAcb = getLayoutInflater().inflate(R.layout.view_acb, null);
        rlAcbLeft = (RelativeLayout) vAcb.findViewById(R.id.rlAcbLeft);
        rlAcbRight = (RelativeLayout) vAcb.findViewById(R.id.rlAcbRight);
        ivAcbLeft = (ImageView) vAcb.findViewById(R.id.ivAcbLeft);
        pbAcb = (ProgressBar) vAcb.findViewById(R.id.pbAcb);
        tvAcbTitle = (TextView) vAcb.findViewById(R.id.tvAcbTitle);
        ivAcbRight = (ImageView) vAcb.findViewById(R.id.ivAcbRight);
        tvAcbRight = (TextView) vAcb.findViewById(R.id.tvAcbRight);
        rlAcbLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The title defaults to the activity label; subclasses can overwrite it after
        // super.onCreate, as TestResultAty does.
        tvAcbTitle.setText(getTitle());
        ActionBar actionBar = getSupportActionBar();
        // Without a support action bar, the view is still inflated and wired but is never
        // displayed.
        if (null != actionBar) {
            ActionBar.LayoutParams alp = new ActionBar.LayoutParams(
                    ActionBar.LayoutParams.MATCH_PARENT,
                    ActionBar.LayoutParams.MATCH_PARENT,
                    Gravity.CENTER);
            actionBar.setCustomView(vAcb, alp);
            // Setting only DISPLAY_SHOW_CUSTOM hides the default title and home icon, leaving the
            // custom view.
            actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            actionBar.setElevation(0.0F);
        }
    }

    /**
     * Static, so code without an activity reference can toggle the bar; the null check covers
     * calls made before any activity exists.
     */
    public static void showProgressBar(){
        if(pbAcb != null){
            pbAcb.setVisibility(View.VISIBLE);
        }
    }

    public static void hideProgressBar(){
        if(pbAcb != null){
            pbAcb.setVisibility(View.GONE);
        }
    }

    public static BaseAty getmBaseAty() {
        return mBaseAty;
    }
}
