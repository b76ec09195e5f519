/*
 * Data binding class for the aty_bigimgbrowse layout that only hands the layout's views to callers
 * as fields. It has no variables and observes nothing, so its bindings never change any view. The
 * dirty-flag cycle from invalidateAll to executeBindings still runs but has no work to do.
 */
package cn.ixdador.kids.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixdador.kids.R;
import cn.ixdador.kids.view.HackyViewPager;

public class AtyBigimgbrowseBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots in the bindings array; slot 0 is the root layout, which has no entry.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.rlGuide, 1);
        sViewsWithIds.put(R.id.ivFinish, 2);
        sViewsWithIds.put(R.id.tvStatus, 3);
        sViewsWithIds.put(R.id.ivDelImg, 4);
        sViewsWithIds.put(R.id.hvpBigImg, 5);
    }
    // views
    public final HackyViewPager hvpBigImg;
    public final ImageView ivDelImg;
    public final ImageView ivFinish;
    private final LinearLayout mboundView0;
    public final RelativeLayout rlGuide;
    public final TextView tvStatus;

    /**
     * A single bit, 0x1, is used and set by invalidateAll; -1 starts the binding dirty.
     */
    private long mDirtyFlags = -1L;
    public AtyBigimgbrowseBinding(DataBindingComponent bindingComponent, View root) {
        // Zero observed local fields, since no variable is declared.
        super(bindingComponent, root, 0);
        // Six slots: the root plus the five id-mapped views.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.hvpBigImg = (HackyViewPager) bindings[5];
        this.ivDelImg = (ImageView) bindings[4];
        this.ivFinish = (ImageView) bindings[2];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.rlGuide = (RelativeLayout) bindings[1];
        this.tvStatus = (TextView) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting the one flag makes hasPendingBindings report true until executeBindings
                // clears it.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
            // No variable exists here, so every id is reported as not set.
            return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is registered for observation, so no field change needs a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are only read and cleared, since no view depends on data.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    public static AtyBigimgbrowseBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static AtyBigimgbrowseBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // Lets DataBindingUtil inflate the layout and create the matching binding.
        return DataBindingUtil.<AtyBigimgbrowseBinding>inflate(inflater, cn.ixdador.kids.R.layout.aty_bigimgbrowse, root, attachToRoot, bindingComponent);
    }
    public static AtyBigimgbrowseBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static AtyBigimgbrowseBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflated without a parent, so no layout params from a container are applied.
        return bind(inflater.inflate(cn.ixdador.kids.R.layout.aty_bigimgbrowse, null, false), bindingComponent);
    }
    public static AtyBigimgbrowseBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static AtyBigimgbrowseBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root must carry the "layout/aty_bigimgbrowse_0" tag, or a RuntimeException is
        // thrown.
        if (!"layout/aty_bigimgbrowse_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new AtyBigimgbrowseBinding(bindingComponent, view);
    }
}
