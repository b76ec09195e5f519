/*
 * Binds a list row with one text view to a string. setFaqName stores the value and sets dirty bit
 * 1, and executeBindings later copies the string into the text view when bit 1 or the
 * rebind-everything bit 2 is set. The static inflate and bind methods build an instance from the
 * rvitem_faq layout. The constructor maps both tagged views, stores itself on the root and
 * schedules a full first pass. The dirty bits are guarded by the instance lock; the string itself
 * is read and written outside it.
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

public class RvitemFaqBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    /**
     * Bit 1 means the name changed and bit 2 means rebind everything; zero means nothing is
     * pending.
     */
    private long mDirtyFlags;
    private String mFaqName;
    public final LinearLayout llFaqItem;
    private final TextView mboundView1;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public RvitemFaqBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // Two slots, the row at 0 and the text view at 1; with no id map, both are found by their
        // binding tags.
        Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.llFaqItem = (LinearLayout) bindings[0];
        this.llFaqItem.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Sets the flags to 2, overwriting the -1 above, so the first executeBindings pushes the
        // name even if setFaqName is never called.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            case 16:
                // The cast is unchecked, so a non-String value for id 16 throws
                // ClassCastException; any other id returns false.
                setFaqName((String) variable);
                return true;
            default:
                return false;
        }
    }

    public void setFaqName(String faqName) {
        this.mFaqName = faqName;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        // Property id 16 is the same id that setVariable accepts.
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    public String getFaqName() {
        return this.mFaqName;
    }

    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The flags are read and cleared under the lock, so a setter running during this pass
            // has its bit either consumed here or kept for the next pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        String faqName = this.mFaqName;
        // For example, after setFaqName on a clean binding the flags are 1, and 1 & 3 = 1, so the
        // text is set; after invalidateAll they are 2, and 2 & 3 = 2, so it is set too.
        if ((dirtyFlags & 3) != 0) {
            TextViewBindingAdapter.setText(this.mboundView1, faqName);
        }
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public static RvitemFaqBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static RvitemFaqBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<RvitemFaqBinding>inflate(inflater, R.layout.rvitem_faq, root, attachToRoot, bindingComponent);
    }

    public static RvitemFaqBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static RvitemFaqBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the root element's layout parameters are not resolved
        // against a container; bind then checks the tag.
        return bind(inflater.inflate(R.layout.rvitem_faq, null, false), bindingComponent);
    }

    public static RvitemFaqBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static RvitemFaqBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only the root of this layout carries this tag. The constructor clears the tag on slot 0,
        // which is the root, so binding the same view a second time reaches the exception below.
        if ("layout/rvitem_faq_0".equals(view.getTag())){
            return new RvitemFaqBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
