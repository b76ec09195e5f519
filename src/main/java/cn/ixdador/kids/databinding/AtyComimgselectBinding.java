/*
 * Data binding class for the album picker layout: it exposes the image RecyclerView as rvImg and
 * provides inflate and bind factories that all end in the constructor. No variables are declared,
 * so setVariable and onFieldChange return false and a binding pass only resets the dirty flag. The
 * constructor maps the two views, attaches this binding to the root and schedules that pass.
 */
package cn.ixdador.kids.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;

import cn.ixdador.kids.R;

/**
 * Binding for aty_comimgselect: the album picker's image grid.
 */
public class AtyComimgselectBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // rvImg has an id but no expression, so it is found by id and placed in slot 1; slot 0 is
        // the root.
        sViewsWithIds.put(R.id.rvImg, 1);
    }
    // views
    private final LinearLayout mboundView0;
    public final RecyclerView rvImg;
    /**
     * All bits set until the constructor's invalidateAll replaces them with 0x1.
     */
    private long mDirtyFlags = -1L;

    public AtyComimgselectBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Two slots, for the root LinearLayout and rvImg.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        // The root's layout tag is cleared once mapping is done; setRootTag then attaches this
        // binding to the root.
        this.mboundView0.setTag(null);
        this.rvImg = (RecyclerView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // The scheduled pass is what returns mDirtyFlags to 0.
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
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag is the whole pass, and it makes hasPendingBindings return false
            // afterwards.
            mDirtyFlags = 0;
        }
    }

    public static AtyComimgselectBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static AtyComimgselectBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // With attachToRoot true the inflated layout is added to root straight away.
        return DataBindingUtil.<AtyComimgselectBinding>inflate(inflater, R.layout.aty_comimgselect, root, attachToRoot, bindingComponent);
    }
    public static AtyComimgselectBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static AtyComimgselectBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflated without a parent, so bind's tag check runs on the new root.
        return bind(inflater.inflate(R.layout.aty_comimgselect, null, false), bindingComponent);
    }
    public static AtyComimgselectBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static AtyComimgselectBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root inflated from aty_comimgselect carries this tag; any other view throws.
        if (!"layout/aty_comimgselect_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new AtyComimgselectBinding(bindingComponent, view);
    }
}
