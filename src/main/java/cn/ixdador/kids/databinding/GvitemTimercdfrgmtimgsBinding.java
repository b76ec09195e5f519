/*
 * Wraps one inflated gvitem_timercdfrgmtimgs layout whose only tracked view is a root ImageView.
 * It has no bound variables, so a rebind does nothing but clear the dirty flags. Every static
 * inflate and bind path ends in the constructor, which collects the views, clears their binding
 * tags and marks the whole binding dirty. invalidateAll, hasPendingBindings and executeBindings
 * all share mDirtyFlags under the instance lock.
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

import cn.ixdador.kids.R;

/** Binding for gvitem_timercdfrgmtimgs (views only, no variables). */
public class GvitemTimercdfrgmtimgsBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    // views
    private final ImageView mboundView0;

    /**
     * Starts with every bit set. The constructor's invalidateAll then replaces it with 0x1, the
     * single bit this binding uses.
     */
    private long mDirtyFlags = -1L;

    public GvitemTimercdfrgmtimgsBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Asks for one slot because only the root view is tracked. With no includes and no id map,
        // index 0 is that root.
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.mboundView0 = (ImageView) bindings[0];
        // Clears the layout marker tag that bind checked. setRootTag then records this binding on
        // the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment rather than OR, since there is only one flag to hold.
                // requestRebind then schedules executeBindings.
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
        // With no variables declared, every id is refused with false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Only clears the flags. After this, hasPendingBindings returns false until invalidateAll
        // runs again.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    public static GvitemTimercdfrgmtimgsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static GvitemTimercdfrgmtimgsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<GvitemTimercdfrgmtimgsBinding>inflate(inflater, R.layout.gvitem_timercdfrgmtimgs, root, attachToRoot, bindingComponent);
    }
    public static GvitemTimercdfrgmtimgsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static GvitemTimercdfrgmtimgsBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // The null parent with attachToRoot false means the XML root's layout params are not
        // applied, and the caller must attach the view itself.
        return bind(inflater.inflate(R.layout.gvitem_timercdfrgmtimgs, null, false), bindingComponent);
    }
    public static GvitemTimercdfrgmtimgsBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static GvitemTimercdfrgmtimgsBinding bind(View view, DataBindingComponent bindingComponent) {
        // Rejects any view whose tag is not this layout's marker, including an untagged view, in
        // which case the message ends in null.
        if (!"layout/gvitem_timercdfrgmtimgs_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new GvitemTimercdfrgmtimgsBinding(bindingComponent, view);
    }
}
