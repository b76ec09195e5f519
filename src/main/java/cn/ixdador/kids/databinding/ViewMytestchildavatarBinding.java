/*
 * Binds the view_mytestchildavatar layout to one observable ModChild. The child's name fills a
 * TextView, and its selection state sets both that text's color and the visibility of a check
 * image. setChild, and the child's own property callbacks routed through onFieldChange, OR bits
 * into mDirtyFlags and request a rebind. executeBindings then snapshots and clears those bits and
 * updates only the views that depend on them: 0x1 means a new child, 0x2 its name, 0x4 its
 * selection, and 0x8 a full invalidate.
 */
package cn.ixdador.kids.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.DynamicUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixdador.kids.R;
import cn.ixdador.kids.model.ModChild;

import de.hdodenhof.circleimageview.CircleImageView;

public class ViewMytestchildavatarBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Only the avatar is looked up by id, into slot 3. The root, the name text and the check
        // image are found by their tags and fill slots 0, 1 and 2.
        sViewsWithIds.put(R.id.ivChildAvatar, 3);
    }
    // views
    public final CircleImageView ivChildAvatar;
    public final LinearLayout llRoot;
    private final TextView mTvChildName;
    private final ImageView mIvSelected;
    // variables
    private ModChild mChild;

    private long mDirtyFlags = -1L;
    public ViewMytestchildavatarBinding(DataBindingComponent bindingComponent, View root) {
        // The 1 reserves a single observable slot, which setChild fills with updateRegistration(0,
        // ...).
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.ivChildAvatar = (CircleImageView) bindings[3];
        this.llRoot = (LinearLayout) bindings[0];
        this.llRoot.setTag(null);
        this.mTvChildName = (TextView) bindings[1];
        this.mTvChildName.setTag(null);
        this.mIvSelected = (ImageView) bindings[2];
        this.mIvSelected.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the invalidate bit, and every mask tested in executeBindings (0xf, 0xd,
                // 0xb) contains it, so both the name and the selection views are refreshed.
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
            // child
            case 7 :
                setChild((ModChild) variable);
                break;
            default:
                // Unknown ids return false so the caller can tell that nothing was set.
                variableSet = false;
                break;
            }
            return variableSet;
    }

    public void setChild(ModChild Child) {
        // Registers this child in observable slot 0 and unregisters the previous one, so the new
        // child's property changes arrive in onFieldChange with localFieldId 0.
        updateRegistration(0, Child);
        this.mChild = Child;
        synchronized(this) {
            // 0x1 matches all three masks in executeBindings, so a new child refreshes the name,
            // color and check image together.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        // The rebind that runs executeBindings is scheduled through the base class.
        super.requestRebind();
    }
    public ModChild getChild() {
        return mChild;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0, the registered child, is the only observed field; other slots return false.
        switch (localFieldId) {
            case 0 :
                return onChangeChild((ModChild) object, fieldId);
        }
        return false;
    }
    private boolean onChangeChild(ModChild Child, int fieldId) {
        // Returning true makes the base class request a rebind. Field id 0 dirties the whole
        // child, while 10 and 11 dirty just the selection or the name, and any other property id
        // is ignored.
        switch (fieldId) {
            // whole object changed
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
            // selection state changed
            case 10: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
            // name changed
            case 11: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int childChildIsSelectedViewVISIBLEViewINVISIBLE = 0;
        boolean childChildIsSelected = false;
        String childChildName = null;
        int tvChildNameAndroidColorBlackTxtTvChildNameAndroidColorYellowTxt = 0;

        ModChild child = mChild;

        // 0xf covers all four input bits; with none set, nothing is read and no view is touched.
        if ((dirtyFlags & 0xfL) != 0) {
            // 0xd is 0x1, 0x4 and 0x8 combined. A name-only change, flags 0x2, skips the selection
            // work because 0x2 & 0xd is 0.
            if ((dirtyFlags & 0xdL) != 0) {
                // With a null child, childChildIsSelected stays false, so the text gets Black_Txt
                // and the check image becomes INVISIBLE.
                if (child != null) {
                    // read child.childIsSelected
                    childChildIsSelected = child.isChildIsSelected();
                }
                // Bits 0x10 to 0x80 are ORed only into the local snapshot, so they never reach
                // mDirtyFlags or hasPendingBindings.
                if((dirtyFlags & 0xdL) != 0) {
                    if(childChildIsSelected) {
                            dirtyFlags |= 0x20L;
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                            dirtyFlags |= 0x40L;
                    }
                }

                // read child.childIsSelected ? View.VISIBLE : View.INVISIBLE
                childChildIsSelectedViewVISIBLEViewINVISIBLE = ((childChildIsSelected) ? (View.VISIBLE) : (View.INVISIBLE));
                // read child.childIsSelected ? @color/Yellow_Txt : @color/Black_Txt
                tvChildNameAndroidColorBlackTxtTvChildNameAndroidColorYellowTxt = ((childChildIsSelected) ? (DynamicUtil.getColorFromResource(getRoot(), R.color.Yellow_Txt)) : (DynamicUtil.getColorFromResource(getRoot(), R.color.Black_Txt)));
            }
            // 0xb is 0x1, 0x2 and 0x8 combined. For example, a selection-only change gives flags
            // 0x4, and 0x4 & 0xb is 0, so the name is neither re-read nor reset. A null child
            // leaves the name null.
            if ((dirtyFlags & 0xbL) != 0 && child != null) {
                // read child.childName
                childChildName = child.getChildName();
            }
        }
        if ((dirtyFlags & 0xbL) != 0) {
            // For example, setChild followed by a name callback gives flags 0x3; 0x3 & 0xb is 0x3,
            // so the name is set here, and 0x3 & 0xd is 0x1, so the block below runs as well.
            TextViewBindingAdapter.setText(this.mTvChildName, childChildName);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // Color and visibility come from the same selection value, so they are always written
            // together.
            this.mTvChildName.setTextColor(tvChildNameAndroidColorBlackTxtTvChildNameAndroidColorYellowTxt);
            this.mIvSelected.setVisibility(childChildIsSelectedViewVISIBLEViewINVISIBLE);
        }
    }
    public static ViewMytestchildavatarBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ViewMytestchildavatarBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ViewMytestchildavatarBinding>inflate(inflater, R.layout.view_mytestchildavatar, root, attachToRoot, bindingComponent);
    }
    public static ViewMytestchildavatarBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ViewMytestchildavatarBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.view_mytestchildavatar, null, false), bindingComponent);
    }
    public static ViewMytestchildavatarBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ViewMytestchildavatarBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root must carry the tag layout/view_mytestchildavatar_0, or this throws before any
        // slot is cast.
        if (!"layout/view_mytestchildavatar_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ViewMytestchildavatarBinding(bindingComponent, view);
    }
}
