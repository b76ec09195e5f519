/*
 * Holds typed references to the views of the aty_main layout, which has no bound variables, so no
 * value is ever pushed into the views. The static inflate overloads either let DataBindingUtil
 * inflate and build the binding, or inflate the layout directly and hand the root to bind, which
 * checks the root's tag before calling the constructor. The constructor finds the views through
 * mapBindings using the id-to-slot table in sViewsWithIds, then marks everything dirty.
 * executeBindings later only takes and clears mDirtyFlags.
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

import cn.ixdador.kids.R;

public class AtyMainBinding extends ViewDataBinding {
    /**
     * The layout has no included layouts, so mapBindings gets null here.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps a view id to its slot in the array returned by mapBindings; filled once in the static
     * block.
     */
    private static final SparseIntArray sViewsWithIds;
    public final LinearLayout llContainer;
    /**
     * The root LinearLayout, held in slot 0 of the mapped array.
     */
    private final LinearLayout llRoot;
    public final RadioButton rbMainGrowUp;
    public final RadioButton rbMainKnowledge;
    public final RadioButton rbMainMe;
    public final RadioButton rbMainTimeRcd;
    public final RadioGroup rgMain;

    public static AtyMainBinding inflate(LayoutInflater inflater,
                                         ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil
                .getDefaultComponent());
    }

    public static AtyMainBinding inflate(LayoutInflater inflater,
                                         ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<AtyMainBinding>inflate(inflater,
                R.layout.aty_main, root, attachToRoot, bindingComponent);
    }

    public static AtyMainBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent and without attaching, so the caller must add the returned root to a
     * hierarchy.
     */
    public static AtyMainBinding inflate(LayoutInflater inflater,
                                         DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.aty_main, null, false),
                bindingComponent);
    }

    public static AtyMainBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static AtyMainBinding bind(View view,
                                      DataBindingComponent bindingComponent) {
        // The tag marks a root inflated from aty_main; any other tag, including null, throws, and
        // the message shows the tag found.
        if (!"layout/aty_main_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:"
                    + view.getTag());
        }
        return new AtyMainBinding(bindingComponent, view);
    }

    static {
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 6 must match the casts in the constructor; slot 0 is the root, giving 7 slots
        // in all.
        sViewsWithIds.put(R.id.llContainer, 1);
        sViewsWithIds.put(R.id.rgMain, 2);
        sViewsWithIds.put(R.id.rbMainGrowUp, 3);
        sViewsWithIds.put(R.id.rbMainTimeRcd, 4);
        sViewsWithIds.put(R.id.rbMainKnowledge, 5);
        sViewsWithIds.put(R.id.rbMainMe, 6);
    }

    public AtyMainBinding(DataBindingComponent bindingComponent, View root) {
        // The 0 means no observable fields are registered for this binding.
        super(bindingComponent, root, 0);
        // Walks the view tree under root and returns 7 slots, filled by the root and by each view
        // whose id appears in sViewsWithIds.
        Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes,
                sViewsWithIds);
        this.llContainer = (LinearLayout) bindings[1];
        this.llRoot = (LinearLayout) bindings[0];
        // Clears the layout tag that bind checked, now that mapping is done.
        this.llRoot.setTag(null);
        this.rbMainGrowUp = (RadioButton) bindings[3];
        this.rbMainKnowledge = (RadioButton) bindings[5];
        this.rbMainMe = (RadioButton) bindings[6];
        this.rbMainTimeRcd = (RadioButton) bindings[4];
        this.rgMain = (RadioGroup) bindings[2];
        // Links this binding to root so the view can lead back to it.
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // One bit is enough because there are no variables; any non-zero value keeps
            // hasPendingBindings true until executeBindings runs.
            mDirtyFlags = 1l;
        }
        // Schedules executeBindings instead of running it now.
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, Object variable) {
        // The layout has no variables, so every id is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object,
                                    int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Only swaps the flags to zero under the lock; there is nothing to write to the views.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    /**
     * Starts at -1, but the constructor's invalidateAll sets it to 1 before any binding pass.
     */
    private long mDirtyFlags = -1l;
}
