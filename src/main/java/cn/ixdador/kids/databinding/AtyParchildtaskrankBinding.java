/*
 * Binds the aty_parchildtaskrank layout to a single Boolean, mIsLogin, which decides whether one
 * button is shown. The constructor locates the views once. After that, the long mDirtyFlags
 * records which inputs changed. setIsLogin and invalidateAll set bits and ask for a rebind, and
 * executeBindings later reads and clears those bits to choose which views to rewrite. Instances
 * come from the static inflate and bind factories, which all end in the constructor.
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
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cn.ixdador.kids.R;
import cn.ixdador.kids.model.ModParChildTaskRankAty;
import cn.ixdador.kids.third.SuperSwipeRefreshLayout;

public class AtyParchildtaskrankBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots in the bindings array: the radio buttons, refresh layout and list
     * take slots 3 to 7, while slots 0 to 2 are filled by the views whose tags are cleared in the
     * constructor.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.rbThreeFour, 3);
        sViewsWithIds.put(R.id.rbFourFive, 4);
        sViewsWithIds.put(R.id.rbFiveSix, 5);
        sViewsWithIds.put(R.id.ssrLayout, 6);
        sViewsWithIds.put(R.id.rvParChildTaskRankList, 7);
    }

    public final RecyclerView rvParChildTaskRankList;
    public final RadioButton rbFiveSix;
    public final RadioButton rbFourFive;
    public final RadioButton rbThreeFour;
    public final SuperSwipeRefreshLayout ssrLayout;
    public final RadioGroup rgAge;
    private final LinearLayout mboundView0;
    private final Button mboundView2;
    private Boolean mIsLogin;
    /**
     * Starting at -1 sets every bit, so the binding counts as pending from creation. Bit 0x1 means
     * mIsLogin changed and 0x4 means a full refresh.
     */
    private long mDirtyFlags = -1;

    public AtyParchildtaskrankBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The array has 8 slots, one more than the highest index used (7).
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (Button) bindings[2];
        this.mboundView2.setTag(null);
        this.rbFiveSix = (RadioButton) bindings[5];
        this.rbFourFive = (RadioButton) bindings[4];
        this.rbThreeFour = (RadioButton) bindings[3];
        this.rgAge = (RadioGroup) bindings[1];
        this.rgAge.setTag(null);
        this.rvParChildTaskRankList = (RecyclerView) bindings[7];
        this.ssrLayout = (SuperSwipeRefreshLayout) bindings[6];
        setRootTag(root);
        // Sets the full-refresh bit, so the first pass applies the current login flag even if it
        // is still null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // This assigns rather than ORs. 0x4 on its own passes both 0x5 tests in
                // executeBindings, so the button's visibility is rewritten.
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
        boolean variableSet = true;
        // Only id 23 stores a value. An id that is not listed returns false, so the caller learns
        // this layout has no such variable.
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

    public void setDataObj(ModParChildTaskRankAty dataObj) {
    }
    public ModParChildTaskRankAty getDataObj() {
        return null;
    }
    public void setIsLogin(Boolean isLogin) {
        this.mIsLogin = isLogin;
        synchronized(this) {
            // The bit is ORed in, so several calls before the next pass collapse into one update
            // that uses the last value.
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
        synchronized(this) {
            // The flags are read and zeroed under the lock, so a change that arrives while views
            // are updating sets a fresh bit and is handled by the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Boolean isLogin = mIsLogin;
        int isLoginViewGone = 0;

        // 0x5 matches either a login change (0x1) or a full refresh (0x4).
        if ((dirtyFlags & 0x5L) != 0) {



                if (isLogin != null && isLogin) {
                    dirtyFlags |= 0x10L;
                }
                else {
                    dirtyFlags |= 0x8L;
                }


                // When the flag is null, the default 0 is kept, which equals View.VISIBLE. For
                // example: true gives GONE, false gives VISIBLE and null gives VISIBLE.
                if (isLogin != null) {
                    isLoginViewGone = isLogin ? View.GONE : View.VISIBLE;
                }


        }
        if ((dirtyFlags & 0x5L) != 0) {

            // Only the button at slot 2 depends on the flag. The radio group, list and refresh
            // layout are exposed as public fields for callers to drive.
            this.mboundView2.setVisibility(isLoginViewGone);
        }
    }
    public static AtyParchildtaskrankBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static AtyParchildtaskrankBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<AtyParchildtaskrankBinding>inflate(inflater, R.layout.aty_parchildtaskrank, root, attachToRoot, bindingComponent);
    }
    public static AtyParchildtaskrankBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static AtyParchildtaskrankBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and then goes through bind, so the tag check still applies.
        return bind(inflater.inflate(R.layout.aty_parchildtaskrank, null, false), bindingComponent);
    }
    public static AtyParchildtaskrankBinding bind(android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static AtyParchildtaskrankBinding bind(android.view.View view, DataBindingComponent bindingComponent) {
        // The root must carry this exact layout tag. Any other tag, including null, throws, and
        // the message shows the tag that was found.
        if (!"layout/aty_parchildtaskrank_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new AtyParchildtaskrankBinding(bindingComponent, view);
    }
}
