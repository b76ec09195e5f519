/*
 * Gives typed access to two image views, ivImg1 and ivImg2, in a LinearLayout root, without
 * binding any data. Construction maps the views and calls invalidateAll, and executeBindings then
 * only resets the dirty flag. Every inflate overload ends in bind or the library's inflate, both
 * of which reach the constructor.
 */
package cn.ixdador.kids.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.ixdador.kids.R;

/** Binding for view_timercdtwo (views only, no variables). */
public class ViewTimercdtwoBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Ids map the images to slots 1 and 2; slot 0 is kept for the root.
        sViewsWithIds.put(R.id.ivImg1, 1);
        sViewsWithIds.put(R.id.ivImg2, 2);
    }
    // views
    public final ImageView ivImg1;
    public final ImageView ivImg2;
    private final LinearLayout mboundView0;

    /**
     * The initial -1 is overwritten with 1 during construction.
     */
    private long mDirtyFlags = -1L;

    public ViewTimercdtwoBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Three slots; adding or removing views in the layout means updating this count and the
        // casts.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.ivImg1 = (ImageView) bindings[1];
        this.ivImg2 = (ImageView) bindings[2];
        setRootTag(root);
        // Marks work as pending and asks for a pass, which only resets the flag.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Non-zero means no pass has run since the last invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables, so any id gets false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Views are never written; clearing the flag marks the binding up to date.
            mDirtyFlags = 0;
        }
    }
    public static ViewTimercdtwoBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ViewTimercdtwoBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ViewTimercdtwoBinding>inflate(inflater, R.layout.view_timercdtwo, root, attachToRoot, bindingComponent);
    }
    public static ViewTimercdtwoBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ViewTimercdtwoBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflated with a null parent and no attachment, then handed to bind for the tag check.
        return bind(inflater.inflate(R.layout.view_timercdtwo, null, false), bindingComponent);
    }
    public static ViewTimercdtwoBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ViewTimercdtwoBinding bind(View view, DataBindingComponent bindingComponent) {
        // Throws for a view from another layout rather than casting its children wrongly.
        if (!"layout/view_timercdtwo_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ViewTimercdtwoBinding(bindingComponent, view);
    }
}
