/*
 * Connects one list row view to a ModParChildValueItem. setObj stores the item and marks it dirty,
 * and a later executeBindings copies its rank, name and value into three text views. The
 * mDirtyFlags word is read and written while synchronized on this binding, and setObj,
 * invalidateAll, hasPendingBindings and executeBindings all share it. The static inflate and bind
 * methods all end in the constructor.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixdador.kids.R;
import cn.ixdador.kids.model.ModParChildValueItem;

/**
 * Binding for the rvitem_parchildvalue layout.
 */
public class RvitemParchildvalueBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes;
    /**
     * Puts the two image views, found by id, into slots 4 and 5 of the array mapBindings fills;
     * slots 0 to 3 are the root and the three text views.
     */
    private static final SparseIntArray sViewsWithIds;
    public final ImageView ivAvatar;
    public final ImageView ivGender;
    private final LinearLayout mboundView0;
    private final TextView mboundView1;
    private final TextView mboundView2;
    private final TextView mboundView3;
    /**
     * Bit 1 means obj changed and bit 2 means a full refresh was requested; executeBindings reads
     * and clears both together.
     */
    private long mDirtyFlags;
    private ModParChildValueItem mObj;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ivAvatar, 4);
        sViewsWithIds.put(R.id.ivGender, 5);
    }

    public RvitemParchildvalueBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // Six slots; the count and the indexes cast below must match the layout exactly.
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.ivAvatar = (ImageView) bindings[4];
        this.ivGender = (ImageView) bindings[5];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs: the value 2 alone already passes the mask 3 in
            // executeBindings, so a pending bit 1 adds nothing.
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            // 29 is the id this binding accepts, and setObj notifies with the same id; any other
            // id returns false so the caller knows it was not taken.
            case 29:
                setObj((ModParChildValueItem) variable);
                return true;
            default:
                return false;
        }
    }

    public void setObj(ModParChildValueItem obj) {
        this.mObj = obj;
        synchronized (this) {
            // OR keeps a pending full-refresh bit 2 while adding bit 1 for the new object.
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(29);
        super.requestRebind();
    }

    public ModParChildValueItem getObj() {
        return this.mObj;
    }

    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            // Copying and resetting under the lock means a setObj arriving during the pass sets a
            // fresh bit and requests another pass instead of being lost.
            this.mDirtyFlags = 0;
        }
        ModParChildValueItem obj = this.mObj;
        // Mask 3 accepts either bit, so after invalidateAll (2) or setObj (1) all three texts are
        // rewritten, with null text when obj is null.
        if ((dirtyFlags & 3) != 0) {
            TextViewBindingAdapter.setText(this.mboundView1, obj != null ? obj.getUsrRank() : null);
            TextViewBindingAdapter.setText(this.mboundView2, obj != null ? obj.getUsrName() : null);
            TextViewBindingAdapter.setText(this.mboundView3, obj != null ? obj.getUsrValue() : null);
        }
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public static RvitemParchildvalueBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static RvitemParchildvalueBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<RvitemParchildvalueBinding>inflate(inflater, R.layout.rvitem_parchildvalue, root, attachToRoot, bindingComponent);
    }

    public static RvitemParchildvalueBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static RvitemParchildvalueBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.rvitem_parchildvalue, null, false), bindingComponent);
    }

    public static RvitemParchildvalueBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static RvitemParchildvalueBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root inflated from this layout carries this tag; any other view, or one without a
        // tag, throws before the constructor casts its children.
        if (!"layout/rvitem_parchildvalue_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new RvitemParchildvalueBinding(bindingComponent, view);
    }
}
