/*
 * Keeps one String, mStrExplainCont, and copies it into the text view inside the scroll root.
 * setStrExplainCont stores the value, sets dirty bit 1, notifies property 48 and requests a
 * rebind. executeBindings later takes the flags and clears them under the lock, then writes the
 * text if bit 1 or bit 2 is set. invalidateAll sets bit 2, so a full refresh rewrites the text
 * even when the string has not changed.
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
import android.widget.ScrollView;
import android.widget.TextView;

import cn.ixdador.kids.R;

/**
 * Binding for the aty_testexplain layout.
 */
public class AtyTestexplainBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes;
    /**
     * Null because no view is found by id; mapBindings reaches both the scroll root and the text
     * view through their layout tags.
     */
    private static final SparseIntArray sViewsWithIds;
    private final ScrollView mboundView0;
    private final TextView mboundView1;
    /**
     * Bit 1 means the string changed and bit 2 means a full invalidation; executeBindings tests
     * both bits with the mask 3.
     */
    private long mDirtyFlags;
    /**
     * Starts as null, so the first binding pass writes whatever setText does with a null string
     * until a value is set.
     */
    private String mStrExplainCont;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public AtyTestexplainBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The -1 is short-lived: invalidateAll below overwrites it with 2.
        this.mDirtyFlags = -1;
        Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.mboundView0 = (ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigns 2 rather than OR-ing it, which drops any pending bit 1, yet the text is
            // still rewritten because the mask 3 also matches bit 2.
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
            // 48 is the same id that setStrExplainCont passes to notifyPropertyChanged; a value
            // that is not a String fails the cast with a ClassCastException, while null passes
            // through.
            case 48:
                setStrExplainCont((String) variable);
                return true;
            default:
                return false;
        }
    }

    public void setStrExplainCont(String strExplainCont) {
        this.mStrExplainCont = strExplainCont;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        // Tells observers registered on this binding that property 48 changed, before the rebind
        // is scheduled.
        notifyPropertyChanged(48);
        super.requestRebind();
    }

    public String getStrExplainCont() {
        return this.mStrExplainCont;
    }

    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copying the flags and clearing them in one locked step means a setter that runs
            // during this pass sets a fresh bit and causes another pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        String strExplainCont = this.mStrExplainCont;
        // Example: after only a setter the flags are 1, and 1 & 3 = 1; after invalidateAll they
        // are 2, and 2 & 3 = 2; both cases write the text, and 0 skips it.
        if ((dirtyFlags & 3) != 0) {
            TextViewBindingAdapter.setText(this.mboundView1, strExplainCont);
        }
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public static AtyTestexplainBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static AtyTestexplainBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<AtyTestexplainBinding>inflate(inflater, R.layout.aty_testexplain, root, attachToRoot, bindingComponent);
    }

    public static AtyTestexplainBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static AtyTestexplainBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.aty_testexplain, null, false), bindingComponent);
    }

    public static AtyTestexplainBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static AtyTestexplainBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/aty_testexplain_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new AtyTestexplainBinding(bindingComponent, view);
    }
}
