/*
 * Gives typed access to the view_timercdfour layout: a root LinearLayout holding four ImageViews
 * and a count TextView. A static id map assigns the five children to fixed slots of the
 * mapBindings result, and the constructor casts each slot into a field, keeping the root private.
 * No variables are declared, so the dirty-flag methods only track one invalidate bit that
 * executeBindings clears without changing any view. The inflate overloads end either in
 * DataBindingUtil or in bind, which checks the root's tag.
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
import android.widget.TextView;

import cn.ixdador.kids.R;

public class ViewTimercdfourBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Shared by all instances and filled once in the static block before any constructor runs.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // The four images take slots 1 to 4 in order and the count text takes slot 5; slot 0 is
        // left for the tagged root.
        sViewsWithIds.put(R.id.ivImg1, 1);
        sViewsWithIds.put(R.id.ivImg2, 2);
        sViewsWithIds.put(R.id.ivImg3, 3);
        sViewsWithIds.put(R.id.ivImg4, 4);
        sViewsWithIds.put(R.id.tvSumImgCount, 5);
    }
    // views
    public final ImageView ivImg1;
    public final ImageView ivImg2;
    public final ImageView ivImg3;
    public final ImageView ivImg4;
    /**
     * The root is held privately: unlike the children, it has no id entry and is reached only
     * through its tag.
     */
    private final LinearLayout mLlRoot;
    public final TextView tvSumImgCount;

    /**
     * All bits stay set until the constructor's invalidateAll call reduces them to 0x1.
     */
    private long mDirtyFlags = -1L;

    public ViewTimercdfourBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Six slots: the root plus five mapped children. Any id that is absent from the inflated
        // view leaves its field null.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.ivImg1 = (ImageView) bindings[1];
        this.ivImg2 = (ImageView) bindings[2];
        this.ivImg3 = (ImageView) bindings[3];
        this.ivImg4 = (ImageView) bindings[4];
        this.mLlRoot = (LinearLayout) bindings[0];
        // Only the root carried a binding tag, so it is the only view whose tag is cleared before
        // setRootTag runs.
        this.mLlRoot.setTag(null);
        this.tvSumImgCount = (TextView) bindings[5];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // With no variables, 0x1 is the only flag, and it only marks that a pass is
                // pending.
                mDirtyFlags = 0x1L;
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
        // No variable ids exist here, so every call reports that nothing was set.
        return false;
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so this never reports a change and never triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Clearing the flags under the same lock as invalidateAll makes hasPendingBindings
            // return false after this pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static ViewTimercdfourBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ViewTimercdfourBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // Passes the caller's parent and attach choice through to DataBindingUtil, which returns
        // this binding for the inflated root.
        return DataBindingUtil.<ViewTimercdfourBinding>inflate(inflater, R.layout.view_timercdfour, root, attachToRoot, bindingComponent);
    }
    public static ViewTimercdfourBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ViewTimercdfourBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // The view is inflated with no parent and is not attached, then handed to bind for the tag
        // check.
        return bind(inflater.inflate(R.layout.view_timercdfour, null, false), bindingComponent);
    }
    public static ViewTimercdfourBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ViewTimercdfourBinding bind(View view, DataBindingComponent bindingComponent) {
        // A missing or different tag throws at this point, so the constructor only ever casts
        // slots from a view_timercdfour root.
        if (!"layout/view_timercdfour_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ViewTimercdfourBinding(bindingComponent, view);
    }
}
