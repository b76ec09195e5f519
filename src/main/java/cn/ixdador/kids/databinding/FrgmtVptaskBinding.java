/*
 * Binds the frgmt_vptask layout, whose only mapped view is its root LinearLayout, exposed publicly
 * as llTask. The inflate overloads and bind reach the constructor. The constructor reads the root
 * from slot 0, replaces its layout tag with this binding and schedules a rebind. No variables
 * exist, so rebinding clears the dirty flag and nothing else. Callers fill llTask themselves.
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

import cn.ixdador.kids.R;

/**
 * Binding for frgmt_vptask: the root that holds one task group's rows.
 */
public class FrgmtVptaskBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null because no child views are mapped; the array only needs the root.
     */
    private static final SparseIntArray sViewsWithIds = null;
    // views
    public final LinearLayout llTask;
    /**
     * -1 marks everything dirty until executeBindings clears it.
     */
    private long mDirtyFlags = -1L;

    public FrgmtVptaskBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Length 1: slot 0 alone, holding the root.
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        // Unlike the other bindings here, the root is a public field, so callers can add rows to
        // it directly.
        this.llTask = (LinearLayout) bindings[0];
        // Drops the layout tag from llTask; setRootTag then stores this binding on the same view.
        this.llTask.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Resets to one flag and requests a rebind.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True until executeBindings runs after the last invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables are declared, so every id returns false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Only the flags change; llTask is left untouched.
            mDirtyFlags = 0;
        }
    }

    public static FrgmtVptaskBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static FrgmtVptaskBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // Picks the binding for R.layout.frgmt_vptask and attaches the view to root when
        // attachToRoot is true.
        return DataBindingUtil.<FrgmtVptaskBinding>inflate(inflater, R.layout.frgmt_vptask, root, attachToRoot, bindingComponent);
    }
    public static FrgmtVptaskBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static FrgmtVptaskBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent, then checks the root's tag in bind.
        return bind(inflater.inflate(R.layout.frgmt_vptask, null, false), bindingComponent);
    }
    public static FrgmtVptaskBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static FrgmtVptaskBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root of this layout carries the tag; any other view throws.
        if (!"layout/frgmt_vptask_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FrgmtVptaskBinding(bindingComponent, view);
    }
}
