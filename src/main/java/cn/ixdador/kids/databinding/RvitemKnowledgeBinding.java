/*
 * Binds a list row to a knowledge model: a title, a sketch and a praise text, plus an image view
 * that calling code fills itself. setKnowledge stores the model and sets dirty bit 1.
 * executeBindings reads the three strings from the model and writes them to the text views
 * whenever bit 1 or the rebind-everything bit 2 is set. The constructor finds the root and the
 * three text views by their binding tags and the image by id, then schedules a first pass. The
 * static inflate and bind methods build an instance from the rvitem_knowledge layout.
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
import android.widget.TextView;

import cn.ixdador.kids.R;
import cn.ixdador.kids.model.ModKnowledge;

public class RvitemKnowledgeBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    public final ImageView ivImg;
    /**
     * May be null, in which case every bound text receives null.
     */
    private ModKnowledge mKnowledge;
    private long mDirtyFlags;
    public final LinearLayout llRoot;
    private final TextView mboundView1;
    private final TextView mboundView2;
    private final TextView mboundView3;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The image is the only view located by id, placed after the four tagged views in slots 0
        // to 3.
        sViewsWithIds.put(R.id.ivImg, 4);
    }

    public RvitemKnowledgeBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // Five slots: root 0, title 1, sketch 2, praise 3, image 4.
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.ivImg = (ImageView) bindings[4];
        // The tags on the root and the three text views are cleared; the image found by id keeps
        // its tag.
        this.llRoot = (LinearLayout) bindings[0];
        this.llRoot.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // Sets the flags to 2, so the texts are written on the first pass even without
        // setKnowledge.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            case 24:
                // The cast is unchecked, so a value of another type for id 24 throws
                // ClassCastException.
                setKnowledge((ModKnowledge) variable);
                return true;
            default:
                return false;
        }
    }

    public void setKnowledge(ModKnowledge knowledge) {
        // The reference is assigned outside the lock; the pass reads it after releasing the lock.
        this.mKnowledge = knowledge;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        // The property id notified is the same id, 24, that setVariable accepts.
        notifyPropertyChanged(24);
        super.requestRebind();
    }

    public ModKnowledge getKnowledge() {
        return this.mKnowledge;
    }

    protected void executeBindings() {
        String knowledgeSketch;
        String knowledgePraise;
        String knowledgeTitle;
        long dirtyFlags;
        synchronized (this) {
            // The flags are taken and zeroed together, so a later setKnowledge sets bit 1 again
            // for the next pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        ModKnowledge knowledge = this.mKnowledge;
        // Example: setKnowledge on a clean binding gives flags 1, and 1 & 3 = 1, so the three
        // getters run; invalidateAll gives 2, and 2 & 3 = 2, with the same result.
        if ((dirtyFlags & 3) != 0) {
            // Each getter is guarded separately, so a null model gives null for all three strings
            // without touching the model.
            if (knowledge != null) {
                knowledgeSketch = knowledge.getSketch();
            } else {
                knowledgeSketch = null;
            }
            if (knowledge != null) {
                knowledgePraise = knowledge.getPraise();
            } else {
                knowledgePraise = null;
            }
            if (knowledge != null) {
                knowledgeTitle = knowledge.getTitle();
            } else {
                knowledgeTitle = null;
            }
        } else {
            // These values are never written because the check below uses the same mask; they only
            // give the variables a value.
            knowledgeTitle = null;
            knowledgePraise = null;
            knowledgeSketch = null;
        }
        if ((dirtyFlags & 3) != 0) {
            // The title goes to slot 1, the sketch to slot 2 and the praise to slot 3, matching
            // the order of the texts in the row.
            TextViewBindingAdapter.setText(this.mboundView1, knowledgeTitle);
            TextViewBindingAdapter.setText(this.mboundView2, knowledgeSketch);
            TextViewBindingAdapter.setText(this.mboundView3, knowledgePraise);
        }
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public static RvitemKnowledgeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static RvitemKnowledgeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // Inflates into the given parent using the given component.
        return DataBindingUtil.<RvitemKnowledgeBinding>inflate(inflater, R.layout.rvitem_knowledge, root, attachToRoot, bindingComponent);
    }

    public static RvitemKnowledgeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static RvitemKnowledgeBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent, then requires the root tag in bind.
        return bind(inflater.inflate(R.layout.rvitem_knowledge, null, false), bindingComponent);
    }

    public static RvitemKnowledgeBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static RvitemKnowledgeBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only an unbound root of this layout has the tag, since the constructor clears it on slot
        // 0.
        if ("layout/rvitem_knowledge_0".equals(view.getTag())){
            return new RvitemKnowledgeBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
