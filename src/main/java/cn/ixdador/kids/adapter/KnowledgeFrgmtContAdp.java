/*
 * Lists knowledge categories (aliases) as tappable names and opens the knowledge list for the one
 * tapped. The launching activity is passed to the constructor rather than taken from the parent
 * view. The alias list is copied once at construction and there is no refresh method, so showing
 * new data needs a new adapter. Each row shows the short alias name. The launched KnowledgeListAty
 * receives the alias's full name as its title and the alias id to load.
 */
package cn.ixdador.kids.adapter;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.ixdador.kids.R;
import cn.ixdador.kids.activity.KnowledgeListAty;
import cn.ixdador.kids.activity.base.BaseAty;
import cn.ixdador.kids.databinding.RvitemKnowledgecontBinding;
import cn.ixdador.kids.model.ModKnowledgeFrgmtAlias;

import java.util.ArrayList;
import java.util.List;

/**
 * 知识内容Adapter
 */
public class KnowledgeFrgmtContAdp extends RecyclerView.Adapter<KnowledgeFrgmtContAdp.KnowledgeFrgmtContAdpViewHolder> {

    private BaseAty mAty;
    /**
     * Private copy filled in the constructor; later changes to the caller's list are not seen
     * here.
     */
    private List<ModKnowledgeFrgmtAlias> aliasBeans = new ArrayList<>();

    public KnowledgeFrgmtContAdp(BaseAty aty, List<ModKnowledgeFrgmtAlias> aliasBeans) {
        mAty = aty;
        this.aliasBeans.clear();
        this.aliasBeans.addAll(aliasBeans);
    }

    @Override
    public KnowledgeFrgmtContAdpViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RvitemKnowledgecontBinding rvitemKnowledgecontBinding = DataBindingUtil.inflate(
                LayoutInflater.from(parent.getContext()),
                R.layout.rvitem_knowledgecont,
                parent,
                false);
        return new KnowledgeFrgmtContAdpViewHolder(rvitemKnowledgecontBinding.getRoot(), rvitemKnowledgecontBinding);
    }

    /**
     * The position is declared final so the click listener can read the alias at that position
     * when the tap happens.
     */
    @Override
    public void onBindViewHolder(KnowledgeFrgmtContAdpViewHolder holder, final int position) {
        holder.rvitemKnowledgecontBinding.tvAliasName.setText(aliasBeans.get(position).getAliasName());
        holder.rvitemKnowledgecontBinding.tvAliasName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mAty, KnowledgeListAty.class);
                intent.putExtra("knowledgeListTitle", aliasBeans.get(position).getAliasFullName());
                intent.putExtra("knowledgeListAliasId", aliasBeans.get(position).getAliasId());
                mAty.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return aliasBeans.size();
    }

    class KnowledgeFrgmtContAdpViewHolder extends RecyclerView.ViewHolder {

        RvitemKnowledgecontBinding rvitemKnowledgecontBinding;

        public KnowledgeFrgmtContAdpViewHolder(View itemView, RvitemKnowledgecontBinding rvitemKnowledgecontBinding) {
            super(itemView);
            this.rvitemKnowledgecontBinding = rvitemKnowledgecontBinding;
        }
    }
}
