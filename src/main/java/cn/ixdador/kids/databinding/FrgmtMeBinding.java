/*
 * Shows three plain string values, a score, a relation and a signature, in three text views of a
 * scrolling layout, and otherwise exposes its containers and images for callers to handle. Each
 * setter stores its string, sets its own dirty bit and schedules a rebind. executeBindings then
 * snapshots and clears the bits and rewrites only the matching text views. Because the values are
 * plain strings rather than observables, nothing is registered, and changes arrive only through
 * the setters.
 */
package cn.ixdador.kids.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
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

import de.hdodenhof.circleimageview.CircleImageView;

public class FrgmtMeBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Slots 5 to 16 are found by view id. Slots 0 to 4 are the root, the three text views and
     * llInfo, which are found by tag and have their tags cleared in the constructor.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final CircleImageView ivAvatar;
    @NonNull
    public final ImageView ivFeedback;
    @NonNull
    public final ImageView ivMyChild;
    @NonNull
    public final ImageView ivMyTask;
    @NonNull
    public final ImageView ivMyTest;
    @NonNull
    public final ImageView ivSysSet;
    @NonNull
    public final LinearLayout llMeTop;
    @NonNull
    private final ScrollView svRoot;
    @NonNull
    public final RelativeLayout rlMeFeedback;
    @NonNull
    public final RelativeLayout rlMeMyKid;
    @NonNull
    public final RelativeLayout rlMeMyTask;
    @NonNull
    public final RelativeLayout rlMeMyTest;
    @NonNull
    public final RelativeLayout rlMeSysSet;
    @NonNull
    public final TextView tvDes;
    @NonNull
    private final TextView tvScore;
    @NonNull
    private final TextView tvRelation;
    @NonNull
    private final LinearLayout llInfo;
    /**
     * Bit 1 is signature, 2 is relation, 4 is score and 8 is a full refresh. The field starts with
     * every bit set until the constructor's invalidateAll replaces it with 8. Guarded by this.
     */
    private long mDirtyFlags = -1L;
    /**
     * The three values hold whatever the setters last received and may be null.
     */
    private String mSignature;
    private String mRelation;
    private String mScore;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.llMeTop, 5);
        sViewsWithIds.put(R.id.ivAvatar, 6);
        sViewsWithIds.put(R.id.rlMeMyKid, 7);
        sViewsWithIds.put(R.id.ivMyChild, 8);
        sViewsWithIds.put(R.id.rlMeMyTask, 9);
        sViewsWithIds.put(R.id.ivMyTask, 10);
        sViewsWithIds.put(R.id.rlMeMyTest, 11);
        sViewsWithIds.put(R.id.ivMyTest, 12);
        sViewsWithIds.put(R.id.rlMeFeedback, 13);
        sViewsWithIds.put(R.id.ivFeedback, 14);
        sViewsWithIds.put(R.id.rlMeSysSet, 15);
        sViewsWithIds.put(R.id.ivSysSet, 16);
    }

    public FrgmtMeBinding(DataBindingComponent bindingComponent, View root) {
        // Zero observable slots, since no variable is observable. The array size 17 covers indices
        // 0 to 16.
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds);
        this.ivAvatar = (CircleImageView)bindings[6];
        this.ivFeedback = (ImageView)bindings[14];
        this.ivMyChild = (ImageView)bindings[8];
        this.ivMyTask = (ImageView)bindings[10];
        this.ivMyTest = (ImageView)bindings[12];
        this.ivSysSet = (ImageView)bindings[16];
        this.llMeTop = (LinearLayout)bindings[5];
        this.svRoot = (ScrollView)bindings[0];
        this.svRoot.setTag(null);
        this.tvScore = (TextView)bindings[1];
        this.tvScore.setTag(null);
        this.tvRelation = (TextView)bindings[2];
        this.tvRelation.setTag(null);
        this.llInfo = (LinearLayout)bindings[4];
        this.llInfo.setTag(null);
        this.rlMeFeedback = (RelativeLayout)bindings[13];
        this.rlMeMyKid = (RelativeLayout)bindings[7];
        this.rlMeMyTask = (RelativeLayout)bindings[9];
        this.rlMeMyTest = (RelativeLayout)bindings[11];
        this.rlMeSysSet = (RelativeLayout)bindings[15];
        this.tvDes = (TextView)bindings[3];
        this.tvDes.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    /**
     * 8 is part of all three masks in executeBindings, so every text view is rewritten on the next
     * pass.
     */
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 8;
        }
        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * Ids 42, 36 and 41 go to the signature, relation and score setters. Any other id returns
     * false without changing anything. A non-null value that is not a String throws
     * ClassCastException.
     */
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            case 42:
                this.setSignature((String)variable);
                break;
            case 36:
                this.setRelation((String)variable);
                break;
            case 41:
                this.setScore((String)variable);
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    /**
     * Sets bit 1, which only the tvDes mask includes, so the other text views are left alone.
     */
    public void setSignature(String Signature) {
        this.mSignature = Signature;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        this.notifyPropertyChanged(42);
        super.requestRebind();
    }

    public String getSignature() {
        return this.mSignature;
    }

    /**
     * Sets bit 2, which only the tvRelation mask includes.
     */
    public void setRelation(String Relation) {
        this.mRelation = Relation;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        this.notifyPropertyChanged(36);
        super.requestRebind();
    }

    public String getRelation() {
        return this.mRelation;
    }

    /**
     * Sets bit 4, which only the tvScore mask includes.
     */
    public void setScore(String Score) {
        this.mScore = Score;
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        this.notifyPropertyChanged(41);
        super.requestRebind();
    }

    public String getScore() {
        return this.mScore;
    }

    /**
     * Always false, because the constructor reserved no observable slots.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        long dirtyFlags;
        // Clearing under the lock makes a setter call during this pass mark work for the next
        // pass.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        String signature = this.mSignature;
        String relation = this.mRelation;
        String score = this.mScore;
        // Each mask is the field's own bit plus 8. For example, setRelation sets 2: 2 & 10 is
        // nonzero, so tvRelation is rewritten, while 2 & 12 and 2 & 9 are zero, so score and
        // signature are left as they were.
        if ((dirtyFlags & 12) != 0L) {
            TextViewBindingAdapter.setText(this.tvScore, score);
        }
        if ((dirtyFlags & 10) != 0L) {
            TextViewBindingAdapter.setText(this.tvRelation, relation);
        }
        if ((dirtyFlags & 9) != 0L) {
            TextViewBindingAdapter.setText(this.tvDes, signature);
        }
    }

    @NonNull
    public static FrgmtMeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return FrgmtMeBinding.inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * DataBindingUtil inflates the layout and creates this binding. root supplies layout
     * parameters, and attachToRoot decides whether the view is added to it.
     */
    @NonNull
    public static FrgmtMeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<FrgmtMeBinding>inflate(inflater, R.layout.frgmt_me, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FrgmtMeBinding inflate(@NonNull LayoutInflater inflater) {
        return FrgmtMeBinding.inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent and then validates the tag through bind.
     */
    @NonNull
    public static FrgmtMeBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return FrgmtMeBinding.bind(inflater.inflate(R.layout.frgmt_me, null, false), bindingComponent);
    }

    @NonNull
    public static FrgmtMeBinding bind(@NonNull View view) {
        return FrgmtMeBinding.bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Only a view tagged as this layout's root is accepted. Any other view throws RuntimeException
     * naming its actual tag.
     */
    @NonNull
    public static FrgmtMeBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if ("layout/frgmt_me_0".equals(view.getTag())) {
            return new FrgmtMeBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
