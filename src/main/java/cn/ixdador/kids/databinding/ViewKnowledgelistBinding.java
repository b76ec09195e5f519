/*
 * Holds typed references to a list screen's refresh layout and its RecyclerView inside a
 * LinearLayout root, with no bound data. The constructor fills the fields from mapBindings,
 * invalidateAll sets one dirty bit, and executeBindings only clears it. Callers reach it through
 * the inflate and bind factories.
 */
package cn.ixdador.kids.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.ixdador.kids.R;
import cn.ixdador.kids.third.SuperSwipeRefreshLayout;

/** Binding for view_knowledgelist (views only, no variables). */
public class ViewKnowledgelistBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // The swipe layout and the list are found by id into slots 1 and 2; slot 0 is the root.
        sViewsWithIds.put(R.id.srlKnowledge, 1);
        sViewsWithIds.put(R.id.rvKnowledgeList, 2);
    }
    // views
    public final SuperSwipeRefreshLayout srlKnowledge;
    public final RecyclerView rvKnowledgeList;
    private final LinearLayout mboundView0;

    /**
     * Set to -1 by the initializer, then replaced by 1 when the constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public ViewKnowledgelistBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The count 3 must equal the number of slots cast below.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the root's binding tag; setRootTag then attaches this binding to the root view.
        this.mboundView0.setTag(null);
        this.srlKnowledge = (SuperSwipeRefreshLayout) bindings[1];
        this.rvKnowledgeList = (RecyclerView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // With no variables, one bit describes the whole state.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until the first executeBindings clears the flag.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Refuses every variable id.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No view is written; the pass exists only to reset the dirty flag.
            mDirtyFlags = 0;
        }
    }
    public static ViewKnowledgelistBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ViewKnowledgelistBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ViewKnowledgelistBinding>inflate(inflater, R.layout.view_knowledgelist, root, attachToRoot, bindingComponent);
    }
    public static ViewKnowledgelistBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ViewKnowledgelistBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.view_knowledgelist, null, false), bindingComponent);
    }
    public static ViewKnowledgelistBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ViewKnowledgelistBinding bind(View view, DataBindingComponent bindingComponent) {
        // Stops a view inflated from a different layout from reaching the constructor, where the
        // casts would fail with a less clear error.
        if (!"layout/view_knowledgelist_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ViewKnowledgelistBinding(bindingComponent, view);
    }
}
