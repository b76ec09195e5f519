/*
 * Exposes the aty_mykid layout's root, child list and prompt text as public fields, leaving the
 * callers to fill them. Construction maps the views by their slots, stores the binding on the root
 * and marks it dirty, and the scheduled rebind just clears that mark again. Every inflate overload
 * converges on DataBindingUtil or bind, so each binding is built against a view that carries this
 * layout's tag.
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
import android.widget.ListView;
import android.widget.TextView;

import cn.ixdador.kids.R;

/**
 * Binding for the aty_mykid layout: the list of children and the prompt shown when there are none.
 */
public class AtyMykidBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // lvChilds takes slot 1 and tvPrompt slot 2; the root lands in slot 0 with no id entry.
        sViewsWithIds.put(R.id.lvChilds, 1);
        sViewsWithIds.put(R.id.tvPrompt, 2);
    }
    // views
    public final LinearLayout llRoot;
    public final ListView lvChilds;
    public final TextView tvPrompt;

    private long mDirtyFlags = -1L;

    public AtyMykidBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Three slots hold the root plus the two id-mapped views; a wrong count would leave views
        // out of the array the casts below read.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.llRoot = (LinearLayout) bindings[0];
        // The root is published as llRoot instead of a private field, and its layout tag is
        // cleared here after bind has already checked it.
        this.llRoot.setTag(null);
        this.lvChilds = (ListView) bindings[1];
        this.tvPrompt = (TextView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites whatever was there with 1, which is enough because this binding never
                // sets another bit.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads the flag under the same lock that invalidateAll and executeBindings use, so a flag
        // set on another thread is seen here.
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
            mDirtyFlags = 0;
        }
    }

    public static AtyMykidBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static AtyMykidBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<AtyMykidBinding>inflate(inflater, R.layout.aty_mykid, root, attachToRoot, bindingComponent);
    }
    public static AtyMykidBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static AtyMykidBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // With a null parent the LayoutInflater cannot apply the root's layout parameters, so
        // callers who need them should use the overload that takes a ViewGroup.
        return bind(inflater.inflate(R.layout.aty_mykid, null, false), bindingComponent);
    }
    public static AtyMykidBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static AtyMykidBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view lacking the aty_mykid marker tag causes a RuntimeException that quotes the tag it
        // found, which may be null.
        if (!"layout/aty_mykid_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new AtyMykidBinding(bindingComponent, view);
    }
}
