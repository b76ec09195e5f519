/*
 * Binds a layout of five row containers, each holding an icon, plus a list to a ModKnowledgeFrgmt
 * model, and shows an icon only while the model reports its row selected. setData makes the model
 * the object watched in observable slot 0. The model's property notifications come back through
 * onFieldChange, which sets one dirty bit per property. executeBindings later reads and clears
 * those bits under the lock and updates only the icons whose bits are set. The static inflate and
 * bind methods build the binding from a view tagged for this layout.
 */
package cn.ixdador.kids.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.ixdador.kids.R;
import cn.ixdador.kids.model.ModKnowledgeFrgmt;

/**
 * Only the row containers and the list are public, so callers can change icon visibility only
 * through the model and never through the icons themselves.
 */
public class FrgmtKnowledgeBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots in the array that mapBindings fills. Slots 6 to 11 are found by id.
     * Slots 0 to 5 are the root and the five icons, whose tags the constructor clears.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final ImageView ivArt;
    @NonNull
    private final ImageView ivHealth;
    @NonNull
    private final ImageView ivLanguage;
    @NonNull
    private final ImageView ivScience;
    @NonNull
    private final ImageView ivSocial;
    @NonNull
    public final RelativeLayout rlArt;
    @NonNull
    public final RelativeLayout rlHealth;
    @NonNull
    public final RelativeLayout rlLanguage;
    @NonNull
    public final RelativeLayout rlScience;
    @NonNull
    public final RelativeLayout rlSocial;
    @NonNull
    public final RecyclerView rvCont;
    /**
     * The model last passed to setData. It may be null, in which case every icon is hidden on the
     * next pass.
     */
    private ModKnowledgeFrgmt mData;
    /**
     * Bitmask of pending work, guarded by this. It starts with every bit set, and the
     * constructor's invalidateAll replaces that with 64. Bits 1 to 32 come from setData and model
     * changes.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final LinearLayout rootLayout;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rlHealth, 6);
        sViewsWithIds.put(R.id.rlLanguage, 7);
        sViewsWithIds.put(R.id.rlSocial, 8);
        sViewsWithIds.put(R.id.rlScience, 9);
        sViewsWithIds.put(R.id.rlArt, 10);
        sViewsWithIds.put(R.id.rvCont, 11);
    }

    /**
     * Passing 1 to the superclass reserves the single observable slot that setData uses. The array
     * size 12 covers indices 0 to 11.
     */
    public FrgmtKnowledgeBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout)bindings[0];
        // Views found through binding tags have the tag cleared once mapped, while the containers
        // and the list, found by id, keep theirs.
        this.rootLayout.setTag(null);
        this.ivHealth = (ImageView)bindings[1];
        this.ivHealth.setTag(null);
        this.ivLanguage = (ImageView)bindings[2];
        this.ivLanguage.setTag(null);
        this.ivSocial = (ImageView)bindings[3];
        this.ivSocial.setTag(null);
        this.ivScience = (ImageView)bindings[4];
        this.ivScience.setTag(null);
        this.ivArt = (ImageView)bindings[5];
        this.ivArt.setTag(null);
        this.rlArt = (RelativeLayout)bindings[10];
        this.rlHealth = (RelativeLayout)bindings[6];
        this.rlLanguage = (RelativeLayout)bindings[7];
        this.rlScience = (RelativeLayout)bindings[9];
        this.rlSocial = (RelativeLayout)bindings[8];
        this.rvCont = (RecyclerView)bindings[11];
        // Attaches this binding to the root view so it can later be fetched from that view.
        this.setRootTag(root);
        // Forces a first pass that sets every icon, even before any model is given.
        this.invalidateAll();
    }

    /**
     * Bit 64 is part of all five masks in executeBindings, so the next pass refreshes every icon.
     * The flags are overwritten rather than OR-ed.
     */
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 64;
        }
        this.requestRebind();
    }

    /**
     * True from any change until executeBindings clears the flags.
     */
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * Only variable id 14 is accepted, and it goes to setData. Any other id returns false with no
     * change. A non-null value of another type throws ClassCastException.
     */
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            case 14:
                this.setData((ModKnowledgeFrgmt)variable);
                return true;
            default:
                return false;
        }
    }

    public void setData(ModKnowledgeFrgmt Data) {
        // Moves observation from the previous model to this one, so that later property changes on
        // the new model reach onFieldChange. Bit 1 is in every icon's mask, so all five icons are
        // re-evaluated.
        this.updateRegistration(0, Data);
        this.mData = Data;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        // Notifies listeners on this binding that the variable changed. requestRebind then
        // schedules executeBindings instead of running it immediately.
        this.notifyPropertyChanged(14);
        super.requestRebind();
    }

    public ModKnowledgeFrgmt getData() {
        return this.mData;
    }

    /**
     * Slot 0 is the only registration and holds the model. A true result means a rebind is needed.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return this.onChangeData((ModKnowledgeFrgmt)object, fieldId);
        }
        return false;
    }

    /**
     * Field id 0, the whole object, sets bit 1, which refreshes every icon. Going by the masks in
     * executeBindings, 17 drives health (bit 2), 25 language (4), 43 social (8), 37 science (16)
     * and 3 art (32). Unknown ids return false and leave the flags untouched.
     */
    private boolean onChangeData(ModKnowledgeFrgmt Data, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    this.mDirtyFlags |= 1;
                }
                return true;
            }
            case 43: {
                synchronized (this) {
                    this.mDirtyFlags |= 8;
                }
                return true;
            }
            case 17: {
                synchronized (this) {
                    this.mDirtyFlags |= 2;
                }
                return true;
            }
            case 25: {
                synchronized (this) {
                    this.mDirtyFlags |= 4;
                }
                return true;
            }
            case 37: {
                synchronized (this) {
                    this.mDirtyFlags |= 16;
                }
                return true;
            }
            case 3: {
                synchronized (this) {
                    this.mDirtyFlags |= 32;
                }
                return true;
            }
        }
        return false;
    }

    protected void executeBindings() {
        long dirtyFlags;
        // Copying and clearing the flags under the lock means a change that arrives during this
        // pass sets bits for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        int dataHealthIsSelectViewVISIBLEViewINVISIBLE = 0;
        int dataLanguageIsSelectViewVISIBLEViewINVISIBLE = 0;
        int dataSocialIsSelectViewVISIBLEViewINVISIBLE = 0;
        int dataScienceIsSelectViewVISIBLEViewINVISIBLE = 0;
        int dataArtIsSelectViewVISIBLEViewINVISIBLE = 0;
        ModKnowledgeFrgmt data = this.mData;
        boolean healthSelected = false;
        boolean languageSelected = false;
        boolean socialSelected = false;
        boolean scienceSelected = false;
        boolean artSelected = false;
        // 0x7f is the union of bits 1 to 64, so the model is not read at all when no bit is set.
        if ((dirtyFlags & 0x7f) != 0L) {
            // Each icon's mask is its own bit plus 1 and 64. For example, a change with field id
            // 25 sets 4. Since 4 & 69 is nonzero, language is read and updated, while 4 & 67 is
            // zero, so health is skipped.
            if ((dirtyFlags & 67) != 0L) {
                // With a null model the flag stays false, so the icon becomes INVISIBLE.
                if (data != null) {
                    healthSelected = data.isHealthIsSelect();
                }
                if ((dirtyFlags & 67) != 0L) {
                    if (healthSelected) {
                        dirtyFlags |= 1024;
                    } else {
                        dirtyFlags |= 512;
                    }
                }
                if (healthSelected) {
                    // An unselected icon is INVISIBLE, so it keeps its space in the layout.
                    dataHealthIsSelectViewVISIBLEViewINVISIBLE = View.VISIBLE;
                } else {
                    dataHealthIsSelectViewVISIBLEViewINVISIBLE = View.INVISIBLE;
                }
            }
            if ((dirtyFlags & 69) != 0L) {
                if (data != null) {
                    languageSelected = data.isLanguageIsSelect();
                }
                if ((dirtyFlags & 69) != 0L) {
                    if (languageSelected) {
                        dirtyFlags |= 4096L;
                    } else {
                        dirtyFlags |= 2048;
                    }
                }
                if (languageSelected) {
                    dataLanguageIsSelectViewVISIBLEViewINVISIBLE = View.VISIBLE;
                } else {
                    dataLanguageIsSelectViewVISIBLEViewINVISIBLE = View.INVISIBLE;
                }
            }
            if ((dirtyFlags & 73) != 0L) {
                if (data != null) {
                    socialSelected = data.isSocialIsSelect();
                }
                if ((dirtyFlags & 73) != 0L) {
                    if (socialSelected) {
                        dirtyFlags |= 0x4000L;
                    } else {
                        dirtyFlags |= 0x2000L;
                    }
                }
                if (socialSelected) {
                    dataSocialIsSelectViewVISIBLEViewINVISIBLE = View.VISIBLE;
                } else {
                    dataSocialIsSelectViewVISIBLEViewINVISIBLE = View.INVISIBLE;
                }
            }
            if ((dirtyFlags & 81) != 0L) {
                if (data != null) {
                    scienceSelected = data.isScienceIsSelect();
                }
                if ((dirtyFlags & 81) != 0L) {
                    if (scienceSelected) {
                        dirtyFlags |= 65536L;
                    } else {
                        dirtyFlags |= 32768L;
                    }
                }
                if (scienceSelected) {
                    dataScienceIsSelectViewVISIBLEViewINVISIBLE = View.VISIBLE;
                } else {
                    dataScienceIsSelectViewVISIBLEViewINVISIBLE = View.INVISIBLE;
                }
            }
            if ((dirtyFlags & 97) != 0L) {
                if (data != null) {
                    artSelected = data.isArtIsSelect();
                }
                if ((dirtyFlags & 97) != 0L) {
                    if (artSelected) {
                        dirtyFlags |= 256;
                    } else {
                        dirtyFlags |= 128;
                    }
                }
                if (artSelected) {
                    dataArtIsSelectViewVISIBLEViewINVISIBLE = View.VISIBLE;
                } else {
                    dataArtIsSelectViewVISIBLEViewINVISIBLE = View.INVISIBLE;
                }
            }
        }
        // The writes use the same masks as the reads. Without this guard, a skipped icon would be
        // set to the local default 0, which equals View.VISIBLE, and would show wrongly.
        if ((dirtyFlags & 67) != 0L) {
            this.ivHealth.setVisibility(dataHealthIsSelectViewVISIBLEViewINVISIBLE);
        }
        if ((dirtyFlags & 69) != 0L) {
            this.ivLanguage.setVisibility(dataLanguageIsSelectViewVISIBLEViewINVISIBLE);
        }
        if ((dirtyFlags & 73) != 0L) {
            this.ivSocial.setVisibility(dataSocialIsSelectViewVISIBLEViewINVISIBLE);
        }
        if ((dirtyFlags & 81) != 0L) {
            this.ivScience.setVisibility(dataScienceIsSelectViewVISIBLEViewINVISIBLE);
        }
        if ((dirtyFlags & 97) != 0L) {
            this.ivArt.setVisibility(dataArtIsSelectViewVISIBLEViewINVISIBLE);
        }
    }

    /**
     * Same as the four-argument form, using the default binding component.
     */
    @NonNull
    public static FrgmtKnowledgeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return FrgmtKnowledgeBinding.inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * DataBindingUtil inflates the layout and creates this binding. root supplies layout
     * parameters, and attachToRoot decides whether the view is added to it.
     */
    @NonNull
    public static FrgmtKnowledgeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<FrgmtKnowledgeBinding>inflate(inflater, R.layout.frgmt_knowledge, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FrgmtKnowledgeBinding inflate(@NonNull LayoutInflater inflater) {
        return FrgmtKnowledgeBinding.inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent, so the view is detached, and then checks the tag through bind.
     */
    @NonNull
    public static FrgmtKnowledgeBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return FrgmtKnowledgeBinding.bind(inflater.inflate(R.layout.frgmt_knowledge, null, false), bindingComponent);
    }

    @NonNull
    public static FrgmtKnowledgeBinding bind(@NonNull View view) {
        return FrgmtKnowledgeBinding.bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Accepts only a view whose tag equals this layout's root tag. Any other view, including an
     * untagged one, throws RuntimeException with the actual tag in the message.
     */
    @NonNull
    public static FrgmtKnowledgeBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if ("layout/frgmt_knowledge_0".equals(view.getTag())) {
            return new FrgmtKnowledgeBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
