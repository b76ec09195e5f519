/*
 * Binds one ModDlgSelect to the lvitem_dlgselect layout, whose root TextView shows the value of
 * getTxt. setObj, or setVariable with the accepted id, stores the object, sets a dirty bit and
 * requests a rebind. executeBindings later takes and clears the bits under the lock and pushes the
 * text when any tracked bit is set. Bit 0x1 marks a new object and bit 0x2 marks invalidateAll, so
 * the mask 3 covers both.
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
import android.widget.TextView;

import cn.ixdador.kids.R;
import cn.ixdador.kids.model.ModDlgSelect;

/** Binding for lvitem_dlgselect: the root text view shows obj.txt. */
public class LvitemDlgselectBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * -1 sets every bit, so nothing reads as clean before the constructor's invalidateAll sets the
     * value to 2.
     */
    private long mDirtyFlags = -1L;
    private ModDlgSelect mObj;
    private final TextView mboundView0;

    public LvitemDlgselectBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.mboundView0 = (TextView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Replaces any pending bits with 2. executeBindings masks with 3, which includes 2, so
            // the text is still refreshed.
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
            // 29 is the only id accepted; any other id returns false. A value under 29 that is not
            // a ModDlgSelect fails the cast with ClassCastException.
            case 29:
                setObj((ModDlgSelect) variable);
                return true;
            default:
                return false;
        }
    }

    public void setObj(ModDlgSelect obj) {
        this.mObj = obj;
        synchronized (this) {
            // OR keeps a pending invalidateAll bit. For example, invalidateAll (2) followed by
            // setObj leaves 3.
            this.mDirtyFlags |= 1;
        }
        // Notifies property listeners on this binding before the rebind is scheduled.
        notifyPropertyChanged(29);
        super.requestRebind();
    }

    public ModDlgSelect getObj() {
        return this.mObj;
    }

    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copies and zeroes the flags in one locked step. A setObj arriving during the text
            // update therefore sets fresh bits for the next pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // Example: flags of 3 give 3 & 3 = 3, so the text is set. A null mObj sets null text
        // instead of calling getTxt.
        if ((dirtyFlags & 3) != 0) {
            TextViewBindingAdapter.setText(this.mboundView0, this.mObj != null ? this.mObj.getTxt() : null);
        }
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public static LvitemDlgselectBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static LvitemDlgselectBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<LvitemDlgselectBinding>inflate(inflater, R.layout.lvitem_dlgselect, root, attachToRoot, bindingComponent);
    }

    public static LvitemDlgselectBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static LvitemDlgselectBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.lvitem_dlgselect, null, false), bindingComponent);
    }

    public static LvitemDlgselectBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The tag must equal this layout's marker exactly. Otherwise a RuntimeException names the tag
     * that was found.
     */
    public static LvitemDlgselectBinding bind(View view, DataBindingComponent bindingComponent) {
        if ("layout/lvitem_dlgselect_0".equals(view.getTag())) {
            return new LvitemDlgselectBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
