/*
 * Binds one ModComnSelect to the rvitem_comnselect row: a root LinearLayout exposed as llRoot and
 * an inner TextView fed from getStrTxt. Setting the object marks bit 0x1, and invalidateAll marks
 * bit 0x2. The pending bits are consumed by executeBindings, which runs after requestRebind, and
 * both bits lead to the same single text update. The static inflate and bind helpers all reach the
 * constructor, which maps the two views and schedules the first bind.
 */
package cn.ixdador.kids.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixdador.kids.R;
import cn.ixdador.kids.model.ModComnSelect;

/**
 * Binding for the rvitem_comnselect layout: one selectable row showing obj.strTxt.
 */
public class RvitemComnselectBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    // views
    public final LinearLayout llRoot;
    /**
     * Private because only executeBindings writes to this view. Callers get the row through
     * llRoot.
     */
    private final TextView mboundView1;
    // variables
    private ModComnSelect mObj;

    /**
     * Begins as all ones until the constructor's invalidateAll sets it to 0x2.
     */
    private long mDirtyFlags = -1L;

    public RvitemComnselectBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Two slots: index 0 is the root LinearLayout and index 1 the TextView. Neither is in an
        // id map, so both come from binding tags, which are cleared below.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.llRoot = (LinearLayout) bindings[0];
        this.llRoot.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites rather than ORs, so an earlier 0x1 is dropped. That loses nothing,
                // because 0x2 passes the same 0x3 test.
                mDirtyFlags = 0x2L;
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
        switch (variableId) {
            // Only id 29 is handled; anything else falls through to false. The cast requires a
            // ModComnSelect or null.
            case 29 :
                setObj((ModComnSelect) variable);
                return true;
        }
        return false;
    }

    public void setObj(ModComnSelect Obj) {
        this.mObj = Obj;
        synchronized(this) {
            // Adds the object bit without clearing 0x2. For example, a fresh binding given an
            // object holds 0x3 until executeBindings runs.
            mDirtyFlags |= 0x1L;
        }
        // Listeners hear about the change before the rebind is requested.
        notifyPropertyChanged(29);
        super.requestRebind();
    }
    public ModComnSelect getObj() {
        return mObj;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and reset happen together under the lock, so bits set afterwards survive
            // for the following pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Stays null when obj is null, which clears the text instead of keeping an earlier value.
        String objStrTxt = null;
        // Reads mObj once so the null check and getStrTxt see the same reference.
        ModComnSelect obj = mObj;
        // Example: after invalidateAll alone the flags are 0x2, and 0x2 & 0x3 = 0x2, so the text
        // is still written.
        if ((dirtyFlags & 0x3L) != 0) {
            if (obj != null) {
                objStrTxt = obj.getStrTxt();
            }
            TextViewBindingAdapter.setText(this.mboundView1, objStrTxt);
        }
    }

    public static RvitemComnselectBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static RvitemComnselectBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<RvitemComnselectBinding>inflate(inflater, R.layout.rvitem_comnselect, root, attachToRoot, bindingComponent);
    }
    public static RvitemComnselectBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static RvitemComnselectBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.rvitem_comnselect, null, false), bindingComponent);
    }
    public static RvitemComnselectBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static RvitemComnselectBinding bind(View view, DataBindingComponent bindingComponent) {
        // Any view lacking this layout's marker tag, a null tag included, is refused with a
        // RuntimeException.
        if (!"layout/rvitem_comnselect_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new RvitemComnselectBinding(bindingComponent, view);
    }
}
