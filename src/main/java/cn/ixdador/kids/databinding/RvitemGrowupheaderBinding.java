/*
 * Holds references to the views of a header row for the growth screen, with no data bound by
 * expressions. The constructor maps tagged views and views with ids into slots through the table
 * below and assigns each slot to a public field, which calling code then drives directly. The only
 * variable id accepted is 47, and nothing is stored for it. executeBindings only clears the dirty
 * flags, so invalidateAll and hasPendingBindings affect timing but change no view. The static
 * inflate and bind methods build an instance from the rvitem_growupheader layout and reject views
 * without its root tag.
 */
package cn.ixdador.kids.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixdador.kids.R;
import cn.ixdador.kids.view.WrapContHeightViewPager;

import com.viewpagerindicator.CirclePageIndicator;

import de.hdodenhof.circleimageview.CircleImageView;

public class RvitemGrowupheaderBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    public final Button btnOperate;
    public final Button btnToTest;
    public final CircleImageView ivChildAvatar;
    public final ImageView ivGender;
    public final ImageView ivHeaderBg;
    public final View ivHotDiv;
    public final ImageView ivMsg;
    public final LinearLayout llChildName;
    public final LinearLayout llGrowupTask;
    public final LinearLayout llGrowupTest;
    public final LinearLayout llHeaderRoot;
    public final LinearLayout llHotKnowledge;
    public final LinearLayout llIndicator;
    /**
     * Slot 1 is a tagged container that has no id, so it is kept private and only has its tag
     * cleared.
     */
    private final LinearLayout mboundView1;
    /**
     * Starts at -1, then the constructor's invalidateAll sets it to 2; it becomes zero after each
     * executeBindings.
     */
    private long mDirtyFlags;
    public final RelativeLayout rlHotBar;
    public final RelativeLayout rlParChildTaskRank;
    public final RelativeLayout rlParChildValueRank;
    public final TextView tvArtTest;
    public final TextView tvChildAge;
    public final TextView tvChildName;
    public final TextView tvDes;
    public final TextView tvFaq;
    public final TextView tvHealthTest;
    public final TextView tvHot;
    public final TextView tvLanguageTest;
    public final TextView tvPrompt;
    public final TextView tvScienceTest;
    public final TextView tvSelectAgeRange;
    public final TextView tvSocialTest;
    public final TextView tvTaskGroup;
    public final TextView tvTaskStatus;
    public final TextView tvType;
    public final WrapContHeightViewPager vpTask;
    public final CirclePageIndicator vpiTask;

    static {
        sIncludes = null;
        // Maps each view id to its slot in the array returned by mapBindings. Slots 0 to 3 and 33
        // (the hot divider) are filled from tagged views instead, so the numbers here run from 4
        // to 32. A new view needs an unused slot and a larger count passed to mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ivHeaderBg, 4);
        sViewsWithIds.put(R.id.ivMsg, 5);
        sViewsWithIds.put(R.id.ivChildAvatar, 6);
        sViewsWithIds.put(R.id.llChildName, 7);
        sViewsWithIds.put(R.id.tvChildName, 8);
        sViewsWithIds.put(R.id.ivGender, 9);
        sViewsWithIds.put(R.id.tvChildAge, 10);
        sViewsWithIds.put(R.id.tvPrompt, 11);
        sViewsWithIds.put(R.id.rlParChildValueRank, 12);
        sViewsWithIds.put(R.id.rlParChildTaskRank, 13);
        sViewsWithIds.put(R.id.tvFaq, 14);
        sViewsWithIds.put(R.id.tvSelectAgeRange, 15);
        sViewsWithIds.put(R.id.tvHealthTest, 16);
        sViewsWithIds.put(R.id.tvLanguageTest, 17);
        sViewsWithIds.put(R.id.tvSocialTest, 18);
        sViewsWithIds.put(R.id.tvScienceTest, 19);
        sViewsWithIds.put(R.id.tvArtTest, 20);
        sViewsWithIds.put(R.id.tvType, 21);
        sViewsWithIds.put(R.id.tvTaskStatus, 22);
        sViewsWithIds.put(R.id.btnToTest, 23);
        sViewsWithIds.put(R.id.vpTask, 24);
        sViewsWithIds.put(R.id.llIndicator, 25);
        sViewsWithIds.put(R.id.tvTaskGroup, 26);
        sViewsWithIds.put(R.id.vpiTask, 27);
        sViewsWithIds.put(R.id.tvDes, 28);
        sViewsWithIds.put(R.id.btnOperate, 29);
        sViewsWithIds.put(R.id.rlHotBar, 30);
        sViewsWithIds.put(R.id.llHotKnowledge, 31);
        sViewsWithIds.put(R.id.tvHot, 32);
    }

    public RvitemGrowupheaderBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // 34 slots, indices 0 to 33; 33 is the hot divider's tag, 32 the highest slot in the map
        // above.
        Object[] bindings = mapBindings(bindingComponent, root, 34, sIncludes, sViewsWithIds);
        this.btnOperate = (Button) bindings[29];
        this.btnToTest = (Button) bindings[23];
        this.ivChildAvatar = (CircleImageView) bindings[6];
        this.ivGender = (ImageView) bindings[9];
        this.ivHeaderBg = (ImageView) bindings[4];
        this.ivHotDiv = (View) bindings[33];
        // Only views found by tag, slots 0 to 3 and 33, get their tag cleared; views found by id
        // keep theirs.
        this.ivHotDiv.setTag(null);
        this.ivMsg = (ImageView) bindings[5];
        this.llChildName = (LinearLayout) bindings[7];
        // Slots 2 and 3 come from binding tags rather than the id table, which is why these two
        // containers are cast from low indices and have their tags cleared.
        this.llGrowupTask = (LinearLayout) bindings[3];
        this.llGrowupTask.setTag(null);
        this.llGrowupTest = (LinearLayout) bindings[2];
        this.llGrowupTest.setTag(null);
        // Slot 0 is the layout root, the view whose tag bind checks.
        this.llHeaderRoot = (LinearLayout) bindings[0];
        this.llHeaderRoot.setTag(null);
        this.llHotKnowledge = (LinearLayout) bindings[31];
        this.llIndicator = (LinearLayout) bindings[25];
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.rlHotBar = (RelativeLayout) bindings[30];
        this.rlParChildTaskRank = (RelativeLayout) bindings[13];
        this.rlParChildValueRank = (RelativeLayout) bindings[12];
        this.tvArtTest = (TextView) bindings[20];
        this.tvChildAge = (TextView) bindings[10];
        this.tvChildName = (TextView) bindings[8];
        this.tvDes = (TextView) bindings[28];
        this.tvFaq = (TextView) bindings[14];
        this.tvHealthTest = (TextView) bindings[16];
        this.tvHot = (TextView) bindings[32];
        this.tvLanguageTest = (TextView) bindings[17];
        this.tvPrompt = (TextView) bindings[11];
        this.tvScienceTest = (TextView) bindings[19];
        this.tvSelectAgeRange = (TextView) bindings[15];
        this.tvSocialTest = (TextView) bindings[18];
        this.tvTaskGroup = (TextView) bindings[26];
        this.tvTaskStatus = (TextView) bindings[22];
        this.tvType = (TextView) bindings[21];
        this.vpTask = (WrapContHeightViewPager) bindings[24];
        this.vpiTask = (CirclePageIndicator) bindings[27];
        // Stores this binding on the root so that the data binding library can find the binding
        // for that view later.
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 requests a full rebind; because executeBindings sets no views, the pass only
            // resets the flags to zero.
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until the first executeBindings, and again after each
            // invalidateAll.
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            // Id 47 is reported as handled, so a caller sees success, but the value is neither
            // cast nor kept; every other id returns false.
            case 47:
                return true;
            default:
                return false;
        }
    }

    /**
     * Keeps no state, so getStr below returns null whatever was passed here.
     */
    public void setStr(String str) {
    }

    public String getStr() {
        return null;
    }

    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The snapshot is taken under the lock to match the other bindings, but no branch
            // reads it after the flags are cleared.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so a change notification never triggers a rebind.
        return false;
    }

    public static RvitemGrowupheaderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static RvitemGrowupheaderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // Inflates into the given parent with the given component; the library resolves the
        // binding class from the layout id.
        return DataBindingUtil.<RvitemGrowupheaderBinding>inflate(inflater, R.layout.rvitem_growupheader, root, attachToRoot, bindingComponent);
    }

    public static RvitemGrowupheaderBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static RvitemGrowupheaderBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with a null parent, so the root's layout parameters are not resolved against a
        // container, then goes through the tag check in bind.
        return bind(inflater.inflate(R.layout.rvitem_growupheader, null, false), bindingComponent);
    }

    public static RvitemGrowupheaderBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static RvitemGrowupheaderBinding bind(View view, DataBindingComponent bindingComponent) {
        // Views from any other layout fail here, as does this root after a first bind, because the
        // constructor clears the tag on slot 0.
        if ("layout/rvitem_growupheader_0".equals(view.getTag())){
            return new RvitemGrowupheaderBinding(bindingComponent, view);
        }
        // The message includes the tag that was found, which may be null.
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
