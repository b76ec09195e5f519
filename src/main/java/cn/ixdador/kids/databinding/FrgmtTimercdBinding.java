/*
 * Gives typed access to the ten views of a layout (nested RelativeLayouts, images, a ViewPager and
 * a Button) and binds no data. setVariable rejects every id, and executeBindings only clears its
 * flag. Callers get an instance through inflate or bind and then work with the public view fields
 * directly.
 */
package cn.ixdador.kids.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.ixdador.kids.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class FrgmtTimercdBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * All views except the root are found by id in slots 1 to 9. The root, in slot 0, is found by
     * its tag.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final Button btnStart;
    @NonNull
    public final CircleImageView civSwitchChild;
    @NonNull
    public final ImageView ivBg;
    @NonNull
    public final ImageView ivNo;
    @NonNull
    public final ImageView ivSwitchChild;
    @NonNull
    public final ImageView ivWriteReminiscence;
    @NonNull
    public final RelativeLayout rlNoReminiscence;
    @NonNull
    public final RelativeLayout rlRoot;
    @NonNull
    public final RelativeLayout rlTop;
    @NonNull
    public final ViewPager vpTimeRcd;
    /**
     * Only bit 1 is ever set, by invalidateAll. The field starts with every bit set until the
     * constructor replaces it.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ivBg, 1);
        sViewsWithIds.put(R.id.rlTop, 2);
        sViewsWithIds.put(R.id.ivSwitchChild, 3);
        sViewsWithIds.put(R.id.civSwitchChild, 4);
        sViewsWithIds.put(R.id.ivWriteReminiscence, 5);
        sViewsWithIds.put(R.id.vpTimeRcd, 6);
        sViewsWithIds.put(R.id.btnStart, 7);
        sViewsWithIds.put(R.id.rlNoReminiscence, 8);
        sViewsWithIds.put(R.id.ivNo, 9);
    }

    public FrgmtTimercdBinding(DataBindingComponent bindingComponent, View root) {
        // Zero observable slots. The array size 10 covers indices 0 to 9.
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.btnStart = (Button)bindings[7];
        this.civSwitchChild = (CircleImageView)bindings[4];
        this.ivBg = (ImageView)bindings[1];
        this.ivNo = (ImageView)bindings[9];
        this.ivSwitchChild = (ImageView)bindings[3];
        this.ivWriteReminiscence = (ImageView)bindings[5];
        this.rlNoReminiscence = (RelativeLayout)bindings[8];
        this.rlRoot = (RelativeLayout)bindings[0];
        // The root is the only tag-located view, so it is the only one whose tag is cleared.
        this.rlRoot.setTag(null);
        this.rlTop = (RelativeLayout)bindings[2];
        this.vpTimeRcd = (ViewPager)bindings[6];
        this.setRootTag(root);
        this.invalidateAll();
    }

    /**
     * Sets the single bit so hasPendingBindings reports true until the scheduled pass runs.
     */
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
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
     * No variables exist, so every id is rejected and nothing is stored.
     */
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    /**
     * Always false, because nothing was registered for observation.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Only clears the flags. No view is changed, since there are no bound expressions.
     */
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
            return;
        }
    }

    @NonNull
    public static FrgmtTimercdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return FrgmtTimercdBinding.inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * DataBindingUtil inflates the layout and creates this binding. root supplies layout
     * parameters, and attachToRoot decides whether the view is added to it.
     */
    @NonNull
    public static FrgmtTimercdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<FrgmtTimercdBinding>inflate(inflater, R.layout.frgmt_timercd, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FrgmtTimercdBinding inflate(@NonNull LayoutInflater inflater) {
        return FrgmtTimercdBinding.inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent and then validates the tag through bind.
     */
    @NonNull
    public static FrgmtTimercdBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return FrgmtTimercdBinding.bind(inflater.inflate(R.layout.frgmt_timercd, null, false), bindingComponent);
    }

    @NonNull
    public static FrgmtTimercdBinding bind(@NonNull View view) {
        return FrgmtTimercdBinding.bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Only a view tagged as this layout's root is accepted. Any other view throws RuntimeException
     * naming its actual tag.
     */
    @NonNull
    public static FrgmtTimercdBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if ("layout/frgmt_timercd_0".equals(view.getTag())) {
            return new FrgmtTimercdBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
