/*
 * Binds the aty_testcomplete layout to one String, which is shown in tvCompleteDes. setStr stores
 * the text, marks bit 0x1 and requests a rebind, and invalidateAll marks 0x4. executeBindings
 * takes and clears the bits and rewrites the text when either is set. The static inflate and bind
 * methods create instances and check the layout tag first.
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

public class AtyTestcompleteBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null, because the only views used are found through tags, not through ids.
     */
    private static final SparseIntArray sViewsWithIds = null;

    private final LinearLayout mboundView0;
    public final TextView tvCompleteDes;
    private String mStr;
    /**
     * The value -1 makes the first state pending. The bits used afterwards are 0x1 for a new
     * string and 0x4 for a full refresh.
     */
    private long mDirtyFlags = -1;

    public AtyTestcompleteBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Two slots: 0 for the root and 1 for the description text view. Both tags are cleared
        // after lookup.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvCompleteDes = (TextView) bindings[1];
        this.tvCompleteDes.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // 0x4 alone is enough to pass the 0x5 test, so the next pass sets the text from
                // mStr.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Id 47 routes to setStr. An unlisted id returns false and stores nothing.
        switch (variableId) {
            case 22:
                break;
            case 47:
                setStr((String) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public void setIsLast(Boolean isLast) {
    }
    public Boolean getIsLast() {
        return null;
    }
    public void setStr(String str) {
        this.mStr = str;
        synchronized(this) {
            // The bit is ORed in under the lock, so repeated calls before a pass result in one
            // setText with the last string.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(47);
        super.requestRebind();
    }
    public String getStr() {
        return mStr;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        String str = null;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // mStr is read after the flags are cleared, so the pass shows the latest stored string.
        str = mStr;

        // 0x5 = new string (0x1) or full refresh (0x4). Before any setStr, a refresh passes the
        // null default to the text view.
        if ((dirtyFlags & 0x5L) != 0) {

            TextViewBindingAdapter.setText(this.tvCompleteDes, str);
        }
    }
    public static AtyTestcompleteBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static AtyTestcompleteBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<AtyTestcompleteBinding>inflate(inflater, R.layout.aty_testcomplete, root, attachToRoot, bindingComponent);
    }
    public static AtyTestcompleteBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static AtyTestcompleteBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.aty_testcomplete, null, false), bindingComponent);
    }
    public static AtyTestcompleteBinding bind(android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static AtyTestcompleteBinding bind(android.view.View view, DataBindingComponent bindingComponent) {
        // Only a root tagged with the aty_testcomplete layout tag is bound. Any other tag throws a
        // RuntimeException that quotes it.
        if (!"layout/aty_testcomplete_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new AtyTestcompleteBinding(bindingComponent, view);
    }
}
