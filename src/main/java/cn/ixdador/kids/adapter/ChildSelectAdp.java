/*
 * Shows a row of child avatars and reports the tapped index through IChildSelect. The adapter
 * holds the caller's list rather than a copy, so the caller must notify it after changing that
 * list. An entry with neither an avatar path nor a child id is drawn with the iv_all image and no
 * name label.
 */
package cn.ixdador.kids.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.ixdador.kids.R;
import cn.ixdador.kids.interfaces.IChildSelect;
import cn.ixdador.kids.model.ModChild;
import cn.ixdador.kids.utils.ImgUtil;
import cn.ixdador.kids.utils.StringUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class ChildSelectAdp extends RecyclerView.Adapter<ChildSelectAdp.ChildSelectAdpViewHolder> {
    private List<ModChild> mModChildren;
    private IChildSelect mIChildSelect;

    public ChildSelectAdp(List<ModChild> modChildren, IChildSelect mIChildSelect) {
        mModChildren = modChildren;
        this.mIChildSelect = mIChildSelect;
    }

    @Override
    public ChildSelectAdp.ChildSelectAdpViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ChildSelectAdp.ChildSelectAdpViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.rvitem_avatar, parent, false));
    }

    @Override
    public void onBindViewHolder(ChildSelectAdp.ChildSelectAdpViewHolder holder, final int position) {
        ModChild modChild = mModChildren.get(position);
        String childAvatarUrl = modChild.getChildAvatarPath();
        String childName = modChild.getChildName();

        // Both fields must be empty to take this branch. An entry with an id but no avatar path
        // still goes to the network loader with its empty path and shows its name.
        if (StringUtil.isNullOrEmpty(childAvatarUrl) && StringUtil.isNullOrEmpty(modChild.getChildId())) {
            holder.ivChildAvatar.setImageResource(R.mipmap.iv_all);
            holder.tvChildName.setVisibility(View.GONE);
        } else {
            ImgUtil.displayNetImg(childAvatarUrl, holder.ivChildAvatar, ImgUtil.avatarUniversalOpts, null);
            holder.tvChildName.setText(childName);
            holder.tvChildName.setVisibility(View.VISIBLE);
        }

        // The listener captures the position at bind time, so the index it reports is the one from
        // the last bind of this row.
        holder.ivChildAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mIChildSelect.onChildSelected(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mModChildren.size();
    }

    /**
     * Holds the avatar view and name label from rvitem_avatar, the same layout and ids that
     * GrowUpSwitchChildAdp inflates.
     */
    class ChildSelectAdpViewHolder extends RecyclerView.ViewHolder {
        CircleImageView ivChildAvatar;
        TextView tvChildName;

        public ChildSelectAdpViewHolder(View itemView) {
            super(itemView);
            ivChildAvatar = (CircleImageView) itemView.findViewById(R.id.ivChildAvatar);
            tvChildName = (TextView) itemView.findViewById(R.id.tvChildNameforDlg);
        }
    }
}
