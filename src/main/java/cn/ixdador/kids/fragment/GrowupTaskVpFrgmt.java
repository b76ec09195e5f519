/*
 * Builds one page of a ViewPager. For each task it adds a padded text row to the page's task
 * container, showing the task name with a yellow tick or cross chosen by status. Tapping a row
 * starts TaskDetailsAty for a result through the hosting activity. The intent carries the task id
 * and the current kid's id and name, read from SPUtil.
 */
package cn.ixdador.kids.fragment;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.ixdador.kids.R;
import cn.ixdador.kids.activity.TaskDetailsAty;
import cn.ixdador.kids.activity.base.BaseAty;
import cn.ixdador.kids.databinding.FrgmtVptaskBinding;
import cn.ixdador.kids.model.ModTask;
import cn.ixdador.kids.utils.SPUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 成长页任务组 ViewPager 的一页：列出本组任务及完成状态，点击进入任务详情
 */
public class GrowupTaskVpFrgmt extends BaseFrgmt {
    private BaseAty mAty;
    /**
     * Filled only by newInstance; the list starts empty, so a page created without it shows no
     * rows.
     */
    private List<ModTask> mModTasks = new ArrayList<>();

    public static GrowupTaskVpFrgmt newInstance(BaseAty aty, List<ModTask> tasks) {
        GrowupTaskVpFrgmt growupTaskVpFrgmt = new GrowupTaskVpFrgmt();
        growupTaskVpFrgmt.mAty = aty;
        // Copies the given tasks into this fragment's own list; a null list throws here.
        growupTaskVpFrgmt.mModTasks.addAll(tasks);
        return growupTaskVpFrgmt;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrgmtVptaskBinding binding = DataBindingUtil.inflate(inflater, R.layout.frgmt_vptask, container, false);
        // 12 dp converted to pixels and truncated; at density 2.75 this gives 33.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        for (final ModTask modTask : mModTasks) {
            TextView tvTask = new TextView(inflater.getContext());
            tvTask.setText(modTask.getTaskName());
            tvTask.setTextColor(getResources().getColor(R.color.Black_Txt));
            tvTask.setGravity(Gravity.CENTER_VERTICAL);
            tvTask.setPadding(padding, padding, padding, padding);
            // 已完成 / 未完成
            tvTask.setCompoundDrawablesWithIntrinsicBounds(0, 0, "Accomplished".equalsIgnoreCase(modTask.getTaskStatus())
                    ? R.mipmap.ic_okyellow : R.mipmap.ic_noyellow, 0);
            tvTask.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The kid id and name are read when the row is tapped, so they reflect
                    // whichever kid is stored at that moment.
                    Intent taskDetailsIntent = new Intent(mAty, TaskDetailsAty.class);
                    taskDetailsIntent.putExtra("taskId", modTask.getTaskId());
                    taskDetailsIntent.putExtra("kidId", SPUtil.getStrValue(mAty, "cKidId"));
                    taskDetailsIntent.putExtra("kidName", SPUtil.getStrValue(mAty, "cKidName"));
                    // 由 Activity 发起，MainAty 才能收到 24641 并刷新成长页
                    mAty.startActivityForResult(taskDetailsIntent, 24641);
                }
            });
            // Rows are added in list order, one per task.
            binding.llTask.addView(tvTask);
        }
        return binding.getRoot();
    }
}
