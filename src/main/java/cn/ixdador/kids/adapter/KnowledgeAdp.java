/*
 * Shows knowledge items in a RecyclerView and opens a detail screen when one is tapped. The
 * adapter keeps its own copy of the given list, and refresh replaces that copy wholesale before
 * redrawing. Each row is a data-bound layout. onBindViewHolder sets the item as a binding
 * variable, loads the item's image over the network, and attaches a click listener. That listener
 * starts KnowledgeDetailsAty with the item's id, image URL and sketch. The activity used to start
 * it is taken from the RecyclerView's context when holders are created.
 */
package cn.ixdador.kids.adapter;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.ixdador.kids.R;
import cn.ixdador.kids.activity.KnowledgeDetailsAty;
import cn.ixdador.kids.activity.base.BaseAty;
import cn.ixdador.kids.databinding.RvitemKnowledgeBinding;
import cn.ixdador.kids.model.ModKnowledge;
import cn.ixdador.kids.utils.ImgUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 知识列表Adapter
 */
public class KnowledgeAdp extends RecyclerView.Adapter<KnowledgeAdp.KnowledgeAdpViewHolder> {

    /**
     * Assigned in onCreateViewHolder, so it is null until the first row is created. Click
     * listeners only run after a row is bound, and by then it has been set.
     */
    private BaseAty mAty;
    /**
     * Private copy, so later changes to the caller's list do not reach the adapter until refresh
     * is called.
     */
    private List<ModKnowledge> modKnowledges = new ArrayList<>();

    public KnowledgeAdp(List<ModKnowledge> modKnowledges) {
        this.modKnowledges.clear();
        this.modKnowledges.addAll(modKnowledges);
    }

    @Override
    public KnowledgeAdpViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The RecyclerView must be hosted by a BaseAty; any other context makes this cast throw
        // ClassCastException.
        mAty = (BaseAty) parent.getContext();
        RvitemKnowledgeBinding rvitemKnowledgeBinding = DataBindingUtil.inflate(
                LayoutInflater.from(mAty),
                R.layout.rvitem_knowledge,
                parent,
                false);
        return new KnowledgeAdpViewHolder(rvitemKnowledgeBinding.getRoot(), rvitemKnowledgeBinding);
    }

    @Override
    public void onBindViewHolder(KnowledgeAdpViewHolder holder, int position) {
        final ModKnowledge knowledge = modKnowledges.get(position);
        // 24: binding variable id of the knowledge item
        holder.rvitemKnowledgeBinding.setVariable(24, knowledge);
        // Applies the variable at once rather than on the next frame, so a recycled row does not
        // briefly show the previous item's data.
        holder.rvitemKnowledgeBinding.executePendingBindings();
        ImgUtil.displayNetImg(knowledge.getImgUrl(), holder.rvitemKnowledgeBinding.ivImg, ImgUtil.dftUniversalOpts, null);
        holder.rvitemKnowledgeBinding.llRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mAty, KnowledgeDetailsAty.class);
                intent.putExtra("knowledgeId", knowledge.getId());
                intent.putExtra("knowledgeImgUrl", knowledge.getImgUrl());
                intent.putExtra("knowledgeShareSketch", knowledge.getSketch());
                mAty.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return modKnowledges.size();
    }

    /**
     * Clearing before adding makes the copy equal to the new list instead of appending to it.
     * notifyDataSetChanged then rebinds every visible row.
     */
    public void refresh(List<ModKnowledge> modKnowledges) {
        this.modKnowledges.clear();
        this.modKnowledges.addAll(modKnowledges);
        notifyDataSetChanged();
    }

    class KnowledgeAdpViewHolder extends RecyclerView.ViewHolder {

        RvitemKnowledgeBinding rvitemKnowledgeBinding;

        public KnowledgeAdpViewHolder(View itemView, RvitemKnowledgeBinding rvitemKnowledgeBinding) {
            super(itemView);
            this.rvitemKnowledgeBinding = rvitemKnowledgeBinding;
        }
    }
}
