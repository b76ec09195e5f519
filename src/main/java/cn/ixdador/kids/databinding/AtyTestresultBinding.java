/*
 * Drives the aty_testresult layout: the string mStr is shown in an untagged-by-id text view, and
 * rvSubType is exposed for callers to configure. setStr stores the string, sets dirty bit 1,
 * notifies property 47 and schedules a rebind. executeBindings snapshots and clears the flags
 * under the lock and calls setText whenever bit 1 or the invalidation bit 2 is set. The recycler
 * view is never touched by the binding pass, so its adapter and layout manager are up to the
 * caller.
 */
package cn.ixdador.kids.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixdador.kids.R;

/**
 * Binding for the aty_testresult layout.
 */
public class AtyTestresultBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final LinearLayout mboundView0;
    private final TextView mboundView1;
    public final RecyclerView rvSubType;
    /**
     * Bit 1 marks a new mStr and bit 2 a full invalidation; no other bits are used.
     */
    private long mDirtyFlags;
    private String mStr;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only rvSubType has an id entry, at slot 2; the text view in slot 1 is found through its
        // layout tag.
        sViewsWithIds.put(R.id.rvSubType, 2);
    }

    public AtyTestresultBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // Three slots: the root at 0, the tagged text view at 1 and rvSubType at 2.
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        // Clears the text view's binding tag after mapBindings has used it to place the view in
        // slot 1.
        this.mboundView1.setTag(null);
        this.rvSubType = (RecyclerView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Replaces the flags with 2, so the pass that follows rewrites the text from the
            // current mStr.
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
            // 47 matches the id setStr notifies; a value that is not a String throws a
            // ClassCastException at the cast.
            case 47:
                setStr((String) variable);
                return true;
            default:
                return false;
        }
    }

    public void setStr(String str) {
        this.mStr = str;
        synchronized (this) {
            // ORs in bit 1 instead of assigning it, so a pending invalidation bit 2 survives until
            // executeBindings runs.
            this.mDirtyFlags |= 1;
        }
        // Notifies observers of property 47, the same id that setVariable routes to setStr.
        notifyPropertyChanged(47);
        super.requestRebind();
    }

    public String getStr() {
        return this.mStr;
    }

    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Taking and clearing the flags together under the lock keeps a concurrent setStr from
            // having its bit wiped without a rebind.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        String str = this.mStr;
        // Example: construction leaves 2, and 2 & 3 = 2, so the text is set; a later setStr gives
        // 1 & 3 = 1 and the text is set again.
        if ((dirtyFlags & 3) != 0) {
            TextViewBindingAdapter.setText(this.mboundView1, str);
        }
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public static AtyTestresultBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static AtyTestresultBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<AtyTestresultBinding>inflate(inflater, R.layout.aty_testresult, root, attachToRoot, bindingComponent);
    }

    public static AtyTestresultBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static AtyTestresultBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Goes through bind, so an inflated root without this layout's tag would fail the tag
        // check there.
        return bind(inflater.inflate(R.layout.aty_testresult, null, false), bindingComponent);
    }

    public static AtyTestresultBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static AtyTestresultBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/aty_testresult_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new AtyTestresultBinding(bindingComponent, view);
    }
}
