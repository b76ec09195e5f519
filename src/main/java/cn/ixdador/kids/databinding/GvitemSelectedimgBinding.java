/*
 * Binds the gvitem_selectedimg layout, a root FrameLayout with the ivImg ImageView. Each inflate
 * or bind call ends in the constructor, which maps both views, sets this binding as the root tag
 * and marks it dirty. No variables are declared, so executeBindings only zeroes the dirty flag.
 * Loading the image is the caller's job.
 */
package cn.ixdador.kids.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.ixdador.kids.R;

/** Binding for gvitem_selectedimg (views only, no variables). */
public class GvitemSelectedimgBinding extends ViewDataBinding {
    /**
     * Null because the layout includes no other layouts.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // ivImg takes slot 1 and the root fills slot 0.
        sViewsWithIds.put(R.id.ivImg, 1);
    }
    // views
    public final ImageView ivImg;
    private final FrameLayout mboundView0;

    /**
     * -1 keeps the binding pending until executeBindings clears it.
     */
    private long mDirtyFlags = -1L;

    public GvitemSelectedimgBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Two slots: one for the root and one for ivImg.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.mboundView0 = (FrameLayout) bindings[0];
        // Clears the root's layout tag after mapping so setRootTag can store the binding.
        this.mboundView0.setTag(null);
        // The cast requires an ImageView-compatible view at ivImg in the layout.
        this.ivImg = (ImageView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Narrows the flags to 1 and schedules executeBindings.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True until the scheduled rebind clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables exist, so every id is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so this always returns false.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clears the flags only; ivImg keeps whatever image the caller set.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    public static GvitemSelectedimgBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static GvitemSelectedimgBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // Picks the binding class for R.layout.gvitem_selectedimg and attaches the view to root
        // when asked.
        return DataBindingUtil.<GvitemSelectedimgBinding>inflate(inflater, R.layout.gvitem_selectedimg, root, attachToRoot, bindingComponent);
    }
    public static GvitemSelectedimgBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static GvitemSelectedimgBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates parentless, then verifies the root in bind.
        return bind(inflater.inflate(R.layout.gvitem_selectedimg, null, false), bindingComponent);
    }
    public static GvitemSelectedimgBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static GvitemSelectedimgBinding bind(View view, DataBindingComponent bindingComponent) {
        // Throws for any view not tagged as this layout's root, so bind accepts only freshly
        // inflated gvitem_selectedimg roots.
        if (!"layout/gvitem_selectedimg_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new GvitemSelectedimgBinding(bindingComponent, view);
    }
}
