/*
 * Exposes the three EditText fields of the aty_modifypwd layout, etOriPwd, etNewPwd and
 * etNewPwdConfirm, to the screen that reads them. The binding copies no values in either
 * direction; reading and checking the entered text is left to that screen. The constructor,
 * reached from every inflate and bind overload, locates the fields once and requests a rebind.
 * Because there are no variables, executeBindings only clears the single dirty bit.
 */
package cn.ixdador.kids.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import cn.ixdador.kids.R;

/**
 * Binding for the aty_modifypwd layout: the old, new and repeated password fields.
 */
public class AtyModifypwdBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots for the id-mapped views: etOriPwd 1, etNewPwd 2, etNewPwdConfirm 3; the root is always
     * 0.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.etOriPwd, 1);
        sViewsWithIds.put(R.id.etNewPwd, 2);
        sViewsWithIds.put(R.id.etNewPwdConfirm, 3);
    }
    // views
    public final EditText etNewPwd;
    public final EditText etNewPwdConfirm;
    public final EditText etOriPwd;
    private final LinearLayout mboundView0;

    /**
     * Every bit set at first; the constructor's invalidateAll replaces it with 0x1.
     */
    private long mDirtyFlags = -1L;

    public AtyModifypwdBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Size 4 covers the root plus the three fields.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        // Assigned by slot number, not by declaration order: etNewPwd takes 2, etNewPwdConfirm 3
        // and etOriPwd 1. Swapping indices would silently swap the fields.
        this.etNewPwd = (EditText) bindings[2];
        this.etNewPwdConfirm = (EditText) bindings[3];
        this.etOriPwd = (EditText) bindings[1];
        this.mboundView0 = (LinearLayout) bindings[0];
        // The root was located by tag, so its tag is cleared. The id-mapped fields keep theirs.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The only bit used, meaning a bind pass is owed.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Checked under the lock so it agrees with concurrent invalidate and bind calls.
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
        // No field is fed by a variable, so the pass only marks the binding clean.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    public static AtyModifypwdBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static AtyModifypwdBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // Goes through DataBindingUtil so the parent can supply layout params; attachToRoot
        // decides whether the view is also added.
        return DataBindingUtil.<AtyModifypwdBinding>inflate(inflater, R.layout.aty_modifypwd, root, attachToRoot, bindingComponent);
    }
    public static AtyModifypwdBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static AtyModifypwdBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflated without a parent, then passed to bind for the tag check.
        return bind(inflater.inflate(R.layout.aty_modifypwd, null, false), bindingComponent);
    }
    public static AtyModifypwdBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static AtyModifypwdBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view from any other layout is rejected with its tag in the message.
        if (!"layout/aty_modifypwd_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new AtyModifypwdBinding(bindingComponent, view);
    }
}
