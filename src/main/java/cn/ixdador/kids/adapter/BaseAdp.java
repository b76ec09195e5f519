/*
 * Gives subclasses a header row: position 0 reports view type 24625 and every other position
 * 24626, so position 3, for example, gives 24626.
 */
package cn.ixdador.kids.adapter;

import android.support.v7.widget.RecyclerView;

/**
 * 带头部的列表适配器：第 0 项为头部（类型 24625），其余为内容（类型 24626）。
 */
public abstract class BaseAdp extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public BaseAdp() {
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? 24625 : 24626;
    }

    /**
     * Empty, so a subclass that does not override it binds nothing.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    }
}
