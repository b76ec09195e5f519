/*
 * Gives typed access to the aty_myfeedback layout's text field and image grid, with no variables
 * and no bound expressions. The static inflate methods either delegate to DataBindingUtil or
 * inflate the layout and pass it through bind, which checks the root tag before calling the
 * constructor. From then on, only the dirty flag changes: it is set on construction and on
 * invalidateAll, and executeBindings clears it.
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
import android.widget.GridView;
import android.widget.LinearLayout;

import cn.ixdador.kids.R;

/**
 * Binding for the aty_myfeedback layout: the feedback text and the grid of chosen images.
 */
public class AtyMyfeedbackBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * etTxt maps to slot 1 and nsgvImgs to slot 2, matching the indices the constructor reads back
     * from the bindings array.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.etTxt, 1);
        sViewsWithIds.put(R.id.nsgvImgs, 2);
    }
    // views
    public final EditText etTxt;
    private final LinearLayout mboundView0;
    public final GridView nsgvImgs;

    /**
     * Holds -1 only until the constructor's invalidateAll replaces it with 1.
     */
    private long mDirtyFlags = -1L;

    public AtyMyfeedbackBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The count 3 is the root plus the two id-mapped views, so it must grow with
        // sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.etTxt = (EditText) bindings[1];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Only the root is tagged, so it is the only view whose marker tag is cleared; etTxt and
        // nsgvImgs are found by id.
        this.mboundView0.setTag(null);
        this.nsgvImgs = (GridView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting the single flag bit makes hasPendingBindings true until the rebind that
                // requestRebind schedules runs executeBindings.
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
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // No expression targets a view here, so the pass only clears the flag; afterward
        // hasPendingBindings returns false.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    public static AtyMyfeedbackBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static AtyMyfeedbackBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<AtyMyfeedbackBinding>inflate(inflater, R.layout.aty_myfeedback, root, attachToRoot, bindingComponent);
    }
    public static AtyMyfeedbackBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static AtyMyfeedbackBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflating with no parent and false means the returned root is detached, and bind still
        // needs the layout's root tag to accept it.
        return bind(inflater.inflate(R.layout.aty_myfeedback, null, false), bindingComponent);
    }
    public static AtyMyfeedbackBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static AtyMyfeedbackBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/aty_myfeedback_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new AtyMyfeedbackBinding(bindingComponent, view);
    }
}
