/*
 * Binds the frgmt_vpmytask layout: a root ScrollView whose tree holds two TextViews and two
 * LinearLayout containers, exposed as public fields. The static block builds the id-to-slot map
 * before any instance exists. The constructor maps the four views into slots 1 to 4 and schedules
 * a rebind. Without variables, executeBindings only clears the dirty flag, and filling the
 * containers is left to the caller.
 */
package cn.ixdador.kids.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.ixdador.kids.R;

/**
 * Binding for the frgmt_vpmytask layout.
 */
public class FrgmtVpmytaskBinding extends ViewDataBinding {
    /**
     * Assigned in the static block below rather than inline; there are no includes, so sIncludes
     * stays null.
     */
    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    public final LinearLayout llCompleteContainer;
    public final LinearLayout llNotCompleteContainer;
    private final ScrollView mboundView0;
    public final TextView tvComplete;
    public final TextView tvNoComplete;
    /**
     * Not initialised here; the constructor sets it to -1 after super returns.
     */
    private long mDirtyFlags;

    static {
        sIncludes = null;
        // Slots follow the layout order: tvNoComplete 1, llNotCompleteContainer 2, tvComplete 3,
        // llCompleteContainer 4. Slot 0 is the root ScrollView.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvNoComplete, 1);
        sViewsWithIds.put(R.id.llNotCompleteContainer, 2);
        sViewsWithIds.put(R.id.tvComplete, 3);
        sViewsWithIds.put(R.id.llCompleteContainer, 4);
    }

    public FrgmtVpmytaskBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // All bits set marks the binding dirty; invalidateAll at the end narrows this to 1.
        this.mDirtyFlags = -1;
        // Five slots: the root plus the four mapped ids.
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.mboundView0 = (ScrollView) bindings[0];
        // Clears the root's "layout/frgmt_vpmytask_0" tag after mapping so setRootTag can store
        // the binding.
        this.mboundView0.setTag(null);
        this.tvNoComplete = (TextView) bindings[1];
        // The container fields are exposed as LinearLayout so callers can add child views to them.
        this.llNotCompleteContainer = (LinearLayout) bindings[2];
        this.tvComplete = (TextView) bindings[3];
        this.llCompleteContainer = (LinearLayout) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Sets the single flag, then asks the framework to run executeBindings later.
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            // Returns the comparison directly inside the lock, so the flag is read only while the
            // lock is held.
            return this.mDirtyFlags != 0;
        }
    }

    public boolean setVariable(int variableId, Object variable) {
        // The layout has no variables, so every id is refused.
        return false;
    }

    protected void executeBindings() {
        synchronized (this) {
            // Clears the flags only; no view is changed.
            this.mDirtyFlags = 0;
        }
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so this never reports a change.
        return false;
    }

    public static FrgmtVpmytaskBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static FrgmtVpmytaskBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil maps R.layout.frgmt_vpmytask to this class and attaches the view to root
        // if asked.
        return DataBindingUtil.<FrgmtVpmytaskBinding>inflate(inflater, R.layout.frgmt_vpmytask, root, attachToRoot, bindingComponent);
    }

    public static FrgmtVpmytaskBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static FrgmtVpmytaskBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates parentless and passes the root to bind for the tag check.
        return bind(inflater.inflate(R.layout.frgmt_vpmytask, null, false), bindingComponent);
    }

    public static FrgmtVpmytaskBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FrgmtVpmytaskBinding bind(View view, DataBindingComponent bindingComponent) {
        // Throws for any view not tagged as this layout's root, including a null tag.
        if (!"layout/frgmt_vpmytask_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FrgmtVpmytaskBinding(bindingComponent, view);
    }
}
