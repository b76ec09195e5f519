/*
 * Data binding class for the aty_bindmobile layout: it exposes the mobile number, verify code and
 * button views as fields and keeps one String variable. setConfirmStr, or setVariable with id 12,
 * stores the string, sets a dirty bit and requests a rebind. executeBindings later copies and
 * clears the bits and pushes the stored string to the view.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import cn.ixdador.kids.R;

/**
 * Holds the aty_bindmobile views. confirmStr becomes the text of btnConfirm.
 */
public class AtyBindmobileBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps three view ids to their slots; slots 0 to 2, including btnConfirm at 2, have no entry
     * here.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.etInputedMobileNumber, 3);
        sViewsWithIds.put(R.id.etInputedVerifyCode, 4);
        sViewsWithIds.put(R.id.btnGetVerifyCode, 5);
    }
    // views
    public final Button btnConfirm;
    public final Button btnGetVerifyCode;
    public final EditText etInputedMobileNumber;
    public final EditText etInputedVerifyCode;
    private final LinearLayout mboundView0;
    private final LinearLayout mboundView1;
    // variables
    private String mConfirmStr;

    /**
     * Bit 0x1 marks a new confirmStr and 0x2 a full invalidate; -1 starts with all bits set.
     */
    private long mDirtyFlags = -1L;
    public AtyBindmobileBinding(DataBindingComponent bindingComponent, View root) {
        // Zero observed fields: a plain String cannot send change notices, so setConfirmStr does
        // not register it.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.btnConfirm = (Button) bindings[2];
        // btnConfirm is a bound view, so its marker tag is cleared like those of the layouts
        // below.
        this.btnConfirm.setTag(null);
        this.btnGetVerifyCode = (Button) bindings[5];
        this.etInputedMobileNumber = (EditText) bindings[3];
        this.etInputedVerifyCode = (EditText) bindings[4];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 makes the next executeBindings reapply the text even if no string was ever
                // set.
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        switch (variableId) {
            // Id 12 is routed to setConfirmStr; any other id leaves nothing set and returns false.
            case 12 :
                setConfirmStr((String) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setConfirmStr(String ConfirmStr) {
        this.mConfirmStr = ConfirmStr;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners on this binding itself that property 12 changed, before the rebind is
        // scheduled.
        notifyPropertyChanged(12);
        super.requestRebind();
    }
    public String getConfirmStr() {
        return mConfirmStr;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and zeroing the bits under the lock lets a string set during the rebind mark
            // a new pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String confirmStr = mConfirmStr;

        // 0x3 matches either bit, so even a null string is written whenever either bit is set.
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.btnConfirm, confirmStr);
        }
    }
    public static AtyBindmobileBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static AtyBindmobileBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<AtyBindmobileBinding>inflate(inflater, cn.ixdador.kids.R.layout.aty_bindmobile, root, attachToRoot, bindingComponent);
    }
    public static AtyBindmobileBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static AtyBindmobileBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(cn.ixdador.kids.R.layout.aty_bindmobile, null, false), bindingComponent);
    }
    public static AtyBindmobileBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static AtyBindmobileBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view without the "layout/aty_bindmobile_0" tag is rejected with a RuntimeException.
        if (!"layout/aty_bindmobile_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new AtyBindmobileBinding(bindingComponent, view);
    }
}
