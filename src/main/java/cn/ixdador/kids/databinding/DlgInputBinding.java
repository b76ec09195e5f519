/*
 * Binds the dlg_input layout so that callers reach its title, input field and two action texts as
 * typed fields. Nothing is bound from data: the constructor maps the views, records the binding on
 * the root and marks it dirty, and the scheduled pass only clears that mark. Click handling and
 * the title text are left to the code that inflates the dialog through one of the static
 * overloads.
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
import android.widget.TextView;

import cn.ixdador.kids.R;

/** Binding for dlg_input (views only, no variables). */
public class DlgInputBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots follow the put order: tvDlgTitle 1, etInputCont 2, tvDlgOk 3, tvDlgCancel 4; the root
     * takes slot 0.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.tvDlgTitle, 1);
        sViewsWithIds.put(R.id.etInputCont, 2);
        sViewsWithIds.put(R.id.tvDlgOk, 3);
        sViewsWithIds.put(R.id.tvDlgCancel, 4);
    }
    // views
    public final TextView tvDlgTitle;
    public final EditText etInputCont;
    public final TextView tvDlgOk;
    public final TextView tvDlgCancel;
    private final LinearLayout mboundView0;

    /**
     * Starts as -1, every bit set, and becomes 1 once invalidateAll runs in the constructor.
     */
    private long mDirtyFlags = -1L;

    public DlgInputBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Five slots hold the root plus the four id-mapped views; the casts below read exactly
        // those indices.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the root's layout marker tag after mapBindings has used it.
        this.mboundView0.setTag(null);
        this.tvDlgTitle = (TextView) bindings[1];
        this.etInputCont = (EditText) bindings[2];
        this.tvDlgOk = (TextView) bindings[3];
        this.tvDlgCancel = (TextView) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only one bit is ever used, so assigning 1 marks the whole binding stale.
                mDirtyFlags = 0x1L;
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
        // The layout has no variables, so every id returns false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // There are no expressions to apply, so hasPendingBindings turns false once this clears
        // the flag.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    public static DlgInputBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static DlgInputBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<DlgInputBinding>inflate(inflater, R.layout.dlg_input, root, attachToRoot, bindingComponent);
    }
    public static DlgInputBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static DlgInputBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflating with a null parent and false returns a detached root that the caller attaches,
        // usually as dialog content.
        return bind(inflater.inflate(R.layout.dlg_input, null, false), bindingComponent);
    }
    public static DlgInputBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static DlgInputBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root carrying the dlg_input marker tag is accepted; any other view throws before
        // the constructor runs.
        if (!"layout/dlg_input_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DlgInputBinding(bindingComponent, view);
    }
}
