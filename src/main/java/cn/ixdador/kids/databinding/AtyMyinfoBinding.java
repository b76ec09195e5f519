/*
 * Keeps the views of the aty_myinfo layout in step with one observable ModMyInfo object held in
 * mData. setData, or setVariable with id 14, registers that object for change callbacks and marks
 * it dirty. Later callbacks arrive in onFieldChange and onChangeData, which set one bit of
 * mDirtyFlags per changed property. executeBindings then takes and clears those bits under the
 * lock, rereads only the getters whose bits are set, and writes each value into its TextView. Bit
 * 0x1 stands for the whole object and 0x80 for invalidateAll, so either one refreshes all six text
 * views.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.ixdador.kids.R;
import cn.ixdador.kids.model.ModMyInfo;

import de.hdodenhof.circleimageview.CircleImageView;

public class AtyMyinfoBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the ids of views that are only looked up, never written, to slots 8 to 15 of the mapped
     * array.
     */
    private static final SparseIntArray sViewsWithIds;
    public final RelativeLayout bindedMobilePhone;
    public final CircleImageView ivParAvatar;
    public final ImageView ivParBindedMobile;
    public final ImageView ivParCity;
    public final ImageView ivParGender;
    public final ImageView ivParNickName;
    public final ImageView ivParSignature;
    /**
     * Slots 0 to 7 hold the root and the tag-marked views; the constructor clears their tags after
     * mapping.
     */
    private final ScrollView svRoot;
    private final LinearLayout llInfo;
    private final TextView tvNickName;
    private final TextView tvGender;
    private final TextView tvCity;
    private final TextView tvSignature;
    private final TextView tvModOrBindPhone;
    public final RelativeLayout rlModPasswd;
    public final TextView tvParBindedMobile;

    public static AtyMyinfoBinding inflate(LayoutInflater inflater,
                                           ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil
                .getDefaultComponent());
    }

    public static AtyMyinfoBinding inflate(LayoutInflater inflater,
                                           ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<AtyMyinfoBinding>inflate(inflater,
                R.layout.aty_myinfo, root, attachToRoot, bindingComponent);
    }

    public static AtyMyinfoBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static AtyMyinfoBinding inflate(LayoutInflater inflater,
                                           DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.aty_myinfo, null, false),
                bindingComponent);
    }

    public static AtyMyinfoBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static AtyMyinfoBinding bind(View view,
                                        DataBindingComponent bindingComponent) {
        if (!"layout/aty_myinfo_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:"
                    + view.getTag());
        }
        return new AtyMyinfoBinding(bindingComponent, view);
    }

    static {
        sViewsWithIds = new SparseIntArray();
        // Slot numbers here must agree with the casts in the constructor; slots 0 to 7 come from
        // tags, so these start at 8.
        sViewsWithIds.put(R.id.ivParAvatar, 8);
        sViewsWithIds.put(R.id.ivParNickName, 9);
        sViewsWithIds.put(R.id.ivParGender, 10);
        sViewsWithIds.put(R.id.ivParCity, 11);
        sViewsWithIds.put(R.id.ivParSignature, 12);
        sViewsWithIds.put(R.id.bindedMobilePhone, 13);
        sViewsWithIds.put(R.id.ivParBindedMobile, 14);
        sViewsWithIds.put(R.id.rlModPasswd, 15);
    }

    public AtyMyinfoBinding(DataBindingComponent bindingComponent, View root) {
        // The 1 reserves one observed local field, used by updateRegistration(0, ...) for the
        // ModMyInfo.
        super(bindingComponent, root, 1);
        // Returns 16 slots: 0 to 7 for the root and tag-marked views, 8 to 15 for the ids in
        // sViewsWithIds.
        Object[] bindings = mapBindings(bindingComponent, root, 16, sIncludes,
                sViewsWithIds);
        this.bindedMobilePhone = (RelativeLayout) bindings[13];
        this.ivParAvatar = (CircleImageView) bindings[8];
        this.ivParBindedMobile = (ImageView) bindings[14];
        this.ivParCity = (ImageView) bindings[11];
        this.ivParGender = (ImageView) bindings[10];
        this.ivParNickName = (ImageView) bindings[9];
        this.ivParSignature = (ImageView) bindings[12];
        this.svRoot = (ScrollView) bindings[0];
        // Each tag-marked view gets its tag cleared once it has been mapped.
        this.svRoot.setTag(null);
        this.llInfo = (LinearLayout) bindings[1];
        this.llInfo.setTag(null);
        this.tvNickName = (TextView) bindings[2];
        this.tvNickName.setTag(null);
        this.tvGender = (TextView) bindings[3];
        this.tvGender.setTag(null);
        this.tvCity = (TextView) bindings[4];
        this.tvCity.setTag(null);
        this.tvSignature = (TextView) bindings[5];
        this.tvSignature.setTag(null);
        this.tvModOrBindPhone = (TextView) bindings[6];
        this.tvModOrBindPhone.setTag(null);
        this.rlModPasswd = (RelativeLayout) bindings[15];
        this.tvParBindedMobile = (TextView) bindings[7];
        this.tvParBindedMobile.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // 0x80 is the invalidate-all bit, and every mask in executeBindings includes it, so
            // all six texts are rewritten even while mData is null.
            mDirtyFlags = 128l;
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
            // Id 14 is the same id setData reports through notifyPropertyChanged; a value that is
            // not a ModMyInfo makes the cast throw, while null passes through.
            case 14:
                setData((ModMyInfo) variable);
                return true;
        }
        return false;
    }

    public void setData(ModMyInfo Data) {
        // Points local field 0's listener at Data so its property changes come back through
        // onFieldChange.
        updateRegistration(0, Data);
        this.mData = Data;
        synchronized (this) {
            // Bit 0x1 means the whole object changed, and every field mask in executeBindings
            // includes it.
            mDirtyFlags |= 0x1l;
        }
        notifyPropertyChanged(14);
        // Schedules executeBindings; several setter calls before it runs merge into one pass
        // because the bits accumulate.
        super.requestRebind();
    }

    public ModMyInfo getData() {
        return mData;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object,
                                    int fieldId) {
        switch (localFieldId) {
            case 0:
                // Local field 0 is the only registered field, the ModMyInfo from setData.
                return onChangeData((ModMyInfo) object, fieldId);
        }
        return false;
    }

    private boolean onChangeData(ModMyInfo Data, int fieldId) {
        // Field id 0 signals that any property may have changed, so only the whole-object bit is
        // set; each named field id below maps to one text view's bit.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1l;
            }
            return true;
        } else if (fieldId == 30) {
            // parCity
            synchronized (this) {
                // Example: a city change sets 0x8, and only the city mask 0x89 matches it, so only
                // tvCity is reread and rewritten.
                mDirtyFlags |= 0x8l;
            }
            return true;
        } else if (fieldId == 31) {
            // parGender
            synchronized (this) {
                mDirtyFlags |= 0x4l;
            }
            return true;
        } else if (fieldId == 32) {
            // parModOrBindPhoneNumber
            synchronized (this) {
                mDirtyFlags |= 0x20l;
            }
            return true;
        } else if (fieldId == 33) {
            // parNickName
            synchronized (this) {
                mDirtyFlags |= 0x2l;
            }
            return true;
        } else if (fieldId == 34) {
            // parPhoneNumber
            synchronized (this) {
                mDirtyFlags |= 0x40l;
            }
            return true;
        } else if (fieldId == 35) {
            // parSignature
            synchronized (this) {
                mDirtyFlags |= 0x10l;
            }
            return true;
        }
        // An unknown field id returns false and sets no bit, so no view is refreshed.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Taking and zeroing under the lock means changes that arrive during the view writes
            // set fresh bits for the next pass instead of being lost.
            mDirtyFlags = 0;
        }
        java.lang.String dataParPhoneNumber = null;
        java.lang.String dataParNickName = null;
        java.lang.String dataParGender = null;
        java.lang.String dataParSignature = null;
        // Read once into a local so the whole pass uses the same object even if setData runs
        // meanwhile.
        cn.ixdador.kids.model.ModMyInfo data = mData;
        java.lang.String dataParModOrBindPhoneNumber = null;
        java.lang.String dataParCity = null;

        // 0xff covers every bit, so this block is skipped only when nothing is dirty.
        if ((dirtyFlags & 0xffl) != 0) {


            // Each mask is the property's own bit plus 0x1 and 0x80; here 0x40 for the phone
            // number gives 0xc1.
            if ((dirtyFlags & 0xc1l) != 0) {

                    // With no data the string stays null, so the matching view is given null text.
                    if (data != null) {
                        // read data.parPhoneNumber
                        dataParPhoneNumber = data.getParPhoneNumber();
                    }
            }
            if ((dirtyFlags & 0x83l) != 0) {

                    if (data != null) {
                        // read data.parNickName
                        dataParNickName = data.getParNickName();
                    }
            }
            if ((dirtyFlags & 0x85l) != 0) {

                    if (data != null) {
                        // read data.parGender
                        dataParGender = data.getParGender();
                    }
            }
            if ((dirtyFlags & 0x91l) != 0) {

                    if (data != null) {
                        // read data.parSignature
                        dataParSignature = data.getParSignature();
                    }
            }
            if ((dirtyFlags & 0xa1l) != 0) {

                    if (data != null) {
                        // read data.parModOrBindPhoneNumber
                        dataParModOrBindPhoneNumber = data.getParModOrBindPhoneNumber();
                    }
            }
            if ((dirtyFlags & 0x89l) != 0) {

                    if (data != null) {
                        // read data.parCity
                        dataParCity = data.getParCity();
                    }
            }
        }
        // The writes use the same masks as the reads, so a view is touched only when its value was
        // just read.
        if ((dirtyFlags & 0x83l) != 0) {

            TextViewBindingAdapter.setText(this.tvNickName, dataParNickName);
        }
        if ((dirtyFlags & 0x85l) != 0) {

            TextViewBindingAdapter.setText(this.tvGender, dataParGender);
        }
        if ((dirtyFlags & 0x89l) != 0) {

            TextViewBindingAdapter.setText(this.tvCity, dataParCity);
        }
        if ((dirtyFlags & 0x91l) != 0) {

            TextViewBindingAdapter.setText(this.tvSignature, dataParSignature);
        }
        if ((dirtyFlags & 0xa1l) != 0) {

            TextViewBindingAdapter.setText(this.tvModOrBindPhone, dataParModOrBindPhoneNumber);
        }
        if ((dirtyFlags & 0xc1l) != 0) {

            TextViewBindingAdapter.setText(this.tvParBindedMobile, dataParPhoneNumber);
        }
    }

    private long mDirtyFlags = -1l;
    private ModMyInfo mData;
}
