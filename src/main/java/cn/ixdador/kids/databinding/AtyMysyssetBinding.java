/*
 * Binds the aty_mysysset layout to a single Boolean, mIsLogin, which decides whether rlLogout is
 * shown. setIsLogin, or setVariable with id 23, stores the value, sets dirty bit 0x1 and requests
 * a rebind; invalidateAll sets bit 0x2. executeBindings takes and clears the bits under the lock
 * and, if either bit was set, turns the Boolean into VISIBLE or GONE for rlLogout. The other views
 * are only exposed as fields for callers to use.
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
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.ixdador.kids.R;

public class AtyMysyssetBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Ids for slots 4 to 7 of the mapped array; slots 0 to 3 are the root and the tag-marked
     * layouts.
     */
    private static final SparseIntArray sViewsWithIds;
    public final ImageView ivRedpoint;
    public final ImageView ivRight;
    private final ScrollView svRoot;
    private final LinearLayout llFirstItem;
    private final LinearLayout llSecondItem;
    /**
     * The only view this binding writes to, through its visibility.
     */
    private final RelativeLayout rlLogout;
    public final TextView tvCacheSize;
    public final TextView tvNowVersion;

    public static AtyMysyssetBinding inflate(LayoutInflater inflater,
                                             ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil
                .getDefaultComponent());
    }

    public static AtyMysyssetBinding inflate(LayoutInflater inflater,
                                             ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<AtyMysyssetBinding>inflate(inflater,
                R.layout.aty_mysysset, root, attachToRoot, bindingComponent);
    }

    public static AtyMysyssetBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static AtyMysyssetBinding inflate(LayoutInflater inflater,
                                             DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.aty_mysysset, null, false),
                bindingComponent);
    }

    public static AtyMysyssetBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static AtyMysyssetBinding bind(View view,
                                          DataBindingComponent bindingComponent) {
        // A view not tagged for aty_mysysset fails here, with the tag it had in the message.
        if (!"layout/aty_mysysset_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:"
                    + view.getTag());
        }
        return new AtyMysyssetBinding(bindingComponent, view);
    }

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ivRight, 4);
        sViewsWithIds.put(R.id.tvCacheSize, 5);
        sViewsWithIds.put(R.id.iv_redpoint, 6);
        sViewsWithIds.put(R.id.tv_nowVersion, 7);
    }

    public AtyMysyssetBinding(DataBindingComponent bindingComponent, View root) {
        // No observable objects are registered, so onFieldChange never has a field to report.
        super(bindingComponent, root, 0);
        // 8 slots: the root at 0, tag-marked views at 1 to 3, and the ids from sViewsWithIds at 4
        // to 7.
        Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes,
                sViewsWithIds);
        this.ivRedpoint = (ImageView) bindings[6];
        this.ivRight = (ImageView) bindings[4];
        this.svRoot = (ScrollView) bindings[0];
        this.svRoot.setTag(null);
        this.llFirstItem = (LinearLayout) bindings[1];
        this.llFirstItem.setTag(null);
        this.llSecondItem = (LinearLayout) bindings[2];
        this.llSecondItem.setTag(null);
        this.rlLogout = (RelativeLayout) bindings[3];
        this.rlLogout.setTag(null);
        this.tvCacheSize = (TextView) bindings[5];
        this.tvNowVersion = (TextView) bindings[7];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // 0x2 is the invalidate-all bit; with 0x1 for isLogin, the mask 0x3 catches either.
            mDirtyFlags = 0x2l;
        }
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
        switch (variableId) {
            case 23:
                // A value that is not a Boolean makes the cast throw; null is accepted and stored.
                setIsLogin((Boolean) variable);
                return true;
        }
        return false;
    }

    public void setIsLogin(Boolean IsLogin) {
        // The Boolean is only stored, not observed, so a new value needs another call to this
        // setter.
        this.mIsLogin = IsLogin;
        synchronized (this) {
            mDirtyFlags |= 0x1l;
        }
        // Reports the change under the same id 23 that setVariable accepts.
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    public Boolean getIsLogin() {
        return mIsLogin;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object,
                                    int fieldId) {
        // Always false, since no local field is registered.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean isLogin = mIsLogin;
        // Starts at 0, which equals View.VISIBLE, so a null isLogin leaves rlLogout shown.
        int isLoginViewVISIBLEViewGONE = 0;

        if ((dirtyFlags & 0x3l) != 0) {
            if ((dirtyFlags & 0x3l) != 0) {
                if (isLogin != null && isLogin) {
                    dirtyFlags |= 0x8l;
                } else {
                    dirtyFlags |= 0x4l;
                }
            }
            // Example: isLogin true gives View.VISIBLE, false gives View.GONE, and null skips this
            // and keeps 0.
            if (isLogin != null) {
                // read isLogin ? View.VISIBLE : View.GONE
                isLoginViewVISIBLEViewGONE = ((isLogin) ? (View.VISIBLE)
                        : (View.GONE));
            }
        }
        // The first invalidateAll also sets a bit in 0x3, so the initial visibility is applied
        // even if setIsLogin was never called.
        if ((dirtyFlags & 0x3l) != 0) {

            this.rlLogout.setVisibility(isLoginViewVISIBLEViewGONE);
        }
    }

    private long mDirtyFlags = -1l;
    private Boolean mIsLogin;
}
