/*
 * Data binding class for the about page layout: it maps the root and the version TextView into
 * fields and provides inflate and bind factories. The layout has no variables, so setVariable and
 * onFieldChange always return false, and executeBindings only clears the dirty flag. Every factory
 * ends in the constructor, which maps the views, attaches this binding to the root and schedules
 * the first rebind.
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
import android.widget.TextView;

import cn.ixdador.kids.R;

/**
 * Binding for aty_aboutus: the version text.
 */
public class AtyAboutusBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views that have an id but no expression: tvVersion goes to slot 1, while slot 0 is the root.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.tvVersion, 1);
    }
    // views
    private final LinearLayout mboundView0;
    public final TextView tvVersion;
    /**
     * All bits set, so the binding counts as pending from the start; the constructor's
     * invalidateAll replaces this with 0x1.
     */
    private long mDirtyFlags = -1L;

    public AtyAboutusBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Two slots, for the root and tvVersion.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the root's layout tag once mapping is done; setRootTag then attaches this binding
        // to the root.
        this.mboundView0.setTag(null);
        this.tvVersion = (TextView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
            // There is nothing to bind, and clearing the flag is what makes hasPendingBindings
            // return false afterwards.
            mDirtyFlags = 0;
        }
    }

    public static AtyAboutusBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the default component, which may be null since the app declares none.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static AtyAboutusBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<AtyAboutusBinding>inflate(inflater, R.layout.aty_aboutus, root, attachToRoot, bindingComponent);
    }
    public static AtyAboutusBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static AtyAboutusBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflated without a parent, so no container's layout params are applied.
        return bind(inflater.inflate(R.layout.aty_aboutus, null, false), bindingComponent);
    }
    public static AtyAboutusBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static AtyAboutusBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root inflated from aty_aboutus carries this tag; any other view throws.
        if (!"layout/aty_aboutus_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new AtyAboutusBinding(bindingComponent, view);
    }
}
