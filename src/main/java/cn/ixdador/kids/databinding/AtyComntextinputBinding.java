/*
 * Connects the aty_comntextinput layout to one String variable, the hint, and copies it onto the
 * EditText etInputCont. Callers set it through setHint or through setVariable with id 21. Either
 * path stores the value, sets dirty bit 0x1, notifies property listeners and asks for a rebind.
 * The later executeBindings pass takes a snapshot of the flags and applies the hint when either
 * that bit or the invalidate-all bit 0x2 is set. These bits are the contract between the setters
 * and the bind pass.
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
 * Binding for the aty_comntextinput layout: one text field whose hint is the hint variable.
 */
public class AtyComntextinputBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null because no view here is located by id; both views are found by their tags.
     */
    private static final SparseIntArray sViewsWithIds = null;
    // views
    public final EditText etInputCont;
    private final LinearLayout mboundView0;
    // variables
    private String mHint;

    /**
     * Bit 0x1 means the hint changed and bit 0x2 means everything must be rebound; the initial
     * value is replaced in the constructor.
     */
    private long mDirtyFlags = -1L;

    public AtyComntextinputBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        // Both views are located by tag, so each has its tag cleared right after mapping.
        this.etInputCont = (EditText) bindings[1];
        this.etInputCont.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Uses 0x2 rather than 0x1 so a full invalidate is told apart from a hint change;
                // executeBindings reacts to either.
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
        // Any other id returns false so the caller knows the variable was not handled. A
        // non-String value for id 21 throws ClassCastException, while null is accepted.
        switch (variableId) {
            case 21 :
                setHint((String) variable);
                return true;
        }
        return false;
    }

    public void setHint(String Hint) {
        this.mHint = Hint;
        synchronized(this) {
            // The field is written before the flag is set under the lock, so a bind pass that sees
            // the flag also sees the new value.
            mDirtyFlags |= 0x1L;
        }
        // Tells listeners registered on this binding that property 21 changed, then schedules the
        // rebind.
        notifyPropertyChanged(21);
        super.requestRebind();
    }
    public String getHint() {
        return mHint;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing in one locked step means a setHint arriving during the bind
            // leaves its bit set for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String hint = mHint;
        // Example: after setHint("Name") the snapshot is 0x1, and 0x1 & 0x3 is nonzero, so the
        // hint is applied. After only invalidateAll the snapshot is 0x2, which is also nonzero. A
        // zero snapshot skips the call. A null hint reaches EditText.setHint and clears the shown
        // hint.
        if ((dirtyFlags & 0x3L) != 0) {
            this.etInputCont.setHint(hint);
        }
    }

    public static AtyComntextinputBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static AtyComntextinputBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<AtyComntextinputBinding>inflate(inflater, R.layout.aty_comntextinput, root, attachToRoot, bindingComponent);
    }
    public static AtyComntextinputBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static AtyComntextinputBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.aty_comntextinput, null, false), bindingComponent);
    }
    public static AtyComntextinputBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static AtyComntextinputBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag; otherwise a RuntimeException reports the tag that
        // was found.
        if (!"layout/aty_comntextinput_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new AtyComntextinputBinding(bindingComponent, view);
    }
}
