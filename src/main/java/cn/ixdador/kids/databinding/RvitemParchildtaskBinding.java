/*
 * Binds one ModTask to the rvitem_parchildtask row: a root LinearLayout exposed as llRoot, four
 * TextViews showing the task rank, name, target and praise count, and an ImageView ivType left for
 * callers to fill. setObj stores the task, raises bit 1 and schedules a rebind, while
 * invalidateAll sets bit 2. executeBindings clears the flags under the lock and writes all four
 * texts when either bit is set. The constructor maps the six views; ivType is found by id because
 * nothing in the binding sets it.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixdador.kids.R;
import cn.ixdador.kids.model.ModTask;

/**
 * Binding for the rvitem_parchildtask layout.
 */
public class RvitemParchildtaskBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    public final ImageView ivType;
    public final LinearLayout llRoot;
    private final TextView mboundView1;
    private final TextView mboundView2;
    private final TextView mboundView3;
    private final TextView mboundView4;
    private long mDirtyFlags;
    private ModTask mObj;

    static {
        sIncludes = null;
        // The id map holds only ivType, at slot 5 after the root and the four bound TextViews.
        // mapBindings finds that view by its id rather than by a binding tag.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ivType, 5);
    }

    public RvitemParchildtaskBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Set once super has returned; until then the field holds Java's default 0. The
        // invalidateAll call below changes it to 2.
        this.mDirtyFlags = -1;
        // Six slots: 0 is the root, 1 to 4 are the bound TextViews and 5 is ivType.
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.llRoot = (LinearLayout) bindings[0];
        this.llRoot.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        // No setTag(null) follows, since ivType was located through sViewsWithIds and not through
        // a binding tag.
        this.ivType = (ImageView) bindings[5];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Overwrites the flags with 2, which still passes the 3 mask in executeBindings.
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            // Only id 29 is accepted, and its value must be a ModTask or null; other ids get
            // false.
            case 29:
                setObj((ModTask) variable);
                return true;
            default:
                return false;
        }
    }

    public void setObj(ModTask obj) {
        this.mObj = obj;
        synchronized (this) {
            // OR keeps an earlier invalidateAll bit, so invalidateAll followed by setObj yields 3.
            this.mDirtyFlags |= 1;
        }
        // Property listeners hear of the change before the rebind is queued.
        notifyPropertyChanged(29);
        super.requestRebind();
    }

    public ModTask getObj() {
        return this.mObj;
    }

    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            // Zeroed inside the same lock that read it, so bits set by a later setObj remain for
            // the next pass.
            this.mDirtyFlags = 0;
        }
        // One read of mObj serves every null check and getter below.
        ModTask obj = this.mObj;
        // Example: after setObj alone the flags are 1, and 1 & 3 = 1, so all four texts are
        // rewritten. ivType is never touched here.
        if ((dirtyFlags & 3) != 0) {
            // A null task leaves all four TextViews with null text instead of their previous
            // values.
            TextViewBindingAdapter.setText(this.mboundView1, obj != null ? obj.getTaskRank() : null);
            TextViewBindingAdapter.setText(this.mboundView2, obj != null ? obj.getTaskName() : null);
            TextViewBindingAdapter.setText(this.mboundView3, obj != null ? obj.getTaskFor() : null);
            TextViewBindingAdapter.setText(this.mboundView4, obj != null ? obj.getTaskPraiseCount() : null);
        }
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public static RvitemParchildtaskBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static RvitemParchildtaskBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<RvitemParchildtaskBinding>inflate(inflater, R.layout.rvitem_parchildtask, root, attachToRoot, bindingComponent);
    }

    public static RvitemParchildtaskBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static RvitemParchildtaskBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.rvitem_parchildtask, null, false), bindingComponent);
    }

    public static RvitemParchildtaskBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static RvitemParchildtaskBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view whose tag is not this layout's marker, or is null, makes bind throw a
        // RuntimeException naming the tag.
        if (!"layout/rvitem_parchildtask_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new RvitemParchildtaskBinding(bindingComponent, view);
    }
}
