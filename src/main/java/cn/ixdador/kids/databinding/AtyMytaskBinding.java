/*
 * Exposes the views of the aty_mytask layout, a tab indicator, an age RadioGroup with three
 * buttons and a ViewPager, as typed fields resolved once in the constructor. No value ever reaches
 * the views: setVariable accepts id 47 without storing anything, setStr keeps nothing and getStr
 * returns null. The dirty flags only track whether a pass of executeBindings is still due, and
 * that pass clears them without changing any view.
 */
package cn.ixdador.kids.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cn.ixdador.kids.R;

import com.viewpagerindicator.TabPageIndicator;

public class AtyMytaskBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Ids for slots 1 to 6; slot 0 is the root LinearLayout.
     */
    private static final SparseIntArray sViewsWithIds;
    private final LinearLayout llRoot;
    public final RadioButton rb3;
    public final RadioButton rb4;
    public final RadioButton rb5;
    public final RadioGroup rgAgeGroup;
    public final android.support.v4.view.ViewPager vpMyTask;
    public final TabPageIndicator vpiMyTask;

    public static AtyMytaskBinding inflate(LayoutInflater inflater,
                                           ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil
                .getDefaultComponent());
    }

    public static AtyMytaskBinding inflate(LayoutInflater inflater,
                                           ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<AtyMytaskBinding>inflate(inflater,
                R.layout.aty_mytask, root, attachToRoot, bindingComponent);
    }

    public static AtyMytaskBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static AtyMytaskBinding inflate(LayoutInflater inflater,
                                           DataBindingComponent bindingComponent) {
        // Inflated with no parent and not attached; the caller places the returned root.
        return bind(inflater.inflate(R.layout.aty_mytask, null, false),
                bindingComponent);
    }

    public static AtyMytaskBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static AtyMytaskBinding bind(View view,
                                        DataBindingComponent bindingComponent) {
        // Only a root tagged for aty_mytask passes; any other throws with the tag it had.
        if (!"layout/aty_mytask_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:"
                    + view.getTag());
        }
        return new AtyMytaskBinding(bindingComponent, view);
    }

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.vpiMyTask, 1);
        sViewsWithIds.put(R.id.rgAgeGroup, 2);
        sViewsWithIds.put(R.id.rb3, 3);
        sViewsWithIds.put(R.id.rb4, 4);
        sViewsWithIds.put(R.id.rb5, 5);
        sViewsWithIds.put(R.id.vpMyTask, 6);
    }

    public AtyMytaskBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 7 slots, matched by the casts below; an id not found under root leaves its slot null.
        Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes,
                sViewsWithIds);
        this.llRoot = (LinearLayout) bindings[0];
        // Clears the root's layout tag now that bind has checked it and mapping is done.
        this.llRoot.setTag(null);
        this.rb3 = (RadioButton) bindings[3];
        this.rb4 = (RadioButton) bindings[4];
        this.rb5 = (RadioButton) bindings[5];
        this.rgAgeGroup = (RadioGroup) bindings[2];
        this.vpMyTask = (ViewPager) bindings[6];
        this.vpiMyTask = (TabPageIndicator) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x2 marks a full refresh; hasPendingBindings reports true until executeBindings
            // zeroes it.
            mDirtyFlags = 0x2l;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            // Id 47 returns true and other ids return false; no value is kept in either case.
            case 47:
                return true;
        }
        return false;
    }

    public void setStr(String Str) {
    }

    public String getStr() {
        return null;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object,
                                    int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Clearing the flags under the lock turns hasPendingBindings false; no view is written.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    /**
     * The initial -1 is replaced by 0x2 in the constructor's invalidateAll.
     */
    private long mDirtyFlags = -1l;
}
