/*
 * Data binding class for the child details layout: it maps the layout's views into fields and
 * writes one ModChild's name, gender, birthday and relation into four TextViews. setChild stores
 * the child, listens to its property changes as local field 0 and schedules a rebind. Later
 * property events arrive through onFieldChange and onChangeChild, which turn them into dirty bits.
 * executeBindings then takes and clears those bits and refreshes only the TextViews whose bits are
 * set.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.ixdador.kids.R;
import cn.ixdador.kids.model.ModChild;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Binding for the aty_childinfodetails layout: shows the child's name, gender, birthday and relation.
 */
public class AtyChildinfodetailsBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Views with an id but no expression take slots 5 to 13; slots 1 to 4 are the four bound
        // TextViews, found through their binding tags.
        sViewsWithIds.put(R.id.ivChildAvatar, 5);
        sViewsWithIds.put(R.id.etName, 6);
        sViewsWithIds.put(R.id.rgChildGender, 7);
        sViewsWithIds.put(R.id.rbMale, 8);
        sViewsWithIds.put(R.id.rbFemale, 9);
        sViewsWithIds.put(R.id.ivParAvatar, 10);
        sViewsWithIds.put(R.id.tvParName, 11);
        sViewsWithIds.put(R.id.tvFrom, 12);
        sViewsWithIds.put(R.id.ivInviteRight, 13);
    }
    // views
    public final EditText etName;
    public final CircleImageView ivChildAvatar;
    public final ImageView ivInviteRight;
    public final CircleImageView ivParAvatar;
    private final LinearLayout mboundView0;
    private final TextView mboundView3;
    public final RadioButton rbFemale;
    public final RadioButton rbMale;
    public final RadioGroup rgChildGender;
    public final TextView tvFrom;
    public final TextView tvGender;
    public final TextView tvName;
    public final TextView tvParName;
    public final TextView tvRelation;
    // variables
    private ModChild mChild;

    /**
     * 0x1 child set, 0x2 childBirth (8), 0x4 childGender (9), 0x8 childName (11), 0x10 invalidate all.
     */
    private long mDirtyFlags = -1L;

    public AtyChildinfodetailsBinding(DataBindingComponent bindingComponent, View root) {
        // 1 is the number of observed local fields: only the child, as field 0.
        super(bindingComponent, root, 1);
        // 14 slots: the root at 0, the bound TextViews at 1 to 4 and the id-only views at 5 to 13.
        final Object[] bindings = mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds);
        this.etName = (EditText) bindings[6];
        this.ivChildAvatar = (CircleImageView) bindings[5];
        this.ivInviteRight = (ImageView) bindings[13];
        this.ivParAvatar = (CircleImageView) bindings[10];
        this.mboundView0 = (LinearLayout) bindings[0];
        // The root and the bound views have their tags cleared once they are mapped.
        this.mboundView0.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.rbFemale = (RadioButton) bindings[9];
        this.rbMale = (RadioButton) bindings[8];
        this.rgChildGender = (RadioGroup) bindings[7];
        this.tvFrom = (TextView) bindings[12];
        this.tvGender = (TextView) bindings[2];
        this.tvGender.setTag(null);
        this.tvName = (TextView) bindings[1];
        this.tvName.setTag(null);
        this.tvParName = (TextView) bindings[11];
        this.tvRelation = (TextView) bindings[4];
        this.tvRelation.setTag(null);
        setRootTag(root);
        // Overwrites the initial -1L with 0x10, so the first pass sets all four texts.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            // 7 is the child variable's id; any other id returns false.
            case 7 :
                setChild((ModChild) variable);
                return true;
        }
        return false;
    }

    public void setChild(ModChild Child) {
        // Moves the property listener to the new child and drops the old one; a null child means
        // no listening.
        updateRegistration(0, Child);
        this.mChild = Child;
        synchronized(this) {
            // 0x1 dirties every text, since all four masks in executeBindings include it.
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that its child variable changed.
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    public ModChild getChild() {
        return mChild;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeChild((ModChild) object, fieldId);
        }
        return false;
    }
    /**
     * Maps the child's property ids to dirty bits; an unknown id returns false and adds no bit, so
     * nothing is rebound for it.
     */
    private boolean onChangeChild(ModChild Child, int fieldId) {
        long flag;
        switch (fieldId) {
            // Field id 0 is the all-properties event, so like setChild it dirties every text.
            case 0 : flag = 0x1L; break;
            case 8 : flag = 0x2L; break;
            case 9 : flag = 0x4L; break;
            case 11 : flag = 0x8L; break;
            default : return false;
        }
        synchronized(this) {
                mDirtyFlags |= flag;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and reset under the lock, so a change that arrives while views are being
            // set starts a new pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ModChild child = mChild;
        // 0x19 holds the child, name and invalidate bits. A name change sets 0x8: 0x8 & 0x19 is
        // non-zero but 0x8 & 0x15 is 0, so only tvName is updated.
        if ((dirtyFlags & 0x19L) != 0) {
            // A null child clears the text.
            TextViewBindingAdapter.setText(this.tvName, child != null ? child.getChildName() : null);
        }
        if ((dirtyFlags & 0x15L) != 0) {
            TextViewBindingAdapter.setText(this.tvGender, child != null ? child.getChildGender() : null);
        }
        if ((dirtyFlags & 0x13L) != 0) {
            // The birthday goes to the id-less TextView in slot 3.
            TextViewBindingAdapter.setText(this.mboundView3, child != null ? child.getChildBirth() : null);
        }
        if ((dirtyFlags & 0x11L) != 0) {
            // 0x11 holds no property bit, so the relation text changes only when the child is set
            // again or everything is invalidated.
            TextViewBindingAdapter.setText(this.tvRelation, child != null ? child.getChildRelationShip() : null);
        }
    }

    public static AtyChildinfodetailsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static AtyChildinfodetailsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<AtyChildinfodetailsBinding>inflate(inflater, R.layout.aty_childinfodetails, root, attachToRoot, bindingComponent);
    }
    public static AtyChildinfodetailsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static AtyChildinfodetailsBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflated without a parent, then checked and wrapped by bind.
        return bind(inflater.inflate(R.layout.aty_childinfodetails, null, false), bindingComponent);
    }
    public static AtyChildinfodetailsBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static AtyChildinfodetailsBinding bind(View view, DataBindingComponent bindingComponent) {
        // Rejects any view not inflated from this layout.
        if (!"layout/aty_childinfodetails_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new AtyChildinfodetailsBinding(bindingComponent, view);
    }
}
