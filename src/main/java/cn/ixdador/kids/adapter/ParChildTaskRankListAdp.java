/*
 * Shows a ranked list of tasks, with one data-bound row per task, and opens that task's detail
 * screen when a row is tapped. The constructor and refresh copy the given tasks into the adapter's
 * own list, so later changes to the caller's list show only after refresh. onBindViewHolder writes
 * each task's 1-based rank into the task object, binds the task, picks a category icon and sets up
 * the tap. The kid id and name sent with the tap are read from preferences when the row is tapped.
 */
package cn.ixdador.kids.adapter;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.ixdador.kids.R;
import cn.ixdador.kids.activity.TaskDetailsAty;
import cn.ixdador.kids.activity.base.BaseAty;
import cn.ixdador.kids.databinding.RvitemParchildtaskBinding;
import cn.ixdador.kids.model.ModTask;
import cn.ixdador.kids.utils.LogUtil;
import cn.ixdador.kids.utils.SPUtil;

import java.util.ArrayList;
import java.util.List;

public class ParChildTaskRankListAdp extends RecyclerView.Adapter<ParChildTaskRankListAdp.ParChildTaskRankListAdpViewHolder> {

    /**
     * The adapter's own copy of the tasks. Positions index it directly, since there is no header
     * row.
     */
    private List<ModTask> mModTasks = new ArrayList<>();
    private BaseAty mAty;

    class ParChildTaskRankListAdpViewHolder extends RecyclerView.ViewHolder {

        RvitemParchildtaskBinding rvitemParchildtaskBinding;

        public ParChildTaskRankListAdpViewHolder(View itemView, RvitemParchildtaskBinding rvitemParchildtaskBinding) {
            super(itemView);
            this.rvitemParchildtaskBinding = rvitemParchildtaskBinding;
        }
    }

    public ParChildTaskRankListAdp(BaseAty aty, List<ModTask> modTasks) {

        mAty = aty;
        mModTasks.clear();
        mModTasks.addAll(modTasks);
    }

    @Override
    public ParChildTaskRankListAdpViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RvitemParchildtaskBinding rvitemParchildtaskBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.rvitem_parchildtask, parent, false);

        return new ParChildTaskRankListAdpViewHolder(rvitemParchildtaskBinding.getRoot(), rvitemParchildtaskBinding);
    }

    @Override
    public void onBindViewHolder(ParChildTaskRankListAdpViewHolder holder, int position) {

        // Declared final so the click listener below can capture the task bound at this position.
        final ModTask modTask = mModTasks.get(position);

        // The rank is taken from the position at bind time, so the row at position 0 shows "1",
        // and a refresh that reorders the list renumbers the tasks.
        modTask.setTaskRank((position + 1) + "");

        // The rank must be set before this bind. Running the pending bindings at once makes the
        // row show the new values immediately.
        holder.rvitemParchildtaskBinding.setVariable(29, modTask);
        holder.rvitemParchildtaskBinding.executePendingBindings();

        // The icon is chosen by the trimmed category text. A value that matches none of the five
        // cases sets no image in this method.
        switch (modTask.getTaskFor().trim()) {

            case "健康":

                holder.rvitemParchildtaskBinding.ivType.setImageResource(R.mipmap.ic_smallhealth);
                break;
            case "语言":

                holder.rvitemParchildtaskBinding.ivType.setImageResource(R.mipmap.ic_smalllanguage);
                break;
            case "社会":

                holder.rvitemParchildtaskBinding.ivType.setImageResource(R.mipmap.ic_smallsocial);
                break;
            case "科学":

                holder.rvitemParchildtaskBinding.ivType.setImageResource(R.mipmap.ic_smallscience);
                break;
            case "艺术":

                holder.rvitemParchildtaskBinding.ivType.setImageResource(R.mipmap.ic_smallart);
                break;
        }

        holder.rvitemParchildtaskBinding.llRoot.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                LogUtil.d("任务id", modTask.getTaskId());

                Intent intent = new Intent(mAty, TaskDetailsAty.class);

                intent.putExtra("taskId",modTask.getTaskId());
                // The kid id and name are read from preferences under "cKidId" and "cKidName" at
                // tap time, not at bind time.
                intent.putExtra("kidId",SPUtil.getStrValue(mAty,"cKidId"));
                intent.putExtra("kidName",SPUtil.getStrValue(mAty,"cKidName"));
                mAty.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {

        return mModTasks.size();
    }

    /**
     * Replaces the whole list and redraws every row, which also recomputes every rank.
     */
    public void refresh(List<ModTask> modTasks) {

        mModTasks.clear();
        mModTasks.addAll(modTasks);
        notifyDataSetChanged();
    }
}
