/*
 * Binds the aty_test layout to an observable ModTestAty. Its current index and sum of targets are
 * shown in two text views. setData registers the object in observer slot 0. Field changes then
 * arrive through onFieldChange and onChangeData, which set one dirty bit per field.
 * executeBindings masks those bits so that only the text view whose field changed is read and
 * rewritten. The list and the two other text views are exposed as fields and are not set here.
 */
package cn.ixdador.kids.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixdador.kids.R;
import cn.ixdador.kids.model.ModTestAty;

public class AtyTestBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The list and two text views have only ids and take slots 3 to 5. The root and the two bound
     * text views take slots 0 to 2.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.rvTestCont, 3);
        sViewsWithIds.put(R.id.tvLastCont, 4);
        sViewsWithIds.put(R.id.tvNextCont, 5);
    }

    public final RecyclerView rvTestCont;
    public final TextView tvLastCont;
    public final TextView tvNextCont;
    private final LinearLayout mboundView0;
    private final TextView mboundView1;
    private final TextView mboundView2;
    private ModTestAty mData;
    /**
     * Bits: 0x1 means the whole data object changed, 0x2 field 13, 0x4 field 49, and 0x8 a full
     * refresh. -1 sets them all at creation.
     */
    private long mDirtyFlags = -1;

    public AtyTestBinding(DataBindingComponent bindingComponent, View root) {
        // The 1 reserves one observer slot, which setData fills at index 0.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.rvTestCont = (RecyclerView) bindings[3];
        this.tvLastCont = (TextView) bindings[4];
        this.tvNextCont = (TextView) bindings[5];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // 0x8 is in both masks 0xb and 0xd, so a full refresh rewrites both text views.
                mDirtyFlags = 0x8L;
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
        switch (variableId) {
            case 14:
                setData((ModTestAty) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 is registered, so any other slot is ignored and returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeData((ModTestAty) object, fieldId);
        }
        return false;
    }
    private boolean onChangeData(ModTestAty Data, int fieldId) {
        // Field id 0 stands for a change to the whole object and sets 0x1, which both masks
        // include. Ids 13 and 49 each touch one view. An unlisted field returns false and changes
        // nothing.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
            case 13: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
            case 49: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    public void setData(ModTestAty Data) {
        // Registering before storing moves the listener from any earlier object to this one.
        // Passing null leaves nothing observed.
        updateRegistration(0, Data);
        this.mData = Data;
        synchronized(this) {
            // 0x1 is in both 0xb and 0xd, so a new object refreshes both text views.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }
    public ModTestAty getData() {
        return mData;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        String stringValueOfDataCurrentIndex = null;
        synchronized(this) {
            // The flags are taken and zeroed under the lock, so field changes raised during this
            // pass are kept for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ModTestAty data = mData;
        int dataCurrentIndex = 0;
        String dataSumTargets = null;

        // 0xf covers every bit. It fails only when nothing is pending.
        if ((dirtyFlags & 0xfL) != 0) {


            // 0xb = 0x1 | 0x2 | 0x8. For example, a field-13 change (0x2) passes here but not the
            // 0xd test, so only mboundView1 is updated.
            if ((dirtyFlags & 0xbL) != 0) {

                    // With null data the index stays 0, so the view shows "0".
                    if (data != null) {
                        // read data.currentIndex
                        dataCurrentIndex = data.getCurrentIndex();
                    }

                    // read String.valueOf(data.currentIndex)
                    stringValueOfDataCurrentIndex = String.valueOf(dataCurrentIndex);
            }
            // 0xd = 0x1 | 0x4 | 0x8, so a field-49 change (0x4) lands here and leaves the index
            // text alone.
            if ((dirtyFlags & 0xdL) != 0) {

                    // With null data, dataSumTargets stays null and that null is what the text
                    // view receives.
                    if (data != null) {
                        // read data.sumTargets
                        dataSumTargets = data.getSumTargets();
                    }
            }
        }
        if ((dirtyFlags & 0xbL) != 0) {

            // The same mask as the read above guarantees the string was computed before it is
            // shown.
            TextViewBindingAdapter.setText(this.mboundView1, stringValueOfDataCurrentIndex);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            TextViewBindingAdapter.setText(this.mboundView2, dataSumTargets);
        }
    }
    public static AtyTestBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static AtyTestBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<AtyTestBinding>inflate(inflater, R.layout.aty_test, root, attachToRoot, bindingComponent);
    }
    public static AtyTestBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static AtyTestBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.aty_test, null, false), bindingComponent);
    }
    public static AtyTestBinding bind(android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static AtyTestBinding bind(android.view.View view, DataBindingComponent bindingComponent) {
        // Only a root tagged with the aty_test layout tag is accepted. Any other tag throws with
        // that tag in the message.
        if (!"layout/aty_test_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new AtyTestBinding(bindingComponent, view);
    }
}
