/*
 * Lists FAQ entries, each a map with "title" and "id" keys, and opens FaqAnswerAty for the tapped
 * one. The constructor copies the given maps into its own list, so later changes to the caller's
 * list are not shown. A missing key gives a null title or a null faqId extra.
 */
package cn.ixdador.kids.adapter;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.ixdador.kids.R;
import cn.ixdador.kids.activity.FaqAnswerAty;
import cn.ixdador.kids.activity.base.BaseAty;
import cn.ixdador.kids.databinding.RvitemFaqBinding;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FaqAdp extends RecyclerView.Adapter<FaqAdp.FaqAdpViewHolder> {
    private List<Map<String, String>> mFaqs = new ArrayList<>();
    private BaseAty mAty;

    public FaqAdp(BaseAty aty, List<Map<String, String>> mFaqs) {
        this.mAty = aty;
        this.mFaqs.addAll(mFaqs);
    }

    @Override
    public FaqAdp.FaqAdpViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RvitemFaqBinding rvitemFaqBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.rvitem_faq, parent, false);
        return new FaqAdpViewHolder(rvitemFaqBinding.getRoot(), rvitemFaqBinding);
    }

    @Override
    public void onBindViewHolder(FaqAdp.FaqAdpViewHolder holder, final int position) {
        if (mFaqs.size() >= 1) {
            holder.rvitemFaqBinding.setFaqName(mFaqs.get(position).get("title"));
            holder.rvitemFaqBinding.llFaqItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The entry is looked up again at click time by the captured position, and its
                    // "id" value is passed as the "faqId" extra.
                    mAty.startActivity(new Intent(mAty, FaqAnswerAty.class)
                            .putExtra("faqId", mFaqs.get(position).get("id")));
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        return mFaqs.size();
    }

    class FaqAdpViewHolder extends RecyclerView.ViewHolder {

        private RvitemFaqBinding rvitemFaqBinding;

        public FaqAdpViewHolder(View itemView, RvitemFaqBinding rvitemFaqBinding) {
            super(itemView);
            this.rvitemFaqBinding = rvitemFaqBinding;
        }
    }
}
