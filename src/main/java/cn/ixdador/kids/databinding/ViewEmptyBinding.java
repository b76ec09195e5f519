/*
 * Binds the view_empty layout, whose root is a single TextView, to a binding object that holds no
 * variables. The static inflate overloads either go through DataBindingUtil or inflate the layout
 * directly and pass the result to bind, which checks the root's tag before the constructor maps
 * the view. Because nothing is bound, invalidateAll only sets one dirty bit and requests a rebind,
 * and executeBindings just clears that bit without touching the view.
 */
package cn.ixdador.kids.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.ixdador.kids.R;

public class ViewEmptyBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    // views
    private final TextView mTvEmpty;

    /**
     * Starting at -1 sets every bit, so the binding counts as pending from construction; the
     * constructor then narrows this to 0x1 through invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public ViewEmptyBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // With no includes and no id map, the one-slot array can only be filled from the tag on
        // the root, so slot 0 is the root TextView checked in bind.
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.mTvEmpty = (TextView) bindings[0];
        // The layout tag has already been read by mapBindings, so it is cleared here before
        // setRootTag attaches this binding to the root.
        this.mTvEmpty.setTag(null);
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
        synchronized (this) {
            // Any set bit counts as pending, including the 0x1 written by invalidateAll, until
            // executeBindings zeroes the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This layout declares no variables, so every variable id is rejected with false.
        return false;
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and zeroing the flags under the same lock as invalidateAll means
            // hasPendingBindings reports false once this pass has run.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static ViewEmptyBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ViewEmptyBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ViewEmptyBinding>inflate(inflater, R.layout.view_empty, root, attachToRoot, bindingComponent);
    }
    public static ViewEmptyBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ViewEmptyBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflating with a null parent and attach set to false leaves the view detached, and bind
        // then checks its root tag.
        return bind(inflater.inflate(R.layout.view_empty, null, false), bindingComponent);
    }
    public static ViewEmptyBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ViewEmptyBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root tagged layout/view_empty_0 is accepted; a view from another layout, or one
        // with no tag, throws here rather than failing later on a cast in the constructor.
        if (!"layout/view_empty_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ViewEmptyBinding(bindingComponent, view);
    }
}
