/*
 * Exposes the dlg_share layout's views as typed public fields: five buttons, including
 * btnWeChatFriends, btnWeChatFriend and btnQQ, plus a plain divider View. Callers inflate or bind
 * through the static methods, and the constructor maps the tree and schedules a first rebind. The
 * layout declares no variables, so rebinding only clears the dirty flag. All behaviour on those
 * buttons comes from the caller.
 */
package cn.ixdador.kids.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import cn.ixdador.kids.R;

/** Binding for dlg_share (views only, no variables). */
public class DlgShareBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Six ids take slots 1 to 6 in the mapped array, in layout order; slot 0 is the root
     * LinearLayout.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.btnOperate1, 1);
        sViewsWithIds.put(R.id.div, 2);
        sViewsWithIds.put(R.id.btnWeChatFriends, 3);
        sViewsWithIds.put(R.id.btnWeChatFriend, 4);
        sViewsWithIds.put(R.id.btnQQ, 5);
        sViewsWithIds.put(R.id.btnCancle, 6);
    }
    // views
    public final Button btnOperate1;
    /**
     * Typed as View because the divider is not treated as any specific widget.
     */
    public final View div;
    public final Button btnWeChatFriends;
    public final Button btnWeChatFriend;
    public final Button btnQQ;
    public final Button btnCancle;
    private final LinearLayout mboundView0;

    /**
     * -1 marks everything dirty; invalidateAll narrows it to 1 and executeBindings clears it to 0.
     */
    private long mDirtyFlags = -1L;

    public DlgShareBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Seven slots: one root plus six mapped ids. Adding an id to sViewsWithIds means raising
        // this count to match.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the tag that identified the root so setRootTag can hold this binding on it.
        this.mboundView0.setTag(null);
        this.btnOperate1 = (Button) bindings[1];
        // Cast to View only, so any widget type in the layout at this id is accepted.
        this.div = (View) bindings[2];
        this.btnWeChatFriends = (Button) bindings[3];
        this.btnWeChatFriend = (Button) bindings[4];
        this.btnQQ = (Button) bindings[5];
        this.btnCancle = (Button) bindings[6];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Always resets to the one flag, then requests a rebind on a later frame.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true between invalidateAll and the next executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for every id, since nothing here accepts a variable.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Only clears the flags; the buttons and divider keep whatever state callers gave them.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    public static DlgShareBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static DlgShareBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // With attachToRoot true the inflated view is added to root; the binding is returned
        // either way.
        return DataBindingUtil.<DlgShareBinding>inflate(inflater, R.layout.dlg_share, root, attachToRoot, bindingComponent);
    }
    public static DlgShareBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static DlgShareBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with a null parent, so the root's layout params are not resolved against any
        // container.
        return bind(inflater.inflate(R.layout.dlg_share, null, false), bindingComponent);
    }
    public static DlgShareBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static DlgShareBinding bind(View view, DataBindingComponent bindingComponent) {
        // Rejects any view without the dlg_share root tag, including views from other layouts or
        // with a null tag.
        if (!"layout/dlg_share_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DlgShareBinding(bindingComponent, view);
    }
}
