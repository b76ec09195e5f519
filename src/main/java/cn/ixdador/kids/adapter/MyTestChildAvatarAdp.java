/*
 * Shows the children's avatars on the parent assessment screen and lets the user pick one. The
 * adapter keeps the caller's list, and the selection is stored in that list's items. A tap clears
 * every child's selected flag and sets the tapped child's flag. It then reports the child through
 * the listener and rebinds all rows so each binding sees the new flags. Avatars are loaded from
 * the network on each bind.
 */
package cn.ixdador.kids.adapter;

import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.ixdador.kids.R;
import cn.ixdador.kids.databinding.ViewMytestchildavatarBinding;
import cn.ixdador.kids.interfaces.IMyTestSwitchChildListener;
import cn.ixdador.kids.model.ModChild;
import cn.ixdador.kids.utils.ImgUtil;

import java.util.List;

/**
 *  家长测评页面 孩子头像Adapter
 */
public class MyTestChildAvatarAdp extends RecyclerView.Adapter<MyTestChildAvatarAdp.MyTestChildAvatarAdpViewHolder> {

    /**
     * Shared with the caller, so selection flags changed here are also visible to it.
     */
    private List<ModChild> modChildren;
    private IMyTestSwitchChildListener mIMyTestSwitchChildListener;

    public MyTestChildAvatarAdp(List<ModChild> modChildren, IMyTestSwitchChildListener iMyTestSwitchChildListener) {
        this.modChildren = modChildren;
        this.mIMyTestSwitchChildListener = iMyTestSwitchChildListener;
    }

    @Override
    public MyTestChildAvatarAdpViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewMytestchildavatarBinding viewMytestchildavatarBinding = DataBindingUtil.inflate(
                LayoutInflater.from(parent.getContext()),
                R.layout.view_mytestchildavatar,
                parent,
                false);
        return new MyTestChildAvatarAdpViewHolder(viewMytestchildavatarBinding.getRoot(), viewMytestchildavatarBinding);
    }

    @Override
    public void onBindViewHolder(MyTestChildAvatarAdpViewHolder holder, int position) {
        final ModChild modChild = modChildren.get(position);
        ImgUtil.displayNetImg(modChild.getChildAvatarPath(), holder.viewMytestchildavatarBinding.ivChildAvatar, ImgUtil.avatarUniversalOpts, null);
        // 7: binding variable id of the child item
        holder.viewMytestchildavatarBinding.setVariable(7, modChild);
        holder.viewMytestchildavatarBinding.executePendingBindings();
        holder.viewMytestchildavatarBinding.llRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing every flag first leaves only the tapped child selected within this
                // list.
                for (ModChild child : modChildren) {
                    child.setChildIsSelected(false);
                }
                modChild.setChildIsSelected(true);
                mIMyTestSwitchChildListener.onChildSelect(modChild);
                // Every row is rebound because the previously selected row changes too, not just
                // the tapped one.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return modChildren.size();
    }

    class MyTestChildAvatarAdpViewHolder extends RecyclerView.ViewHolder {
        ViewMytestchildavatarBinding viewMytestchildavatarBinding;

        public MyTestChildAvatarAdpViewHolder(View itemView, ViewMytestchildavatarBinding viewMytestchildavatarBinding) {
            super(itemView);
            this.viewMytestchildavatarBinding = viewMytestchildavatarBinding;
        }
    }
}
