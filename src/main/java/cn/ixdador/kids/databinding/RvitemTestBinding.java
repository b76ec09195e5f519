/*
 * Gives direct field access to the views of a list row with a label and a yes/no radio group. It
 * binds no data, so its update cycle only clears a dirty flag. The constructor finds the views
 * through mapBindings, and the inflate and bind methods are the only entry points.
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
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.ixdador.kids.R;

/**
 * Binding for the rvitem_test layout.
 */
public class RvitemTestBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final LinearLayout mboundView0;
    public final RadioButton rbNo;
    public final RadioButton rbYes;
    public final RadioGroup rgYesNo;
    public final TextView tvIndicatorName;
    private long mDirtyFlags;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each child view is looked up by its id into slots 1 to 4; slot 0 is the root.
        sViewsWithIds.put(R.id.tvIndicatorName, 1);
        sViewsWithIds.put(R.id.rgYesNo, 2);
        sViewsWithIds.put(R.id.rbYes, 3);
        sViewsWithIds.put(R.id.rbNo, 4);
    }

    public RvitemTestBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // Five slots, one per view; the casts below rely on these exact indexes.
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Only the root is cleared here, since the children were found by id rather than by a
        // binding tag.
        this.mboundView0.setTag(null);
        this.tvIndicatorName = (TextView) bindings[1];
        this.rgYesNo = (RadioGroup) bindings[2];
        this.rbYes = (RadioButton) bindings[3];
        this.rbNo = (RadioButton) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // One bit is enough because there is no variable; hasPendingBindings stays true until
            // executeBindings runs.
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    public boolean setVariable(int variableId, Object variable) {
        // No variable exists, so every id is refused with false.
        return false;
    }

    protected void executeBindings() {
        synchronized (this) {
            // Nothing is written to the views; clearing the flag only ends the pending state.
            this.mDirtyFlags = 0;
        }
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public static RvitemTestBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static RvitemTestBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<RvitemTestBinding>inflate(inflater, R.layout.rvitem_test, root, attachToRoot, bindingComponent);
    }

    public static RvitemTestBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static RvitemTestBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.rvitem_test, null, false), bindingComponent);
    }

    public static RvitemTestBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static RvitemTestBinding bind(View view, DataBindingComponent bindingComponent) {
        // Rejects a view not inflated from this layout, including one with a null tag, by throwing
        // before any cast.
        if (!"layout/rvitem_test_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new RvitemTestBinding(bindingComponent, view);
    }
}
