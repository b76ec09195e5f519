/*
 * Lists selectable items through data binding and reports a tap by posting a Message to the
 * caller's Handler. Each bind sets the item model on the row's binding and flushes it at once. A
 * tap posts what 0 with the tapped ModComnSelect as obj, so the Handler's owner decides what a
 * selection does. The list is the caller's own, not a copy.
 */
package cn.ixdador.kids.adapter;

import android.databinding.DataBindingUtil;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.ixdador.kids.R;
import cn.ixdador.kids.databinding.RvitemComnselectBinding;
import cn.ixdador.kids.model.ModComnSelect;

import java.util.List;

public class ComnSelectAdp extends RecyclerView.Adapter<ComnSelectAdp.ComnSelectAdpViewHolder> {
    private List<ModComnSelect> mModComnSelects;
    private Handler mHandler;

    public ComnSelectAdp(Handler mHandler,List<ModComnSelect> modComnSelects) {
        this.mHandler=mHandler;
        this.mModComnSelects = modComnSelects;
    }


    @Override
    public ComnSelectAdpViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RvitemComnselectBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.rvitem_comnselect, parent, false);
        return new ComnSelectAdpViewHolder(binding.getRoot(), binding);
    }

    @Override
    public void onBindViewHolder(ComnSelectAdpViewHolder holder, final int position) {
        if (mModComnSelects.size() >= 1) {
            final ModComnSelect bean = mModComnSelects.get(position);
            // generated binding variable id of the item model
            holder.binding.setVariable(29, bean);
            // executePendingBindings applies the new model now instead of on the next frame, so a
            // recycled row does not briefly show the previous item's values.
            holder.binding.executePendingBindings();
            holder.binding.llRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // obtainMessage takes a pooled Message already targeted at mHandler. It is
                    // handled on that Handler's looper thread after this click returns.
                    Message msg=mHandler.obtainMessage();
                    msg.what=0;
                    msg.obj=bean;
                    mHandler.sendMessage(msg);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mModComnSelects.size();
    }

    class ComnSelectAdpViewHolder extends RecyclerView.ViewHolder {

        RvitemComnselectBinding binding;

        public ComnSelectAdpViewHolder(View itemView, RvitemComnselectBinding binding) {
            super(itemView);
            this.binding = binding;
        }
    }
}
