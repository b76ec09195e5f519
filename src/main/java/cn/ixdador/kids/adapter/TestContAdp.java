/*
 * Shows a test screen as a header row with the target text, followed by one yes/no row per
 * indicator. Row position p shows indicator p-1, and its radio buttons are set from the
 * indicator's stored result: "1" is yes, "2" is no and "0" is neither. Changing the choice writes
 * "1", "2" or "0" back into that same indicator object and sends an empty message 0 to the
 * handler. The indicator list is kept by reference, so these writes land in the caller's list.
 */
package cn.ixdador.kids.adapter;

import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.ixdador.kids.R;
import cn.ixdador.kids.model.ModIndicator;

import java.util.List;

public class TestContAdp extends BaseAdp {

    /**
     * Held by reference, not copied. Results chosen in the rows are written into these objects.
     */
    private List<ModIndicator> modIndicators;
    private String target = "";
    /**
     * Receives message 0 after every change to a row's choice.
     */
    private Handler testAtyHandler;

    class TestContHeaderViewHolder extends RecyclerView.ViewHolder {

        TextView tvTarget;

        public TestContHeaderViewHolder(View itemView) {
            super(itemView);

            tvTarget = (TextView) itemView.findViewById(R.id.tvTarget);
        }
    }

    class TestContViewHolder extends RecyclerView.ViewHolder {
        TextView tvIndicatorName;
        RadioGroup rgYesNo;
        RadioButton rbYes;
        RadioButton rbNo;

        public TestContViewHolder(View itemView) {
            super(itemView);

            tvIndicatorName = (TextView) itemView.findViewById(R.id.tvIndicatorName);
            rgYesNo = (RadioGroup) itemView.findViewById(R.id.rgYesNo);
            rbYes = (RadioButton) itemView.findViewById(R.id.rbYes);
            rbNo = (RadioButton) itemView.findViewById(R.id.rbNo);
        }
    }

    public TestContAdp(List<ModIndicator> _modIndicators, String target, Handler _testAtyHandler) {
        super();
        this.target = target;
        this.modIndicators = _modIndicators;
        this.testAtyHandler = _testAtyHandler;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // 视图主要分为两类：头部布局和内容布局，区分他们通过“getItemViewType”方法
        if (24625 == viewType) {

            View testHeaderView = LayoutInflater.from(parent.getContext()).inflate(R.layout.rvitem_testheader, parent, false);

            return new TestContHeaderViewHolder(testHeaderView);
        }

        View testContentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.rvitem_test, parent, false);

        return new TestContViewHolder(testContentView);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        super.onBindViewHolder(holder, position);

        // 如果是头部视图
        if (position == 0) {

            // Position 0 is cast to the header holder, so the view type created for position 0
            // must be 24625.
            TestContAdp.TestContHeaderViewHolder testContHeaderViewHolder = (TestContAdp.TestContHeaderViewHolder) holder;
            testContHeaderViewHolder.tvTarget.setText(target);

        } else {

            TestContAdp.TestContViewHolder testContViewHolder = (TestContAdp.TestContViewHolder) holder;

            // 复用的视图仍挂着旧位置的监听，先移除，避免下面的赋值改写其他指标
            testContViewHolder.rgYesNo.setOnCheckedChangeListener(null);

            // 测试指标集合不为空，且存在测试指标 则，进行数据填充
            if (null != modIndicators && modIndicators.size() > 0) {

                // 由于RecycleView=头部布局+内容布局，而modIndicators中的集合从零开始计算。
                // 所以要想让position和modIndicators中的集合坐标一一对应，必须得减1操作
                final ModIndicator modIndicator = modIndicators.get(position - 1);

                // 若对应的测试指标不存在
                if (null == modIndicator) {
                    return;
                }

                // 对文本框进行赋值【指标名称】
                testContViewHolder.tvIndicatorName.setText(modIndicator.getIndName());

                // 若测试结果为【是】
                if (modIndicator.getIndMatched().equals("1")) {

                    // The listener was removed above, so these checks made in code do not write a
                    // result back into the indicator.
                    testContViewHolder.rbYes.setChecked(true);

                    // 若测试结果为【否】
                } else if (modIndicator.getIndMatched().equals("2")) {

                    testContViewHolder.rbNo.setChecked(true);

                    // 若测试结果为【未测评】
                } else if (modIndicator.getIndMatched().equals("0")) {

                    // Both buttons are cleared for an untested indicator. A value other than "0",
                    // "1" or "2" leaves the buttons as they were.
                    testContViewHolder.rbYes.setChecked(false);
                    testContViewHolder.rbNo.setChecked(false);
                }
            }

            // 监听对错选项的改变
            testContViewHolder.rgYesNo.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {

                    // 若测试指标不存在 或 小于0，则直接return不作反应
                    if (null == modIndicators || modIndicators.size() < 0) {
                        return;
                    } else {

                        // position is the one captured at bind time. Each rebind replaces this
                        // listener, so the index matches the row currently bound.
                        ModIndicator clickedModIndicator = modIndicators.get(position - 1);

                        // 若被点击的测试指标不存在，直接return不作反应
                        if (clickedModIndicator == null) {

                            return;
                        } else {

                            switch (checkedId) {

                                // 选择【是】
                                case R.id.rbYes:
                                    clickedModIndicator.setIndMatched("1");
                                    break;

                                // 选择【否】
                                case R.id.rbNo:
                                    clickedModIndicator.setIndMatched("2");
                                    break;

                                // 选择【未测评】
                                default:
                                    // Any other checked id falls back to "0", the untested state.
                                    clickedModIndicator.setIndMatched("0");
                                    break;
                            }

                            // 通知测试界面指标状态已改变
                            testAtyHandler.sendEmptyMessage(0);
                        }
                    }
                }
            });
        }
    }

    /**
     * The header plus one row per indicator, so 5 indicators give 6 rows.
     */
    @Override
    public int getItemCount() {
        // 最大item数量=首个头部布局+内容布局
        return modIndicators.size() + 1;
    }
}
