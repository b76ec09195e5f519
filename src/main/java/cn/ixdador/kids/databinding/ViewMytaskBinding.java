/*
 * Gives typed access to the eight views of the view_mytask layout: a root LinearLayout plus task
 * name, target, completion info and a no-data text. The id map in the static block fixes which
 * slot of the mapBindings result each view lands in, and the constructor casts those slots into
 * public fields for callers to fill in. No variables or observables exist, so the dirty-flag
 * methods only track one invalidate bit and executeBindings clears it without writing to any view.
 * The inflate and bind overloads all end in a check of the root's tag.
 */
package cn.ixdador.kids.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixdador.kids.R;

public class ViewMytaskBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The table is filled once in the static block below, before any constructor uses it, and is
     * shared by every instance.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Each id is mapped to a fixed slot in the bindings array, and the constructor casts by
        // those same numbers. Slot 0 is left for the tagged root, so the ids take slots 1 to 7.
        sViewsWithIds.put(R.id.llNoComplete, 1);
        sViewsWithIds.put(R.id.tvTaskName, 2);
        sViewsWithIds.put(R.id.tvTaskTarget, 3);
        sViewsWithIds.put(R.id.rlCompletedInfo, 4);
        sViewsWithIds.put(R.id.tvCompletedDate, 5);
        sViewsWithIds.put(R.id.tvCompletedPar, 6);
        sViewsWithIds.put(R.id.tvNoData, 7);
    }
    // views
    public final LinearLayout llNoComplete;
    /**
     * The root view, found through its layout tag rather than through the id map.
     */
    public final LinearLayout llRoot;
    public final RelativeLayout rlCompletedInfo;
    public final TextView tvCompletedDate;
    public final TextView tvCompletedPar;
    public final TextView tvNoData;
    public final TextView tvTaskName;
    public final TextView tvTaskTarget;

    /**
     * All bits are set until invalidateAll narrows them to 0x1, so a new binding is reported as
     * pending.
     */
    private long mDirtyFlags = -1L;

    public ViewMytaskBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Eight slots cover the root in slot 0 and the seven mapped ids. A view whose id is
        // missing from the inflated layout leaves its slot null, and so does the matching public
        // field.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.llNoComplete = (LinearLayout) bindings[1];
        this.llRoot = (LinearLayout) bindings[0];
        // Only the root's tag is cleared. The seven children are matched by id, so there is no tag
        // of theirs to clear.
        this.llRoot.setTag(null);
        this.rlCompletedInfo = (RelativeLayout) bindings[4];
        this.tvCompletedDate = (TextView) bindings[5];
        this.tvCompletedPar = (TextView) bindings[6];
        this.tvNoData = (TextView) bindings[7];
        this.tvTaskName = (TextView) bindings[2];
        this.tvTaskTarget = (TextView) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // With no variables, 0x1 is the only flag that is ever used.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable ids exist for this layout, so every call returns false and nothing is
        // stored.
        return false;
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observed fields, so no change is ever reported and no rebind is triggered
        // from here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The snapshot and reset happen under the lock that invalidateAll uses, so a
            // concurrent invalidate is either cleared here or kept for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static ViewMytaskBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ViewMytaskBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout with the given parent and attach choice, then builds
        // this binding from the resulting root.
        return DataBindingUtil.<ViewMytaskBinding>inflate(inflater, R.layout.view_mytask, root, attachToRoot, bindingComponent);
    }
    public static ViewMytaskBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ViewMytaskBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflating with a null parent means no parent layout params are applied before bind
        // checks the tag.
        return bind(inflater.inflate(R.layout.view_mytask, null, false), bindingComponent);
    }
    public static ViewMytaskBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ViewMytaskBinding bind(View view, DataBindingComponent bindingComponent) {
        // The tag must be exactly layout/view_mytask_0. Any other tag, or none, throws before the
        // constructor starts casting slots.
        if (!"layout/view_mytask_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ViewMytaskBinding(bindingComponent, view);
    }
}
