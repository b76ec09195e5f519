/*
 * Gives typed handles to the fourteen id-bearing views of aty_writetimercd, grouped in the layout
 * as a child switcher, a text field, an image grid and a block of audio capture controls. The
 * layout declares no variables, so the binding only maps views and tracks a dirty flag. Every
 * inflate overload ends at DataBindingUtil or at bind, which checks the root tag before the
 * constructor casts each slot. Callers own all view behaviour: listeners, adapters and visibility
 * are set outside this code.
 */
package cn.ixdador.kids.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixdador.kids.R;

/** Binding for aty_writetimercd (views only, no variables). */
public class AtyWritetimercdBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The order of the put calls sets each view's slot, running from 1 for rlSwitchKid to 14 for
     * ivDelCapturedAudio; slot 0 holds the root.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.rlSwitchKid, 1);
        sViewsWithIds.put(R.id.ivSelectedChild, 2);
        sViewsWithIds.put(R.id.tvFirst, 3);
        sViewsWithIds.put(R.id.etInputReminiscenceCont, 4);
        sViewsWithIds.put(R.id.gvSelectedImg, 5);
        sViewsWithIds.put(R.id.ivAudioCaptureIcon, 6);
        sViewsWithIds.put(R.id.ivLeft, 7);
        sViewsWithIds.put(R.id.ivRight, 8);
        sViewsWithIds.put(R.id.tvAudioCaptureLenth, 9);
        sViewsWithIds.put(R.id.tvAudioCaptureCancel, 10);
        sViewsWithIds.put(R.id.tvAudioCaptureConfirm, 11);
        sViewsWithIds.put(R.id.flRcdedVoidce, 12);
        sViewsWithIds.put(R.id.tvRcdedVoidceLenth, 13);
        sViewsWithIds.put(R.id.ivDelCapturedAudio, 14);
    }
    // views
    public final RelativeLayout rlSwitchKid;
    public final ImageView ivSelectedChild;
    public final TextView tvFirst;
    public final EditText etInputReminiscenceCont;
    public final GridView gvSelectedImg;
    public final ImageView ivAudioCaptureIcon;
    public final ImageView ivLeft;
    public final ImageView ivRight;
    public final TextView tvAudioCaptureLenth;
    public final TextView tvAudioCaptureCancel;
    public final TextView tvAudioCaptureConfirm;
    public final FrameLayout flRcdedVoidce;
    public final TextView tvRcdedVoidceLenth;
    public final ImageView ivDelCapturedAudio;
    private final LinearLayout mboundView0;

    /**
     * Holds -1 only until the constructor's invalidateAll sets it to 1.
     */
    private long mDirtyFlags = -1L;

    public AtyWritetimercdBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The count 15 is the root plus the fourteen mapped ids; adding a view to sViewsWithIds
        // without raising this count would put its slot outside the array.
        final Object[] bindings = mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        // The root is the only tagged view, so only its marker tag is cleared; the other views are
        // found by id.
        this.mboundView0.setTag(null);
        // Each cast depends on the view type declared in the layout; changing, for example,
        // rlSwitchKid to another layout class makes this line throw a ClassCastException.
        this.rlSwitchKid = (RelativeLayout) bindings[1];
        this.ivSelectedChild = (ImageView) bindings[2];
        this.tvFirst = (TextView) bindings[3];
        this.etInputReminiscenceCont = (EditText) bindings[4];
        this.gvSelectedImg = (GridView) bindings[5];
        this.ivAudioCaptureIcon = (ImageView) bindings[6];
        this.ivLeft = (ImageView) bindings[7];
        this.ivRight = (ImageView) bindings[8];
        this.tvAudioCaptureLenth = (TextView) bindings[9];
        this.tvAudioCaptureCancel = (TextView) bindings[10];
        this.tvAudioCaptureConfirm = (TextView) bindings[11];
        // flRcdedVoidce is a FrameLayout container and is cast as one, unlike the ImageView and
        // TextView slots around it.
        this.flRcdedVoidce = (FrameLayout) bindings[12];
        this.tvRcdedVoidceLenth = (TextView) bindings[13];
        this.ivDelCapturedAudio = (ImageView) bindings[14];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Raising the single bit makes hasPendingBindings true until the rebind pass
                // clears it.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Returns true from construction or invalidateAll until executeBindings has run.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable ids exist for this layout, so every call returns false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // The pass has nothing to write into the fourteen views, so clearing the flag under the
        // lock is all it does.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    public static AtyWritetimercdBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static AtyWritetimercdBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates into the given parent and, if attachToRoot is true, adds the
        // root to it.
        return DataBindingUtil.<AtyWritetimercdBinding>inflate(inflater, R.layout.aty_writetimercd, root, attachToRoot, bindingComponent);
    }
    public static AtyWritetimercdBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static AtyWritetimercdBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflating without a parent leaves the root detached, and bind then checks its tag.
        return bind(inflater.inflate(R.layout.aty_writetimercd, null, false), bindingComponent);
    }
    public static AtyWritetimercdBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static AtyWritetimercdBinding bind(View view, DataBindingComponent bindingComponent) {
        // A root without the aty_writetimercd marker tag causes a RuntimeException, which stops
        // the constructor from casting views of another layout.
        if (!"layout/aty_writetimercd_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new AtyWritetimercdBinding(bindingComponent, view);
    }
}
