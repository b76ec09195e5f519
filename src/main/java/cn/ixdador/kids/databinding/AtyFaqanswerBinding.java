/*
 * Shows one answer text: the String answerCont is copied into the TextView mboundView1, which sits
 * inside a ScrollView root. setAnswerCont, or setVariable with id 2, stores the value, sets dirty
 * bit 1, notifies property listeners and requests a rebind. executeBindings then takes and clears
 * the flags under the lock and pushes the text when bit 1 or the invalidate-all bit 2 is set.
 * Callers never reach the TextView directly, so the setter is the only way to change the shown
 * text.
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

/** Binding for aty_faqanswer: one text view whose text follows answerCont. */
public class AtyFaqanswerBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Bit 1 means answerCont changed and bit 2 means a full rebind. The initial value is replaced
     * in the constructor.
     */
    private long mDirtyFlags = -1L;
    private String mAnswerCont;
    private final ScrollView mboundView0;
    /**
     * Kept private, so the shown text follows answerCont alone.
     */
    private final TextView mboundView1;

    public AtyFaqanswerBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Index 0 is the ScrollView root and index 1 the TextView. Both are found by tag and have
        // their tags cleared below.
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
            // Uses 2 rather than 1 so a full invalidate is told apart from a text change;
            // executeBindings reacts to either.
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            // True between an invalidate or set and the next executeBindings.
            return this.mDirtyFlags != 0;
        }
    }

    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            // A non-String value throws ClassCastException, while null is accepted. Other ids fall
            // through to false.
            case 2:
                setAnswerCont((String) variable);
                return true;
            default:
                return false;
        }
    }

    public void setAnswerCont(String answerCont) {
        this.mAnswerCont = answerCont;
        synchronized (this) {
            // The value is stored before the bit is set, so a bind pass that sees the bit also
            // sees the text.
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    public String getAnswerCont() {
        return this.mAnswerCont;
    }

    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Snapshot and reset happen together, so a setter call made during the pass keeps its
            // bit for the next one.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // Example: setAnswerCont("Yes") gives snapshot 1, and 1 & 3 is 1, so the text is set.
        // invalidateAll alone gives 2, and 2 & 3 is 2. Zero skips the update.
        if ((dirtyFlags & 3) != 0) {
            // Goes through the adapter rather than calling setText directly; the adapter skips the
            // call when the text is unchanged.
            TextViewBindingAdapter.setText(this.mboundView1, this.mAnswerCont);
        }
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public static AtyFaqanswerBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static AtyFaqanswerBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<AtyFaqanswerBinding>inflate(inflater, R.layout.aty_faqanswer, root, attachToRoot, bindingComponent);
    }

    public static AtyFaqanswerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static AtyFaqanswerBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflated with no parent, then sent through the tag check in bind.
        return bind(inflater.inflate(R.layout.aty_faqanswer, null, false), bindingComponent);
    }

    public static AtyFaqanswerBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static AtyFaqanswerBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root tagged for this layout is wrapped; any other view throws with its tag in the
        // message.
        if ("layout/aty_faqanswer_0".equals(view.getTag())) {
            return new AtyFaqanswerBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
