/*
 * Lays out one page of tasks in two lists, not completed and completed, each headed by its count.
 * The tasks are copied in through newInstance, and the rows are built 500 ms after the view is
 * created. Tapping a row opens TaskDetailsAty for that task, and an empty list gets a single
 * no-data row.
 */
package cn.ixdador.kids.fragment;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.ixdador.kids.R;
import cn.ixdador.kids.activity.TaskDetailsAty;
import cn.ixdador.kids.databinding.FrgmtVpmytaskBinding;
import cn.ixdador.kids.databinding.ViewMytaskBinding;
import cn.ixdador.kids.model.ModTask;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment:ViewPager
 */
public class MyTaskVpFrgmt extends BaseFrgmt {

    /**
     * Filled only by newInstance, and read when init builds the rows.
     */
    private List<ModTask> mModTasks = new ArrayList<>();

    /**
     * addAll copies the references into this fragment's own list, so adding to or removing from
     * the caller's list later does not change the page. The ModTask objects themselves are shared.
     */
    public static MyTaskVpFrgmt newInstance(List<ModTask> modTasks) {
        MyTaskVpFrgmt myTaskVpFrgmt = new MyTaskVpFrgmt();
        myTaskVpFrgmt.mModTasks.clear();
        myTaskVpFrgmt.mModTasks.addAll(modTasks);
        return myTaskVpFrgmt;
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        final FrgmtVpmytaskBinding binding = DataBindingUtil.inflate(
                inflater, R.layout.frgmt_vpmytask, container, false);

        // The root view is returned empty. The rows and counts appear about 500 ms later, when
        // init runs on this Handler.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                init(inflater, binding);
            }
        }, 500);

        return binding.getRoot();
    }

    private void init(LayoutInflater inflater, FrgmtVpmytaskBinding binding) {
        for (final ModTask modTask : mModTasks) {
            final ViewMytaskBinding viewMytaskBinding =
                    DataBindingUtil.inflate(inflater, R.layout.view_mytask, null, false
                    );

            // The row passes the task id, its kid's id and its kid's name to the detail screen.
            viewMytaskBinding.llRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent taskDetailsIntent = new Intent(getActivity(), TaskDetailsAty.class);
                    taskDetailsIntent.putExtra("taskId", modTask.getTaskId());
                    taskDetailsIntent.putExtra("kidId", modTask.getTaskRelatedKidId());
                    taskDetailsIntent.putExtra("kidName", modTask.getTaskRelatedKidName());
                    startActivity(taskDetailsIntent);
                }
            });

            String state = modTask.getTaskStatus();
            // 完成
            if ("Accomplished".equals(state)) {
                // Only completed rows have the date and completer block switched to visible.
                viewMytaskBinding.rlCompletedInfo.setVisibility(View.VISIBLE);

                viewMytaskBinding.tvTaskName.setText(modTask.getTaskName());
                viewMytaskBinding.tvTaskTarget.setText(modTask.getTaskStandard());
                viewMytaskBinding.tvCompletedDate.setText(modTask.getTaskCompleteDate());
                viewMytaskBinding.tvCompletedPar.setText(modTask.getTaskCompleteBy());
                binding.llCompleteContainer.addView(viewMytaskBinding.getRoot());
            } else {
                viewMytaskBinding.tvTaskName.setText(modTask.getTaskName());
                viewMytaskBinding.tvTaskTarget.setText(modTask.getTaskStandard());
                binding.llNotCompleteContainer.addView(viewMytaskBinding.getRoot());
            }
        }

        // The counts come from the container children before any placeholder is added. For
        // example, two Accomplished tasks and one other give "未完成（1）" and "完成（2）".
        int notCompleteCount = binding.llNotCompleteContainer.getChildCount();
        int completeCount = binding.llCompleteContainer.getChildCount();

        binding.tvNoComplete.setText(
                "未完成（" + notCompleteCount + "）");
        binding.tvComplete.setText(
                "完成（" + completeCount + "）");

        // The placeholder is added after the header text is set, so the header still reads (0)
        // while the list shows one no-data row.
        if (notCompleteCount <= 0) {
            ViewMytaskBinding viewMytaskBinding =
                    DataBindingUtil.inflate(inflater, R.layout.view_mytask, null, false
                    );
            viewMytaskBinding.tvNoData.setVisibility(View.VISIBLE);
            viewMytaskBinding.rlCompletedInfo.setVisibility(View.GONE);
            viewMytaskBinding.llNoComplete.setVisibility(View.GONE);
            binding.llNotCompleteContainer.addView(viewMytaskBinding.getRoot());
        }

        // Same placeholder as above, added to the completed list when no task has the Accomplished
        // status.
        if (completeCount <= 0) {
            ViewMytaskBinding viewMytaskBinding =
                    DataBindingUtil.inflate(inflater, R.layout.view_mytask, null, false
                    );
            viewMytaskBinding.tvNoData.setVisibility(View.VISIBLE);
            viewMytaskBinding.rlCompletedInfo.setVisibility(View.GONE);
            viewMytaskBinding.llNoComplete.setVisibility(View.GONE);
            binding.llCompleteContainer.addView(viewMytaskBinding.getRoot());
        }
    }
}
