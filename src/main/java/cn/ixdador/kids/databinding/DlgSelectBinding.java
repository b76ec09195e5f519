/*
 * Binds the dlg_select layout: a root LinearLayout holding the lvDlgSelect ListView and the
 * btnCancle button. The inflate overloads fill in the default component when none is given and
 * route through DataBindingUtil or bind. bind checks the root tag before the constructor maps
 * views into public fields. The dirty flag is the only state. It is set on construction and
 * cleared by executeBindings, which binds nothing because the layout has no variables.
 */
package cn.ixdador.kids.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.ixdador.kids.R;

/** Binding for dlg_select (views only, no variables). */
public class DlgSelectBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The list is mapped to slot 1 and the cancel button to slot 2; slot 0 always holds the root.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.lvDlgSelect, 1);
        sViewsWithIds.put(R.id.btnCancle, 2);
    }
    // views
    public final ListView lvDlgSelect;
    public final Button btnCancle;
    private final LinearLayout mboundView0;

    /**
     * All bits set at first, so hasPendingBindings reports true even before the constructor's
     * invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public DlgSelectBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Three slots: the root plus the two views that have ids.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Drops the layout tag after mapping; setRootTag below then stores this binding on the
        // root.
        this.mboundView0.setTag(null);
        // The list's adapter and the button's listener are left to the caller; this class only
        // exposes the views.
        this.lvDlgSelect = (ListView) bindings[1];
        this.btnCancle = (Button) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Resets to the single flag 1, then asks the framework to run executeBindings on a
                // later pass.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Non-zero means a rebind is still scheduled. The read is locked because
            // executeBindings may clear the flag from another thread.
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
        // No observable fields are registered, so no change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clears the flags without touching any view, since there is nothing to bind.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    public static DlgSelectBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static DlgSelectBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<DlgSelectBinding>inflate(inflater, R.layout.dlg_select, root, attachToRoot, bindingComponent);
    }
    public static DlgSelectBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static DlgSelectBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates without a parent and passes the fresh root straight to bind, which checks its
        // tag.
        return bind(inflater.inflate(R.layout.dlg_select, null, false), bindingComponent);
    }
    public static DlgSelectBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static DlgSelectBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view whose tag is not exactly "layout/dlg_select_0" throws, so bind only accepts roots
        // of this layout.
        if (!"layout/dlg_select_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DlgSelectBinding(bindingComponent, view);
    }
}
