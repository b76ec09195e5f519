/*
 * Lists test results as sections, each with a subtype title and a column of target rows built in
 * code. Each target row shows its number within the section, its name and a passed or not-passed
 * icon. Each row is also tagged with a count of targets that runs across all sections. Tapping a
 * target opens TestAty with that count as "testObjIndex", plus the kid, assessment, age group and
 * assessment index given to the constructor. The section list is kept by reference.
 */
package cn.ixdador.kids.adapter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixdador.kids.R;
import cn.ixdador.kids.activity.TestAty;
import cn.ixdador.kids.activity.base.BaseAty;
import cn.ixdador.kids.model.ModTarget;
import cn.ixdador.kids.model.ModTestRst;

import java.util.List;

/**
 * 测试结果界面的adapter
 * Provide views to RecyclerView with data from mModTestRsts.
 */
public class TestResultAdp extends RecyclerView.Adapter<TestResultAdp.TestResultViewHolder> {

    private BaseAty mAty;
    /**
     * Held by reference. Position p shows section p.
     */
    private List<ModTestRst> mModTestRsts;
    /**
     * Counts targets across the sections, restarted on every bind from the targets of the sections
     * before the bound one. Each target view is tagged with the count at the moment it is added, and
     * that tag is sent as "testObjIndex". For example, sections of 3 and 2 targets get tags 1..5.
     */
    private int mTargetIndex;
    /**
     * Passed on unchanged as "currentAssessmentIndex".
     */
    private int mKidAssessmentIndexInAll = 0;
    private String mKidId = "";
    private String mAssessmentId = "";
    private String mAgeGroup = "";

    // 持有子项布局中的所有控件
    class TestResultViewHolder extends RecyclerView.ViewHolder {

        TextView tvChildTypeName;
        LinearLayout llTargetContainer;
        ImageView ivDiv;

        public TestResultViewHolder(View itemView) {
            super(itemView);

            tvChildTypeName = (TextView) itemView.findViewById(R.id.tvChildTypeName);
            llTargetContainer = (LinearLayout) itemView.findViewById(R.id.llTargetContainer);
            ivDiv = (ImageView) itemView.findViewById(R.id.ivDiv);
        }
    }

    public TestResultAdp(BaseAty aty, List<ModTestRst> testRsts, String kidId, String assessmentId, String kidAgeGroup, int index) {
        mAty = aty;
        mModTestRsts = testRsts;
        mKidId = kidId;
        mAssessmentId = assessmentId;
        mAgeGroup = kidAgeGroup;
        mKidAssessmentIndexInAll = index;
    }

    // Create new views (invoked by the layout manager)
    @Override
    public TestResultViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rvitem_testresult, parent, false);

        return new TestResultViewHolder(view);
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(TestResultViewHolder holder, int position) {

        if (null != mModTestRsts && mModTestRsts.size() > 0) {

            ModTestRst modTestRst = mModTestRsts.get(position);

            if (null == modTestRst) {
                return;
            }

            holder.tvChildTypeName.setText(modTestRst.getSubTypeName());

            // Cleared first because a recycled holder still holds the target rows of the section
            // it showed before.
            holder.llTargetContainer.removeAllViews();
            mTargetIndex = 0;
            // Recomputed here instead of carried over from the previous bind, since rows can bind
            // in any order. For example, with sections of 3 and 2 targets, position 1 starts
            // counting from 3.
            for (int p = 0; p < position; p++) mTargetIndex += mModTestRsts.get(p).getModTargets().size();

            initTarget(holder, modTestRst.getModTargets());
        }

        // 当前楼层是最后一楼，则隐藏其下方的分割线
        if (position == (mModTestRsts.size() - 1)) {

            holder.ivDiv.setVisibility(View.GONE);
        }
    }

    // Return the size of your modTests (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return mModTestRsts.size();
    }

    private void initTarget(TestResultViewHolder holder, List<ModTarget> targets) {

        // 循环加载目标视图
        for (int i = 0; i < targets.size(); i++) {

            // Incremented before the null check, so a null target still uses up a number and later
            // targets keep their place.
            mTargetIndex++;

            final ModTarget modTarget = targets.get(i);

            if (null == modTarget) {
                continue;
            }

            final View targetView = LayoutInflater.from(mAty).inflate(R.layout.view_testtarget, null);

            TextView tvTargetName = (TextView) targetView.findViewById(R.id.tvTargetName);
            ImageView ivStatus = (ImageView) targetView.findViewById(R.id.ivStatus);

            // Stored as a tag and read back in onClick, so each row keeps its own index even
            // though mTargetIndex keeps changing.
            targetView.setTag(mTargetIndex);

            // The shown number restarts in each section. After a 3-target section, the next
            // section's first target reads "目标1" while its tag is 4.
            tvTargetName.setText("目标" + (i + 1) + " " + modTarget.getTargetName());

            String targetStatus = modTarget.getTargetStates();

            // 如果是【通】
            if ("1".equals(targetStatus)) {

                ivStatus.setImageResource(R.mipmap.ic_okyellow);
                // 如果是【没通】
            } else {

                ivStatus.setImageResource(R.mipmap.ic_noyellow);

            }

            holder.llTargetContainer.addView(targetView);

            // 注册目标点击监听
            targetView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    int testIndex = (int) targetView.getTag();

                    // 跳转到测试界面
                    Intent intent = new Intent(mAty, TestAty.class);

                    intent.putExtra("testObjIndex", testIndex);
                    // 当前评测在全部评测中的序号
                    intent.putExtra("currentAssessmentIndex", mKidAssessmentIndexInAll);
                    // 当前上下文所属的评测id
                    intent.putExtra("kidAssessmentId", mAssessmentId);
                    // 当前进行评测的孩子id
                    intent.putExtra("kidId", mKidId);
                    // 当前进行评测的孩子年龄组
                    intent.putExtra("kidAgeGroup", mAgeGroup);

                    mAty.startActivity(intent);
                }
            });
        }
    }
}
