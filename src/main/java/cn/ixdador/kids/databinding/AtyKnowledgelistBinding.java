/*
 * Holds the views of the aty_knowledgelist layout: a RadioGroup rgSubType with three RadioButtons
 * and a ViewPager vpKnowledge under a LinearLayout root. The views are exposed as final fields for
 * the owning screen to connect. All static inflate and bind overloads reach the constructor. The
 * constructor finds the views once through mapBindings, attaches the binding to the root and
 * requests a rebind. There are no variables, so the dirty bit only tracks a pending pass, and
 * executeBindings clears it without changing any view.
 */
package cn.ixdador.kids.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cn.ixdador.kids.R;

/** Binding for aty_knowledgelist (views only, no variables). */
public class AtyKnowledgelistBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Each entry gives the slot a view id lands in inside the mapBindings array. Slot 0 is
     * reserved for the root.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slots 1 to 5 follow the order rgSubType, rbExplanation, rbGuidance, rbTips, vpKnowledge;
        // the array size in the constructor must exceed the highest slot.
        sViewsWithIds.put(R.id.rgSubType, 1);
        sViewsWithIds.put(R.id.rbExplanation, 2);
        sViewsWithIds.put(R.id.rbGuidance, 3);
        sViewsWithIds.put(R.id.rbTips, 4);
        sViewsWithIds.put(R.id.vpKnowledge, 5);
    }
    // views
    public final RadioGroup rgSubType;
    public final RadioButton rbExplanation;
    public final RadioButton rbGuidance;
    public final RadioButton rbTips;
    public final ViewPager vpKnowledge;
    private final LinearLayout mboundView0;

    /**
     * Starts all ones, but invalidateAll in the constructor sets it to 0x1.
     */
    private long mDirtyFlags = -1L;

    public AtyKnowledgelistBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Six entries: the root plus the five id-mapped views.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Only the root is found by tag, so only its tag is cleared after mapping.
        this.mboundView0.setTag(null);
        // Each cast matches the view type at that slot; a layout with a different view type under
        // the same id fails here with ClassCastException.
        this.rgSubType = (RadioGroup) bindings[1];
        this.rbExplanation = (RadioButton) bindings[2];
        this.rbGuidance = (RadioButton) bindings[3];
        this.rbTips = (RadioButton) bindings[4];
        this.vpKnowledge = (ViewPager) bindings[5];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit is enough because there is no variable to tell apart.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True from invalidateAll until the next executeBindings.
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
        // No view depends on a variable, so binding only resets the flag.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    public static AtyKnowledgelistBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Passing the parent lets the inflater apply the root's layout params; attachToRoot decides
     * whether the root is also added to it.
     */
    public static AtyKnowledgelistBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<AtyKnowledgelistBinding>inflate(inflater, R.layout.aty_knowledgelist, root, attachToRoot, bindingComponent);
    }
    public static AtyKnowledgelistBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static AtyKnowledgelistBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflated without a parent and then checked by bind.
        return bind(inflater.inflate(R.layout.aty_knowledgelist, null, false), bindingComponent);
    }
    public static AtyKnowledgelistBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static AtyKnowledgelistBinding bind(View view, DataBindingComponent bindingComponent) {
        // Accepts only a root carrying this layout's tag; otherwise throws with the tag found.
        if (!"layout/aty_knowledgelist_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new AtyKnowledgelistBinding(bindingComponent, view);
    }
}
