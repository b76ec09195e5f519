/*
 * Holds the views of one row in the growth list: a root container, an image and three texts,
 * without bound expressions. The constructor fills five slots, the root by its binding tag and the
 * other four by id through the static table, and exposes them as fields for calling code to set.
 * setVariable accepts id 47 without keeping it, and executeBindings only clears the dirty flags.
 * The static inflate and bind methods build an instance from the rvitem_growupitem layout after
 * checking the root tag.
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
import android.widget.TextView;

import cn.ixdador.kids.R;

public class RvitemGrowupitemBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    public final ImageView ivHotLeft;
    public final LinearLayout llItemRoot;
    private long mDirtyFlags;
    public final TextView tvHotPraise;
    public final TextView tvHotSketch;
    public final TextView tvHotTitle;

    static {
        sIncludes = null;
        // Ids map to slots 1 to 4; slot 0 is left for the tagged root, so adding a view needs slot
        // 5 and a count of 6 in mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ivHotLeft, 1);
        sViewsWithIds.put(R.id.tvHotTitle, 2);
        sViewsWithIds.put(R.id.tvHotSketch, 3);
        sViewsWithIds.put(R.id.tvHotPraise, 4);
    }

    public RvitemGrowupitemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // The count of 5 must exceed the highest slot in the table above, which is 4, or the array
        // would be too short.
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.ivHotLeft = (ImageView) bindings[1];
        this.llItemRoot = (LinearLayout) bindings[0];
        // Only the root is found by tag, so it is the only view whose tag is cleared; the four
        // views found by id keep their tags.
        this.llItemRoot.setTag(null);
        this.tvHotPraise = (TextView) bindings[4];
        this.tvHotSketch = (TextView) bindings[3];
        this.tvHotTitle = (TextView) bindings[2];
        setRootTag(root);
        // Schedules a first pass, which only resets the flags because no view depends on a
        // variable.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Any nonzero value makes hasPendingBindings true until the scheduled pass clears it.
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            // Id 47 returns true without storing the value; other ids return false.
            case 47:
                return true;
            default:
                return false;
        }
    }

    /**
     * Stores nothing, so getStr always returns null.
     */
    public void setStr(String str) {
    }

    public String getStr() {
        return null;
    }

    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Clearing under the lock ends the pending state; the snapshot is not used after that.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    /**
     * Returns false because no observable fields are registered.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public static RvitemGrowupitemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static RvitemGrowupitemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<RvitemGrowupitemBinding>inflate(inflater, R.layout.rvitem_growupitem, root, attachToRoot, bindingComponent);
    }

    public static RvitemGrowupitemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static RvitemGrowupitemBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with a null parent and then requires the layout root tag in bind.
        return bind(inflater.inflate(R.layout.rvitem_growupitem, null, false), bindingComponent);
    }

    public static RvitemGrowupitemBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static RvitemGrowupitemBinding bind(View view, DataBindingComponent bindingComponent) {
        // Views without this tag, including this root once a binding has cleared it, reach the
        // exception below.
        if ("layout/rvitem_growupitem_0".equals(view.getTag())){
            return new RvitemGrowupitemBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
