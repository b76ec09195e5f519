/*
 * Data binding class for the aty_addchild layout: it maps the layout's views into fields and shows
 * the birth date of a bound ModChild in an unnamed TextView. setData registers the child as
 * observed object 0, so later property changes come back through onFieldChange, set bits in
 * mDirtyFlags and request a rebind. executeBindings then takes and clears those bits under the
 * lock and rewrites the text when any of them is set.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.ixdador.kids.R;
import cn.ixdador.kids.model.ModChild;

import de.hdodenhof.circleimageview.CircleImageView;

public class AtyAddchildBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array; slots 0 to 2 are the unnamed bound
     * views, which have no entry here.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.ivChildAvatar, 3);
        sViewsWithIds.put(R.id.rgRelation, 4);
        sViewsWithIds.put(R.id.rbMother, 5);
        sViewsWithIds.put(R.id.rbFather, 6);
        sViewsWithIds.put(R.id.etNickName, 7);
        sViewsWithIds.put(R.id.rgChildGender, 8);
        sViewsWithIds.put(R.id.rbMale, 9);
        sViewsWithIds.put(R.id.rbFemale, 10);
        sViewsWithIds.put(R.id.btnSave, 11);
    }
    // views
    public final Button btnSave;
    public final EditText etNickName;
    public final CircleImageView ivChildAvatar;
    private final LinearLayout mboundView0;
    private final LinearLayout mboundView1;
    private final TextView mboundView2;
    public final RadioButton rbFather;
    public final RadioButton rbFemale;
    public final RadioButton rbMale;
    public final RadioButton rbMother;
    public final RadioGroup rgChildGender;
    public final RadioGroup rgRelation;
    // variables
    private ModChild mData;

    /**
     * Bit 0x1 marks a new or wholly changed data object, 0x2 a change of its field id 8, and 0x4 a
     * full invalidate; -1 starts with every bit set.
     */
    private long mDirtyFlags = -1L;
    public AtyAddchildBinding(DataBindingComponent bindingComponent, View root) {
        // The 1 is the number of observed local fields, matching the single slot used by setData.
        super(bindingComponent, root, 1);
        // 12 is the number of view slots, indexes 0 to 11.
        final Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        this.btnSave = (Button) bindings[11];
        this.etNickName = (EditText) bindings[7];
        this.ivChildAvatar = (CircleImageView) bindings[3];
        this.mboundView0 = (LinearLayout) bindings[0];
        // The tag held a binding marker used only while mapping; it is cleared once the view is
        // captured.
        this.mboundView0.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.rbFather = (RadioButton) bindings[6];
        this.rbFemale = (RadioButton) bindings[10];
        this.rbMale = (RadioButton) bindings[9];
        this.rbMother = (RadioButton) bindings[5];
        this.rgChildGender = (RadioGroup) bindings[8];
        this.rgRelation = (RadioGroup) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 forces executeBindings to refresh the text even when no data was set.
                mDirtyFlags = 0x4L;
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        switch (variableId) {
            case 14 :
                setData((ModChild) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setData(ModChild Data) {
        // Registers Data as observed slot 0, replacing any earlier child, so its change notices
        // are routed to onChangeData.
        updateRegistration(0, Data);
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }
    public ModChild getData() {
        return mData;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeData((ModChild) object, fieldId);
        }
        return false;
    }
    private boolean onChangeData(ModChild Data, int fieldId) {
        // Field id 0 stands for all properties changing at once, and it is folded into the same
        // bit as a new object.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 8) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and then zeroing inside the lock means a change that arrives during the
            // rebind sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String dataChildBirth = null;
        ModChild data = mData;

        // 0x7 tests all three bits; a null data object leaves dataChildBirth null, and the text is
        // set to null.
        if ((dirtyFlags & 0x7L) != 0) {


            if (data != null) {
                // read Data.childBirth
                dataChildBirth = data.getChildBirth();
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView2, dataChildBirth);
        }
    }
    public static AtyAddchildBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static AtyAddchildBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // Inflates through DataBindingUtil, which builds this binding for the aty_addchild layout.
        return DataBindingUtil.<AtyAddchildBinding>inflate(inflater, cn.ixdador.kids.R.layout.aty_addchild, root, attachToRoot, bindingComponent);
    }
    public static AtyAddchildBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static AtyAddchildBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(cn.ixdador.kids.R.layout.aty_addchild, null, false), bindingComponent);
    }
    public static AtyAddchildBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static AtyAddchildBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root tagged "layout/aty_addchild_0" is accepted; any other view throws before a
        // binding is made.
        if (!"layout/aty_addchild_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new AtyAddchildBinding(bindingComponent, view);
    }
}
