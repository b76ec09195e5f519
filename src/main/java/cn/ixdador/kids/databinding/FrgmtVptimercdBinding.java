/*
 * Gives typed access to the frgmt_vptimercd layout: an avatar ImageView, two TextViews, a
 * RelativeLayout, a text TextView, a button and a FrameLayout under a root LinearLayout. The
 * static map assigns each id a slot, the constructor casts each slot to its field and schedules a
 * rebind, and bind checks the root tag first. With no variables, executeBindings only clears the
 * dirty flag. Filling the views and wiring the button are left to the caller.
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixdador.kids.R;

/** Binding for frgmt_vptimercd (views only; the ViewStubs are looked up by id). */
public class FrgmtVptimercdBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Seven ids take slots 1 to 7 in layout order; slot 0 is the root LinearLayout.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.ivReleaseParAvatar, 1);
        sViewsWithIds.put(R.id.tvReleaseParName, 2);
        sViewsWithIds.put(R.id.tvReleaseDate, 3);
        sViewsWithIds.put(R.id.rlShare, 4);
        sViewsWithIds.put(R.id.tvTextCont, 5);
        sViewsWithIds.put(R.id.btnPlayVoice, 6);
        sViewsWithIds.put(R.id.flImgs, 7);
    }
    // views
    public final ImageView ivReleaseParAvatar;
    public final TextView tvReleaseParName;
    public final TextView tvReleaseDate;
    /**
     * Exposed as a RelativeLayout, so callers can treat the share area as a container or a click
     * target.
     */
    public final RelativeLayout rlShare;
    public final TextView tvTextCont;
    public final Button btnPlayVoice;
    /**
     * flImgs is a FrameLayout that callers can add image views to.
     */
    public final FrameLayout flImgs;
    private final LinearLayout mboundView0;

    /**
     * Starts with every bit set, so the binding is pending until the first executeBindings.
     */
    private long mDirtyFlags = -1L;

    public FrgmtVptimercdBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Eight slots: the root plus seven mapped ids. A new id in sViewsWithIds needs a matching
        // slot count here.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Removes the root's layout tag; setRootTag below replaces it with this binding.
        this.mboundView0.setTag(null);
        // Each cast must match the widget declared at that id in the layout, or construction fails
        // with a ClassCastException.
        this.ivReleaseParAvatar = (ImageView) bindings[1];
        this.tvReleaseParName = (TextView) bindings[2];
        this.tvReleaseDate = (TextView) bindings[3];
        this.rlShare = (RelativeLayout) bindings[4];
        this.tvTextCont = (TextView) bindings[5];
        this.btnPlayVoice = (Button) bindings[6];
        this.flImgs = (FrameLayout) bindings[7];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Resets to the single flag and asks for a rebind on a later frame.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Non-zero flags mean executeBindings has not yet run since the last invalidation.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any variable id is rejected because none is declared.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so changes never mark this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clears the flags; none of the seven views is updated here.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    public static FrgmtVptimercdBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static FrgmtVptimercdBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil finds this class for R.layout.frgmt_vptimercd and attaches the view to
        // root if requested.
        return DataBindingUtil.<FrgmtVptimercdBinding>inflate(inflater, R.layout.frgmt_vptimercd, root, attachToRoot, bindingComponent);
    }
    public static FrgmtVptimercdBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static FrgmtVptimercdBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates without a parent, so the root gets no container layout params, and bind checks
        // the tag.
        return bind(inflater.inflate(R.layout.frgmt_vptimercd, null, false), bindingComponent);
    }
    public static FrgmtVptimercdBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static FrgmtVptimercdBinding bind(View view, DataBindingComponent bindingComponent) {
        // Views lacking the "layout/frgmt_vptimercd_0" tag throw, including a null tag or a root
        // whose tag was already cleared.
        if (!"layout/frgmt_vptimercd_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FrgmtVptimercdBinding(bindingComponent, view);
    }
}
