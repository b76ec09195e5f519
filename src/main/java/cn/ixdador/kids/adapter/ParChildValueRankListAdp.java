/*
 * Shows a value ranking as one header row followed by one data-bound row per user. A fixed header
 * slot comes first, so the item count is the number of users plus one, and row position p shows
 * user p-1 with rank p. Whether that slot holds the header or an empty view depends on the
 * "isLogined" preference, read when the holder is created. onBindViewHolder fills in header data
 * only when it finds a header holder. refresh swaps in a new header and user list and redraws all
 * rows.
 */
package cn.ixdador.kids.adapter;

import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.ixdador.kids.R;
import cn.ixdador.kids.activity.base.BaseAty;
import cn.ixdador.kids.databinding.RvitemParchildheaderBinding;
import cn.ixdador.kids.databinding.RvitemParchildvalueBinding;
import cn.ixdador.kids.databinding.ViewEmptyBinding;
import cn.ixdador.kids.model.ModParChildValueHeader;
import cn.ixdador.kids.model.ModParChildValueItem;
import cn.ixdador.kids.utils.ImgUtil;
import cn.ixdador.kids.utils.SPUtil;
import cn.ixdador.kids.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class ParChildValueRankListAdp extends BaseAdp {

    private BaseAty mAty;
    /**
     * The header model bound into the header row. refresh replaces it.
     */
    private ModParChildValueHeader mModParChildValueHeader;
    /**
     * The adapter's own copy of the users. Index 0 is shown at position 1.
     */
    private List<ModParChildValueItem> mModParChildValueItems = new ArrayList<>();

    class ParChildValueRankListHeaderViewHolder extends RecyclerView.ViewHolder {

        RvitemParchildheaderBinding rvitemParchildheaderBinding;

        public ParChildValueRankListHeaderViewHolder(View itemView, RvitemParchildheaderBinding rvitemParchildheaderBinding) {
            super(itemView);
            this.rvitemParchildheaderBinding = rvitemParchildheaderBinding;
        }
    }

    class EmptyViewHolder extends RecyclerView.ViewHolder {

        ViewEmptyBinding viewEmptyBinding;

        public EmptyViewHolder(View itemView, ViewEmptyBinding viewEmptyBinding) {
            super(itemView);
            this.viewEmptyBinding = viewEmptyBinding;
        }
    }

    class ParChildValueRankListViewHolder extends RecyclerView.ViewHolder {

        RvitemParchildvalueBinding rvitemParchildvalueBinding;

        public ParChildValueRankListViewHolder(View itemView, RvitemParchildvalueBinding rvitemParchildvalueBinding) {
            super(itemView);
            this.rvitemParchildvalueBinding = rvitemParchildvalueBinding;
        }
    }

    public ParChildValueRankListAdp(BaseAty aty, ModParChildValueHeader modParChildValueHeader, List<ModParChildValueItem> modParChildValueItems) {

        mAty = aty;
        mModParChildValueHeader = modParChildValueHeader;
        mModParChildValueItems.addAll(modParChildValueItems);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Each binding is inflated with attachToRoot false, so the RecyclerView attaches the
        // returned root itself.
        RvitemParchildheaderBinding rvitemParchildheaderBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.rvitem_parchildheader, parent, false);
        ViewEmptyBinding viewEmptyBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.view_empty, parent, false);
        RvitemParchildvalueBinding rvitemParchildvalueBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.rvitem_parchildvalue, parent, false);

        // 头部视图类型
        if (24625 == viewType) {

            // With no "isLogined" value in preferences, the header slot gets an empty view instead
            // of the header. onBindViewHolder binds the header only into a header holder.
            if (StringUtil.isNullOrEmpty(SPUtil.getStrValue(mAty, "isLogined"))) {

                return new EmptyViewHolder(viewEmptyBinding.getRoot(), viewEmptyBinding);
            } else {

                return new ParChildValueRankListHeaderViewHolder(rvitemParchildheaderBinding.getRoot(), rvitemParchildheaderBinding);
            }
        }

        // Any view type other than 24625 gets a user row.
        return new ParChildValueRankListViewHolder(rvitemParchildvalueBinding.getRoot(), rvitemParchildvalueBinding);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Position 0 is the header slot. Its holder was chosen by the login state at creation,
        // which a later bind may no longer share.
        if (position == 0) {

            // The empty view, made while not logged in, is left unbound.
            if (holder instanceof ParChildValueRankListHeaderViewHolder) {

                ParChildValueRankListHeaderViewHolder parChildValueRankListHeaderViewHolder = (ParChildValueRankListHeaderViewHolder) holder;
                parChildValueRankListHeaderViewHolder.rvitemParchildheaderBinding.setVariable(29, mModParChildValueHeader);
                parChildValueRankListHeaderViewHolder.rvitemParchildheaderBinding.executePendingBindings();
            }
        } else {

            ParChildValueRankListViewHolder parChildValueRankListViewHolder = (ParChildValueRankListViewHolder) holder;
            // Shifted by one for the header slot: position 1 reads user 0, and position 3 reads
            // user 2.
            final ModParChildValueItem modParChildValueItem = mModParChildValueItems.get(position - 1);

            // The rank equals the position itself because the header takes position 0, so user 0
            // is ranked "1".
            modParChildValueItem.setUsrRank(position + "");

            parChildValueRankListViewHolder.rvitemParchildvalueBinding.setVariable(29, modParChildValueItem);
            parChildValueRankListViewHolder.rvitemParchildvalueBinding.executePendingBindings();

            // 装载用户头像图片
            ImgUtil.displayNetImg(modParChildValueItem.getUsrAvatarUrl(), parChildValueRankListViewHolder.rvitemParchildvalueBinding.ivAvatar, ImgUtil.avatarUniversalOpts, null);

            // The gender text is compared exactly. "true" shows the male icon and "false" the
            // female one. Any other value, including null, sets no gender image here.
            if ("true".equals(modParChildValueItem.getUsrGender())) {

                // 装载用户性别图片
                parChildValueRankListViewHolder.rvitemParchildvalueBinding.ivGender.setImageResource(R.mipmap.ic_rvitemmale);
            } else if ("false".equals(modParChildValueItem.getUsrGender())) {

                // 装载用户性别图片
                parChildValueRankListViewHolder.rvitemParchildvalueBinding.ivGender.setImageResource(R.mipmap.ic_rvitemfemale);
            }
        }
    }

    @Override
    public int getItemCount() {

        // The header slot is always counted, so an empty user list still gives one row.
        return mModParChildValueItems.size() + 1;
    }

    /**
     * Replaces both the header and the users. The new header appears once notifyDataSetChanged
     * makes the rows rebind.
     */
    public void refresh(ModParChildValueHeader modParChildValueHeader, List<ModParChildValueItem> modParChildValueItems) {

        mModParChildValueHeader = null;
        mModParChildValueHeader = modParChildValueHeader;
        mModParChildValueItems.clear();
        mModParChildValueItems.addAll(modParChildValueItems);
        notifyDataSetChanged();
    }
}
