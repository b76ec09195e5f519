/*
 * Binds a ModMyTestAty model onto the aty_mytest layout as fifteen clickable LinearLayout rows,
 * each followed by a TextView that shows one status string: getters numbered 3, 4 and 5 for each
 * of the art, health, language, science and social groups. setObj or setVariable registers the
 * model and sets dirty bit 0. Property notifications reach onFieldChange and onChangeObj, which
 * set one bit per property, and invalidateAll sets bit 16. executeBindings, run after a rebind is
 * requested, takes and clears that mask under a lock on this and updates only the views whose bits
 * are set. Row clicks go through cached listener objects that forward to the model's click
 * methods.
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
import android.widget.ScrollView;
import android.widget.TextView;

import cn.ixdador.kids.R;
import cn.ixdador.kids.model.ModMyTestAty;

public class AtyMytestBinding extends ViewDataBinding {
    /**
     * Always null, so mapBindings is given no included layouts to resolve.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to their slots in the bindings array for views that have ids but no bound
     * expressions; their slots follow the 32 bound views, which occupy 0 to 31.
     */
    private static final SparseIntArray sViewsWithIds;
    
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 32 to 38 are read back in the constructor, for example slot 32 as rvChild and slot
        // 38 as llFive, so an index changed here must change there too.
        sViewsWithIds.put(R.id.rvChild, 32);
        sViewsWithIds.put(R.id.tvNoThree, 33);
        sViewsWithIds.put(R.id.llThree, 34);
        sViewsWithIds.put(R.id.tvNoFour, 35);
        sViewsWithIds.put(R.id.llFour, 36);
        sViewsWithIds.put(R.id.tvNoFive, 37);
        sViewsWithIds.put(R.id.llFive, 38);
    }
    
    /**
     * The model currently bound; it may be null, and executeBindings reads it once per pass.
     */
    private ModMyTestAty mObj;
    public final LinearLayout llFive;
    public final LinearLayout llFour;
    public final LinearLayout llThree;
    /**
     * One cached listener per row, created on the first pass that has a model and reused on later
     * passes, with only its target replaced through setValue.
     */
    private OnClickListenerImpl mClickListener;
    private OnClickListenerImpl1 mClickListener1;
    private OnClickListenerImpl10 mClickListener10;
    private OnClickListenerImpl11 mClickListener11;
    private OnClickListenerImpl12 mClickListener12;
    private OnClickListenerImpl13 mClickListener13;
    private OnClickListenerImpl2 mClickListener2;
    private OnClickListenerImpl3 mClickListener3;
    private OnClickListenerImpl4 mClickListener4;
    private OnClickListenerImpl5 mClickListener5;
    private OnClickListenerImpl6 mClickListener6;
    private OnClickListenerImpl7 mClickListener7;
    private OnClickListenerImpl8 mClickListener8;
    private OnClickListenerImpl9 mClickListener9;
    /**
     * Bit 0 means the model reference changed, bits 1 to 15 each mean one status property changed,
     * and bit 16 means everything must be redrawn; masks such as 0x10021 therefore mean "bit 16,
     * bit 5 or bit 0".
     */
    private long mDirtyFlags;
    /**
     * Views 0 to 31 are the bound views: the root ScrollView, a container at 1, then pairs of a
     * clickable LinearLayout at each even index from 2 to 30 and its TextView at the next odd
     * index.
     */
    private final ScrollView mboundView0;
    private final LinearLayout mboundView1;
    private final LinearLayout mboundView10;
    private final TextView mboundView11;
    private final LinearLayout mboundView12;
    private final TextView mboundView13;
    private final LinearLayout mboundView14;
    private final TextView mboundView15;
    private final LinearLayout mboundView16;
    private final TextView mboundView17;
    private final LinearLayout mboundView18;
    private final TextView mboundView19;
    private final LinearLayout mboundView2;
    private final LinearLayout mboundView20;
    private final TextView mboundView21;
    private final LinearLayout mboundView22;
    private final TextView mboundView23;
    private final LinearLayout mboundView24;
    private final TextView mboundView25;
    private final LinearLayout mboundView26;
    private final TextView mboundView27;
    private final LinearLayout mboundView28;
    private final TextView mboundView29;
    private final TextView mboundView3;
    private final LinearLayout mboundView30;
    private final TextView mboundView31;
    private final LinearLayout mboundView4;
    private final TextView mboundView5;
    private final LinearLayout mboundView6;
    private final TextView mboundView7;
    private final LinearLayout mboundView8;
    private final TextView mboundView9;
    /**
     * These public views have ids but no bound expressions, so they are never touched by
     * executeBindings and callers fill them directly.
     */
    public final RecyclerView rvChild;
    public final TextView tvNoFive;
    public final TextView tvNoFour;
    public final TextView tvNoThree;
    
    /**
     * Called by bind once the root's tag has been checked; it resolves all 39 views, keeps
     * references to them and schedules the first full binding pass.
     */
    public AtyMytestBinding(final DataBindingComponent bindingComponent, final View root) {
        // The 1 is the number of observed local fields; the model is local field 0, matching
        // updateRegistration(0, ...) in setObj and case 0 in onFieldChange.
        super(bindingComponent, root, 1);
        // Starts with every bit set; invalidateAll at the end of the constructor replaces this
        // with bit 16 alone.
        this.mDirtyFlags = -1L;
        // Walks the view tree once and fills an array of 39 slots, with bound views at the slots
        // named by their layout tags and id-only views at the slots given in sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 39, sIncludes, sViewsWithIds);
        this.llFive = (LinearLayout)bindings[38];
        this.llFour = (LinearLayout)bindings[36];
        this.llThree = (LinearLayout)bindings[34];
        this.mboundView0 = (ScrollView)bindings[0];
        // Each bound view has its tag cleared once it has been located, so the binding tags are
        // not left on the views.
        this.mboundView0.setTag(null);
        this.mboundView1 = (LinearLayout)bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (LinearLayout)bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (TextView)bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (LinearLayout)bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView13 = (TextView)bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView14 = (LinearLayout)bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView15 = (TextView)bindings[15];
        this.mboundView15.setTag(null);
        this.mboundView16 = (LinearLayout)bindings[16];
        this.mboundView16.setTag(null);
        this.mboundView17 = (TextView)bindings[17];
        this.mboundView17.setTag(null);
        this.mboundView18 = (LinearLayout)bindings[18];
        this.mboundView18.setTag(null);
        this.mboundView19 = (TextView)bindings[19];
        this.mboundView19.setTag(null);
        this.mboundView2 = (LinearLayout)bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView20 = (LinearLayout)bindings[20];
        this.mboundView20.setTag(null);
        this.mboundView21 = (TextView)bindings[21];
        this.mboundView21.setTag(null);
        this.mboundView22 = (LinearLayout)bindings[22];
        this.mboundView22.setTag(null);
        this.mboundView23 = (TextView)bindings[23];
        this.mboundView23.setTag(null);
        this.mboundView24 = (LinearLayout)bindings[24];
        this.mboundView24.setTag(null);
        this.mboundView25 = (TextView)bindings[25];
        this.mboundView25.setTag(null);
        this.mboundView26 = (LinearLayout)bindings[26];
        this.mboundView26.setTag(null);
        this.mboundView27 = (TextView)bindings[27];
        this.mboundView27.setTag(null);
        this.mboundView28 = (LinearLayout)bindings[28];
        this.mboundView28.setTag(null);
        this.mboundView29 = (TextView)bindings[29];
        this.mboundView29.setTag(null);
        this.mboundView3 = (TextView)bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView30 = (LinearLayout)bindings[30];
        this.mboundView30.setTag(null);
        this.mboundView31 = (TextView)bindings[31];
        this.mboundView31.setTag(null);
        this.mboundView4 = (LinearLayout)bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (TextView)bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (LinearLayout)bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (TextView)bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (LinearLayout)bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (TextView)bindings[9];
        this.mboundView9.setTag(null);
        // The id-only views are cast straight from their slots and keep their tags.
        this.rvChild = (RecyclerView)bindings[32];
        this.tvNoFive = (TextView)bindings[37];
        this.tvNoFour = (TextView)bindings[35];
        this.tvNoThree = (TextView)bindings[33];
        // Marks the root so the framework can later find this binding from the root view.
        this.setRootTag(root);
        // Sets bit 16 and requests a rebind, so every row gets its listener and text on the first
        // pass, even before a model is set.
        this.invalidateAll();
    }
    
    /**
     * Binds an already inflated aty_mytest root using the default binding component.
     */
    public static AtyMytestBinding bind(final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    
    public static AtyMytestBinding bind(final View view, final DataBindingComponent bindingComponent) {
        // The root must carry this exact layout tag; any other tag, including null, falls through
        // to the exception.
        if ("layout/aty_mytest_0".equals(view.getTag())) {
            return new AtyMytestBinding(bindingComponent, view);
        }
        // Fails fast rather than casting views from a layout with a different structure.
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    
    /**
     * Inflates the layout with no parent and wraps it using the default component.
     */
    public static AtyMytestBinding inflate(final LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    
    public static AtyMytestBinding inflate(final LayoutInflater inflater, final DataBindingComponent bindingComponent) {
        // Inflating with a null parent and attachToRoot false leaves the root detached, and bind
        // then checks its tag.
        return bind(inflater.inflate(R.layout.aty_mytest, null, false), bindingComponent);
    }
    
    /**
     * Inflates into an optional parent using the default component.
     */
    public static AtyMytestBinding inflate(final LayoutInflater inflater, final ViewGroup root, final boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    
    /**
     * Lets DataBindingUtil inflate the layout and create the binding, which covers the parent and
     * attach cases that the two-argument path does not.
     */
    public static AtyMytestBinding inflate(final LayoutInflater inflater, final ViewGroup root, final boolean attachToRoot, final DataBindingComponent bindingComponent) {
        return DataBindingUtil.<AtyMytestBinding>inflate(inflater, R.layout.aty_mytest, root, attachToRoot, bindingComponent);
    }
    
    /**
     * Applies pending changes; for example, after the model signals fieldId 19, onChangeObj sets
     * 0x40, so 0x1FFFF & 0x40 is nonzero, the 0x10001 listener block is skipped, only
     * getHealthStatus4 is called, and only mboundView13 gets new text.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Reading and clearing the mask in one locked step means a change that arrives during this
        // pass sets fresh bits and is applied on the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        View.OnClickListener clickListener = null;
        View.OnClickListener clickListener1 = null;
        View.OnClickListener clickListener2 = null;
        View.OnClickListener clickListener3 = null;
        View.OnClickListener clickListener4 = null;
        View.OnClickListener clickListener5 = null;
        View.OnClickListener clickListener6 = null;
        View.OnClickListener clickListener7 = null;
        View.OnClickListener clickListener8 = null;
        View.OnClickListener clickListener9 = null;
        View.OnClickListener clickListener10 = null;
        View.OnClickListener clickListener11 = null;
        View.OnClickListener clickListener12 = null;
        View.OnClickListener clickListener13 = null;
        // Reading the model once gives a stable value for the whole pass and is the final
        // reference the mboundView16 lambda captures.
        final ModMyTestAty obj = this.mObj;
        String artStatus3Obj = null;
        String artStatus4Obj = null;
        String artStatus5Obj = null;
        String healthStatus3Obj = null;
        String healthStatus4Obj = null;
        String healthStatus5Obj = null;
        String languageStatus3Obj = null;
        String languageStatus4Obj = null;
        String languageStatus5Obj = null;
        String scienceStatus3Obj = null;
        String scienceStatus4Obj = null;
        String scienceStatus5Obj = null;
        String socialStatus3Obj = null;
        String socialStatus4Obj = null;
        String socialStatus5Obj = null;
        // Skips every getter when no bit in 0 to 16 is set.
        if ((0x1FFFFL & dirtyFlags) != 0x0L) {
            // Listeners are rebuilt only when the model reference changed or everything was
            // invalidated; a single property change never reassigns them.
            if ((0x10001L & dirtyFlags) != 0x0L && obj != null) {
                // Each listener is created lazily once and kept, and setValue swaps its target to
                // the current model.
                if (this.mClickListener == null) {
                    this.mClickListener = new OnClickListenerImpl();
                }
                // setValue returns the listener itself here, because this branch only runs with a
                // non-null model.
                clickListener = this.mClickListener.setValue(obj);
                if (this.mClickListener1 == null) {
                    this.mClickListener1 = new OnClickListenerImpl1();
                }
                clickListener1 = this.mClickListener1.setValue(obj);
                if (this.mClickListener2 == null) {
                    this.mClickListener2 = new OnClickListenerImpl2();
                }
                clickListener2 = this.mClickListener2.setValue(obj);
                if (this.mClickListener3 == null) {
                    this.mClickListener3 = new OnClickListenerImpl3();
                }
                clickListener3 = this.mClickListener3.setValue(obj);
                if (this.mClickListener4 == null) {
                    this.mClickListener4 = new OnClickListenerImpl4();
                }
                clickListener4 = this.mClickListener4.setValue(obj);
                if (this.mClickListener5 == null) {
                    this.mClickListener5 = new OnClickListenerImpl5();
                }
                clickListener5 = this.mClickListener5.setValue(obj);
                if (this.mClickListener6 == null) {
                    this.mClickListener6 = new OnClickListenerImpl6();
                }
                clickListener6 = this.mClickListener6.setValue(obj);
                if (this.mClickListener7 == null) {
                    this.mClickListener7 = new OnClickListenerImpl7();
                }
                clickListener7 = this.mClickListener7.setValue(obj);
                if (this.mClickListener8 == null) {
                    this.mClickListener8 = new OnClickListenerImpl8();
                }
                clickListener8 = this.mClickListener8.setValue(obj);
                if (this.mClickListener9 == null) {
                    this.mClickListener9 = new OnClickListenerImpl9();
                }
                clickListener9 = this.mClickListener9.setValue(obj);
                if (this.mClickListener10 == null) {
                    this.mClickListener10 = new OnClickListenerImpl10();
                }
                clickListener10 = this.mClickListener10.setValue(obj);
                if (this.mClickListener11 == null) {
                    this.mClickListener11 = new OnClickListenerImpl11();
                }
                clickListener11 = this.mClickListener11.setValue(obj);
                if (this.mClickListener12 == null) {
                    this.mClickListener12 = new OnClickListenerImpl12();
                }
                clickListener12 = this.mClickListener12.setValue(obj);
                if (this.mClickListener13 == null) {
                    this.mClickListener13 = new OnClickListenerImpl13();
                }
                clickListener13 = this.mClickListener13.setValue(obj);
            }
            // Each getter's mask is its own property bit plus bit 0 and bit 16; for example
            // 0x18001 is bit 15 from fieldId 6, bit 0 and bit 16, so getArtStatus5 runs on any of
            // those three.
            if ((0x18001L & dirtyFlags) != 0x0L && obj != null) {
                artStatus5Obj = obj.getArtStatus5();
            }
            // 0x10011 adds bit 4, which onChangeObj sets for fieldId 38.
            if ((0x10011L & dirtyFlags) != 0x0L && obj != null) {
                scienceStatus3Obj = obj.getScienceStatus3();
            }
            if ((0x10201L & dirtyFlags) != 0x0L && obj != null) {
                scienceStatus4Obj = obj.getScienceStatus4();
            }
            if ((0x14001L & dirtyFlags) != 0x0L && obj != null) {
                scienceStatus5Obj = obj.getScienceStatus5();
            }
            if ((0x10021L & dirtyFlags) != 0x0L && obj != null) {
                artStatus3Obj = obj.getArtStatus3();
            }
            if ((0x10401L & dirtyFlags) != 0x0L && obj != null) {
                artStatus4Obj = obj.getArtStatus4();
            }
            if ((0x10101L & dirtyFlags) != 0x0L && obj != null) {
                socialStatus4Obj = obj.getSocialStatus4();
            }
            // 0x10003 adds bit 1, set for fieldId 18; the remaining getters follow the same
            // pattern, one bit each.
            if ((0x10003L & dirtyFlags) != 0x0L && obj != null) {
                healthStatus3Obj = obj.getHealthStatus3();
            }
            if ((0x10041L & dirtyFlags) != 0x0L && obj != null) {
                healthStatus4Obj = obj.getHealthStatus4();
            }
            if ((0x10801L & dirtyFlags) != 0x0L && obj != null) {
                healthStatus5Obj = obj.getHealthStatus5();
            }
            if ((0x10005L & dirtyFlags) != 0x0L && obj != null) {
                languageStatus3Obj = obj.getLanguageStatus3();
            }
            if ((0x11001L & dirtyFlags) != 0x0L && obj != null) {
                languageStatus5Obj = obj.getLanguageStatus5();
            }
            if ((0x12001L & dirtyFlags) != 0x0L && obj != null) {
                socialStatus5Obj = obj.getSocialStatus5();
            }
            if ((0x10009L & dirtyFlags) != 0x0L && obj != null) {
                socialStatus3Obj = obj.getSocialStatus3();
            }
            if ((0x10081L & dirtyFlags) != 0x0L && obj != null) {
                languageStatus4Obj = obj.getLanguageStatus4();
            }
        }
        // With obj null, every listener here is null, so the rows stop responding to clicks.
        if ((0x10001L & dirtyFlags) != 0x0L) {
            this.mboundView10.setOnClickListener(clickListener13);
            this.mboundView12.setOnClickListener(clickListener9);
            this.mboundView14.setOnClickListener(clickListener12);
            // This row gets a fresh lambda on each pass that has a model, rather than a cached
            // listener object; it calls click4Social on the captured model.
            this.mboundView16.setOnClickListener(obj == null ? null : v -> obj.click4Social(v));
            this.mboundView18.setOnClickListener(clickListener4);
            this.mboundView2.setOnClickListener(clickListener3);
            this.mboundView20.setOnClickListener(clickListener8);
            this.mboundView22.setOnClickListener(clickListener1);
            this.mboundView24.setOnClickListener(clickListener10);
            this.mboundView26.setOnClickListener(clickListener7);
            this.mboundView28.setOnClickListener(clickListener5);
            this.mboundView30.setOnClickListener(clickListener6);
            this.mboundView4.setOnClickListener(clickListener2);
            this.mboundView6.setOnClickListener(clickListener);
            this.mboundView8.setOnClickListener(clickListener11);
        }
        // Each TextView is set under the same mask as the getter that fed it, so when the model is
        // null the local stays null and the text is set to null.
        if ((0x10021L & dirtyFlags) != 0x0L) {
            TextViewBindingAdapter.setText(this.mboundView11, artStatus3Obj);
        }
        if ((0x10041L & dirtyFlags) != 0x0L) {
            TextViewBindingAdapter.setText(this.mboundView13, healthStatus4Obj);
        }
        if ((0x10081L & dirtyFlags) != 0x0L) {
            TextViewBindingAdapter.setText(this.mboundView15, languageStatus4Obj);
        }
        if ((0x10101L & dirtyFlags) != 0x0L) {
            TextViewBindingAdapter.setText(this.mboundView17, socialStatus4Obj);
        }
        if ((0x10201L & dirtyFlags) != 0x0L) {
            TextViewBindingAdapter.setText(this.mboundView19, scienceStatus4Obj);
        }
        if ((0x10401L & dirtyFlags) != 0x0L) {
            TextViewBindingAdapter.setText(this.mboundView21, artStatus4Obj);
        }
        if ((0x10801L & dirtyFlags) != 0x0L) {
            TextViewBindingAdapter.setText(this.mboundView23, healthStatus5Obj);
        }
        if ((0x11001L & dirtyFlags) != 0x0L) {
            TextViewBindingAdapter.setText(this.mboundView25, languageStatus5Obj);
        }
        if ((0x12001L & dirtyFlags) != 0x0L) {
            TextViewBindingAdapter.setText(this.mboundView27, socialStatus5Obj);
        }
        if ((0x14001L & dirtyFlags) != 0x0L) {
            TextViewBindingAdapter.setText(this.mboundView29, scienceStatus5Obj);
        }
        // 0x10003 pairs mboundView3 with the health 3 value, the text beside the mboundView2 row
        // whose listener calls click3Health.
        if ((0x10003L & dirtyFlags) != 0x0L) {
            TextViewBindingAdapter.setText(this.mboundView3, healthStatus3Obj);
        }
        // mboundView31 shows the art 5 value next to the mboundView30 row, which calls click5Art.
        if ((0x18001L & dirtyFlags) != 0x0L) {
            TextViewBindingAdapter.setText(this.mboundView31, artStatus5Obj);
        }
        if ((0x10005L & dirtyFlags) != 0x0L) {
            TextViewBindingAdapter.setText(this.mboundView5, languageStatus3Obj);
        }
        if ((0x10009L & dirtyFlags) != 0x0L) {
            TextViewBindingAdapter.setText(this.mboundView7, socialStatus3Obj);
        }
        // The last pair: mboundView9 shows the science 3 value next to the mboundView8 row, which
        // calls click3Science.
        if ((dirtyFlags & 0x10011L) != 0x0L) {
            TextViewBindingAdapter.setText(this.mboundView9, scienceStatus3Obj);
        }
    }
    
    /**
     * Returns the model last passed to setObj, which may be null.
     */
    public ModMyTestAty getObj() {
        return this.mObj;
    }
    
    /**
     * Any set bit, including the bit 16 left by the constructor, counts as pending.
     */
    @Override
    public boolean hasPendingBindings() {
        // Reads under the same lock that executeBindings and the setters use, so it sees their
        // latest update.
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }
    
    /**
     * Forces a full redraw; assigning rather than OR-ing the value discards any individual bits,
     * because bit 16 already covers every view.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 65536 is 0x10000, bit 16, which every mask in executeBindings includes.
            this.mDirtyFlags = 65536L;
        }
        // Requesting the rebind after leaving the lock schedules executeBindings, which then picks
        // up bit 16.
        this.requestRebind();
    }
    
    /**
     * Called when an observed object signals a change; localFieldId is the slot given to
     * updateRegistration, and only slot 0, the model, exists.
     */
    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        switch (localFieldId) {
            default: {
                // An unknown slot reports no change, so no rebind follows.
                return false;
            }
            case 0: {
                return this.onChangeObj((ModMyTestAty)object, fieldId);
            }
        }
    }
    
    /**
     * Turns a property id from the model into its dirty bit and returns true so a rebind is
     * scheduled; ids this layout does not show return false and cause no work.
     */
    private boolean onChangeObj(final ModMyTestAty obj, final int fieldId) {
        // each observed property of obj marks its own dirty bit
        long flag;
        switch (fieldId) {
            case 0: {
                // fieldId 0 sets bit 0, the same bit as replacing the model, so every getter and
                // every listener is refreshed.
                flag = 0x1L;
                break;
            }
            case 4: {
                flag = 0x20L;
                break;
            }
            case 5: {
                flag = 0x400L;
                break;
            }
            case 6: {
                flag = 0x8000L;
                break;
            }
            case 18: {
                // The health ids 18, 19 and 20 map to bits 1, 6 and 11, which mboundView3,
                // mboundView13 and mboundView23 test.
                flag = 0x2L;
                break;
            }
            case 19: {
                flag = 0x40L;
                break;
            }
            case 20: {
                flag = 0x800L;
                break;
            }
            case 26: {
                flag = 0x4L;
                break;
            }
            case 27: {
                flag = 0x80L;
                break;
            }
            case 28: {
                flag = 0x1000L;
                break;
            }
            case 38: {
                flag = 0x10L;
                break;
            }
            case 39: {
                flag = 0x200L;
                break;
            }
            case 40: {
                flag = 0x4000L;
                break;
            }
            case 44: {
                flag = 0x8L;
                break;
            }
            case 45: {
                flag = 0x100L;
                break;
            }
            case 46: {
                flag = 0x2000L;
                break;
            }
            default: {
                // Changes to model properties not shown in this layout are ignored.
                return false;
            }
        }
        synchronized (this) {
            // OR-ing keeps bits already waiting, so several property changes before the next pass
            // are all applied.
            this.mDirtyFlags |= flag;
        }
        return true;
    }
    
    /**
     * The generic setter used by DataBindingUtil and by code that only knows variable ids; it
     * returns false for any id other than 29, the model variable.
     */
    @Override
    public boolean setVariable(final int variableId, final Object variable) {
        switch (variableId) {
            default: {
                return false;
            }
            case 29: {
                this.setObj((ModMyTestAty)variable);
                return true;
            }
        }
    }
    
    /**
     * Replaces the model, moves change observation to it and schedules a pass that rebinds every
     * listener and every text, because bit 0 is in every mask.
     */
    public void setObj(final ModMyTestAty obj) {
        // Stops observing the previous model and observes the new one in local slot 0, so its
        // later property changes reach onFieldChange.
        this.updateRegistration(0, obj);
        this.mObj = obj;
        synchronized (this) {
            // Sets bit 0 rather than bit 16, yet every getter, text and listener mask includes bit
            // 0, so all of them are refreshed.
            this.mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that variable 29 changed.
        this.notifyPropertyChanged(29);
        // Only schedules the pass; the views change when executeBindings runs, not during this
        // call.
        super.requestRebind();
    }
    
    /**
     * Listener for the mboundView6 row; it forwards clicks to click3Social on the stored model.
     */
    public static class OnClickListenerImpl implements View.OnClickListener {
        private ModMyTestAty value;
        
        /**
         * Stores the model and returns this listener when the model is non-null; returning null
         * for a null model means that view is given no listener.
         */
        public OnClickListenerImpl setValue(final ModMyTestAty value) {
            this.value = value;
            if (value == null) {
                return null;
            }
            return this;
        }
        
        /**
         * Dereferences the stored model without a check; executeBindings only attaches this
         * listener after a non-null setValue.
         */
        public void onClick(final View view) {
            this.value.click3Social(view);
        }
    }
    
    /**
     * Listener for the mboundView22 row, forwarding to click5Health; its setValue follows the same
     * null rule as the first listener.
     */
    public static class OnClickListenerImpl1 implements View.OnClickListener {
        private ModMyTestAty value;
        
        public OnClickListenerImpl1 setValue(final ModMyTestAty value) {
            this.value = value;
            if (value == null) {
                return null;
            }
            return this;
        }
        
        public void onClick(final View view) {
            this.value.click5Health(view);
        }
    }
    
    /**
     * Listener for the mboundView24 row, forwarding to click5Language.
     */
    public static class OnClickListenerImpl10 implements View.OnClickListener {
        private ModMyTestAty value;
        
        public OnClickListenerImpl10 setValue(final ModMyTestAty value) {
            this.value = value;
            if (value == null) {
                return null;
            }
            return this;
        }
        
        public void onClick(final View view) {
            this.value.click5Language(view);
        }
    }
    
    /**
     * Listener for the mboundView8 row, forwarding to click3Science.
     */
    public static class OnClickListenerImpl11 implements View.OnClickListener {
        private ModMyTestAty value;
        
        public OnClickListenerImpl11 setValue(final ModMyTestAty value) {
            this.value = value;
            if (value == null) {
                return null;
            }
            return this;
        }
        
        public void onClick(final View view) {
            this.value.click3Science(view);
        }
    }
    
    /**
     * Listener for the mboundView14 row, forwarding to click4Language.
     */
    public static class OnClickListenerImpl12 implements View.OnClickListener {
        private ModMyTestAty value;
        
        public OnClickListenerImpl12 setValue(final ModMyTestAty value) {
            this.value = value;
            if (value == null) {
                return null;
            }
            return this;
        }
        
        public void onClick(final View view) {
            this.value.click4Language(view);
        }
    }
    
    /**
     * Listener for the mboundView10 row, forwarding to click3Art.
     */
    public static class OnClickListenerImpl13 implements View.OnClickListener {
        private ModMyTestAty value;
        
        public OnClickListenerImpl13 setValue(final ModMyTestAty value) {
            this.value = value;
            if (value == null) {
                return null;
            }
            return this;
        }
        
        public void onClick(final View view) {
            this.value.click3Art(view);
        }
    }
    
    /**
     * Listener for the mboundView4 row, forwarding to click3Language.
     */
    public static class OnClickListenerImpl2 implements View.OnClickListener {
        private ModMyTestAty value;
        
        public OnClickListenerImpl2 setValue(final ModMyTestAty value) {
            this.value = value;
            if (value == null) {
                return null;
            }
            return this;
        }
        
        public void onClick(final View view) {
            this.value.click3Language(view);
        }
    }
    
    /**
     * Listener for the mboundView2 row, forwarding to click3Health.
     */
    public static class OnClickListenerImpl3 implements View.OnClickListener {
        private ModMyTestAty value;
        
        public OnClickListenerImpl3 setValue(final ModMyTestAty value) {
            this.value = value;
            if (value == null) {
                return null;
            }
            return this;
        }
        
        public void onClick(final View view) {
            this.value.click3Health(view);
        }
    }
    
    /**
     * Listener for the mboundView18 row, forwarding to click4Science.
     */
    public static class OnClickListenerImpl4 implements View.OnClickListener {
        private ModMyTestAty value;
        
        public OnClickListenerImpl4 setValue(final ModMyTestAty value) {
            this.value = value;
            if (value == null) {
                return null;
            }
            return this;
        }
        
        public void onClick(final View view) {
            this.value.click4Science(view);
        }
    }
    
    /**
     * Listener for the mboundView28 row, forwarding to click5Science.
     */
    public static class OnClickListenerImpl5 implements View.OnClickListener {
        private ModMyTestAty value;
        
        public OnClickListenerImpl5 setValue(final ModMyTestAty value) {
            this.value = value;
            if (value == null) {
                return null;
            }
            return this;
        }
        
        public void onClick(final View view) {
            this.value.click5Science(view);
        }
    }
    
    /**
     * Listener for the mboundView30 row, forwarding to click5Art.
     */
    public static class OnClickListenerImpl6 implements View.OnClickListener {
        private ModMyTestAty value;
        
        public OnClickListenerImpl6 setValue(final ModMyTestAty value) {
            this.value = value;
            if (value == null) {
                return null;
            }
            return this;
        }
        
        public void onClick(final View view) {
            this.value.click5Art(view);
        }
    }
    
    /**
     * Listener for the mboundView26 row, forwarding to click5Social.
     */
    public static class OnClickListenerImpl7 implements View.OnClickListener {
        private ModMyTestAty value;
        
        public OnClickListenerImpl7 setValue(final ModMyTestAty value) {
            this.value = value;
            if (value == null) {
                return null;
            }
            return this;
        }
        
        public void onClick(final View view) {
            this.value.click5Social(view);
        }
    }
    
    /**
     * Listener for the mboundView20 row, forwarding to click4Art.
     */
    public static class OnClickListenerImpl8 implements View.OnClickListener {
        private ModMyTestAty value;
        
        public OnClickListenerImpl8 setValue(final ModMyTestAty value) {
            this.value = value;
            if (value == null) {
                return null;
            }
            return this;
        }
        
        public void onClick(final View view) {
            this.value.click4Art(view);
        }
    }
    
    /**
     * Listener for the mboundView12 row, forwarding to click4Health; with the lambda on
     * mboundView16, these listeners cover all fifteen rows.
     */
    public static class OnClickListenerImpl9 implements View.OnClickListener {
        private ModMyTestAty value;
        
        public OnClickListenerImpl9 setValue(final ModMyTestAty value) {
            this.value = value;
            if (value == null) {
                return null;
            }
            return this;
        }
        
        public void onClick(final View view) {
            this.value.click4Health(view);
        }
    }
}
