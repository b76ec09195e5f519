/*
 * Wraps the aty_guide layout, a RelativeLayout root holding the ViewPager vpSplash, the
 * CirclePageIndicator vpiSplash and the LinearLayout llBtmBar. These are exposed as final fields
 * for the owning screen to wire up. Every inflate and bind overload ends in the constructor, which
 * maps the views once, records the binding on the root and requests a rebind. The layout has no
 * variables, so the dirty flag only marks a pending pass, and executeBindings only clears it.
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
import android.widget.RelativeLayout;

import cn.ixdador.kids.R;

import com.viewpagerindicator.CirclePageIndicator;

/**
 * Binding for the aty_guide layout: the guide pages, their indicator and the bottom buttons bar.
 */
public class AtyGuideBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to array slots: vpSplash 1, vpiSplash 2, llBtmBar 3, with the root always at
     * 0.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.vpSplash, 1);
        sViewsWithIds.put(R.id.vpiSplash, 2);
        sViewsWithIds.put(R.id.llBtmBar, 3);
    }
    // views
    public final LinearLayout llBtmBar;
    private final RelativeLayout mboundView0;
    public final CirclePageIndicator vpiSplash;
    public final ViewPager vpSplash;

    /**
     * Every bit set initially; invalidateAll in the constructor replaces it with 0x1.
     */
    private long mDirtyFlags = -1L;

    public AtyGuideBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Size 4 is the root plus the three id-mapped views.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        // Fields are filled by slot number, not by the order in the static block. The id-mapped
        // views keep their tags; only the tag-located root is cleared below.
        this.llBtmBar = (LinearLayout) bindings[3];
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.vpiSplash = (CirclePageIndicator) bindings[2];
        this.vpSplash = (ViewPager) bindings[1];
        setRootTag(root);
        // Leaves one pending pass, so hasPendingBindings reports true until executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The single bit this binding uses.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Read under the lock so it agrees with a concurrent invalidateAll or executeBindings.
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
        // Nothing is bound to variables, so the pass only resets the flag.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    public static AtyGuideBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static AtyGuideBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<AtyGuideBinding>inflate(inflater, R.layout.aty_guide, root, attachToRoot, bindingComponent);
    }
    public static AtyGuideBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with no parent, so the root's XML layout params are not resolved, then checks the
     * tag in bind.
     */
    public static AtyGuideBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.aty_guide, null, false), bindingComponent);
    }
    public static AtyGuideBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static AtyGuideBinding bind(View view, DataBindingComponent bindingComponent) {
        // Rejects any view not carrying exactly this layout tag, reporting the tag it found.
        if (!"layout/aty_guide_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new AtyGuideBinding(bindingComponent, view);
    }
}
