/*
 * Binds the aty_parchildvaluerank layout to a Boolean login flag that hides or shows one button.
 * The constructor looks up the root, the button, the refresh layout and the list once. After that,
 * setIsLogin and invalidateAll mark bits in mDirtyFlags and request a rebind. executeBindings
 * takes and clears those bits, then sets the button's visibility only when the flag changed or a
 * full refresh is due.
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
import android.widget.Button;
import android.widget.LinearLayout;

import cn.ixdador.kids.R;
import cn.ixdador.kids.model.ModParChildValueRankAty;
import cn.ixdador.kids.third.SuperSwipeRefreshLayout;

public class AtyParchildvaluerankBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views that have only an id go to slots 2 and 3. The root and the button, in slots 0 and 1,
     * have their tags cleared once they are mapped.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.ssrLayout, 2);
        sViewsWithIds.put(R.id.rvParChildValueRankList, 3);
    }

    public final RecyclerView rvParChildValueRankList;
    public final SuperSwipeRefreshLayout ssrLayout;
    private final LinearLayout mboundView0;
    private final Button mboundView1;
    private Boolean mIsLogin;
    /**
     * The value -1 keeps hasPendingBindings true until the first pass. After that, 0x1 marks a
     * login change and 0x4 a full refresh.
     */
    private long mDirtyFlags = -1;

    public AtyParchildvaluerankBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Four slots, indices 0 to 3, one per view used below.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (Button) bindings[1];
        this.mboundView1.setTag(null);
        this.rvParChildValueRankList = (RecyclerView) bindings[3];
        this.ssrLayout = (SuperSwipeRefreshLayout) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Replaces every earlier bit with 0x4, which the 0x5 tests in executeBindings
                // accept, so the next pass rewrites the button.
                mDirtyFlags = 0x4L;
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
        // Id 23 routes to setIsLogin. An unlisted id returns false without storing anything.
        boolean variableSet = true;
        switch (variableId) {
            case 15:
                break;
            case 23:
                setIsLogin((Boolean) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public void setDataObj(ModParChildValueRankAty dataObj) {
    }
    public ModParChildValueRankAty getDataObj() {
        return null;
    }
    public void setIsLogin(Boolean isLogin) {
        this.mIsLogin = isLogin;
        synchronized(this) {
            // Setting the bit under the same lock that executeBindings uses to take the flags
            // keeps the change from being lost between read and clear.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }
    public Boolean getIsLogin() {
        return mIsLogin;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and zeroed in one locked step. Anything set after this point waits
        // for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Boolean isLogin = mIsLogin;
        int isLoginViewGone = 0;

        // Runs when the login flag changed (0x1) or everything was invalidated (0x4).
        if ((dirtyFlags & 0x5L) != 0) {



                if (isLogin != null && isLogin) {
                    dirtyFlags |= 0x10L;
                }
                else {
                    dirtyFlags |= 0x8L;
                }


                // A null flag leaves 0, which is View.VISIBLE, so the button stays visible until
                // the flag is true. For example, true gives GONE.
                if (isLogin != null) {
                    isLoginViewGone = isLogin ? View.GONE : View.VISIBLE;
                }


        }
        if ((dirtyFlags & 0x5L) != 0) {

            // The button at slot 1 is the only view whose state comes from data.
            this.mboundView1.setVisibility(isLoginViewGone);
        }
    }
    public static AtyParchildvaluerankBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static AtyParchildvaluerankBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<AtyParchildvaluerankBinding>inflate(inflater, R.layout.aty_parchildvaluerank, root, attachToRoot, bindingComponent);
    }
    public static AtyParchildvaluerankBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static AtyParchildvaluerankBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // There is no parent, so the view is inflated detached and then tag-checked in bind.
        return bind(inflater.inflate(R.layout.aty_parchildvaluerank, null, false), bindingComponent);
    }
    public static AtyParchildvaluerankBinding bind(android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static AtyParchildvaluerankBinding bind(android.view.View view, DataBindingComponent bindingComponent) {
        // A root whose tag is not this layout's tag throws a RuntimeException that names the tag
        // found.
        if (!"layout/aty_parchildvaluerank_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new AtyParchildvaluerankBinding(bindingComponent, view);
    }
}
