/*
 * Shows each child's avatar followed by one extra trailing cell for adding a child, and posts taps
 * to the caller's Handler as what 3. getItemCount is one more than the list size, so the last
 * position has no ModChild behind it. Both bind and click compare the position with the list size
 * to tell that cell apart. A child tap sends arg1 = position with obj "switchChild"; the extra
 * cell sends obj "addChild" with arg1 left at its pooled default of 0.
 */
package cn.ixdador.kids.adapter;

import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixdador.kids.R;
import cn.ixdador.kids.model.ModChild;
import cn.ixdador.kids.utils.ImgUtil;

import java.util.List;

public class GrowUpSwitchChildAdp extends RecyclerView.Adapter<GrowUpSwitchChildAdp.GrowUpSwitchChildAdpViewHolder> {
    private List<ModChild> mModChildren;
    private Handler mHandler;

    public GrowUpSwitchChildAdp(List<ModChild> modChildren, Handler mHandler) {
        this.mModChildren = modChildren;
        this.mHandler = mHandler;
    }

    @Override
    public GrowUpSwitchChildAdpViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GrowUpSwitchChildAdpViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.rvitem_avatar, parent, false));
    }

    @Override
    public void onBindViewHolder(GrowUpSwitchChildAdpViewHolder holder, final int position) {
        // With two children the count is 3. Positions 0 and 1 show avatars and names, and position
        // 2 fails position < size and gets the add image. With no children, the only cell
        // (position 0) is the add cell.
        if (mModChildren.size() > 0&& position < mModChildren.size()) {
            ModChild modChild = mModChildren.get(position);
            ImgUtil.displayNetImg(modChild.getChildAvatarPath(), holder.ivChildAvatar, ImgUtil.avatarUniversalOpts, null);
            holder.tvChildName.setText(modChild.getChildName());
            holder.tvChildName.setVisibility(View.VISIBLE);
        } else {
            holder.ivChildAvatar.setImageResource(R.mipmap.iv_avataraddchild);
            holder.tvChildName.setVisibility(View.GONE);
        }

        holder.ivChildAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Message msg = mHandler.obtainMessage();
                msg.what = 3;
                // Mirrors the bind test: position == size marks the trailing add cell, and an
                // empty list always means add. So with 2 children, a tap at 1 switches and a tap
                // at 2 adds.
                if (position != mModChildren.size() && mModChildren.size() != 0) {
                    msg.arg1 = position;
                    msg.obj="switchChild";
                    mHandler.sendMessage(msg);
                } else {
                    msg.obj="addChild";
                    mHandler.sendMessage(msg);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The +1 is the add cell, which makes the RecyclerView show it even when the list is
        // empty.
        return mModChildren.size() + 1;
    }

    class GrowUpSwitchChildAdpViewHolder extends RecyclerView.ViewHolder {
        ImageView ivChildAvatar;
        TextView tvChildName;

        public GrowUpSwitchChildAdpViewHolder(View itemView) {
            super(itemView);
            ivChildAvatar = (ImageView) itemView.findViewById(R.id.ivChildAvatar);
            tvChildName = (TextView) itemView.findViewById(R.id.tvChildNameforDlg);
        }
    }
}
