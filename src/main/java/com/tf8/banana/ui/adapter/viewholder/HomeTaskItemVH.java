/*
 * Renders a Block's scoop as a task row with an image, a title, source text, reward text and a
 * status marker. An icon after the source text is chosen by the scoop's showTag. Tapping the row
 * fires the scoop's skip event, and a block without a scoop is not bound at all.
 */
package com.tf8.banana.ui.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.tf8.banana.R;
import com.tf8.banana.core.SkipEventHandler;
import com.tf8.banana.core.adapter.BaseRecyclerViewHolder;
import com.tf8.banana.entity.common.Block;
import com.tf8.banana.entity.common.Scoop;
import com.tf8.banana.util.CheckUtil;
import com.tf8.banana.util.Glide3Utils;
import com.tf8.banana.util.TextViewUtil;
import com.tf8.banana.util.UiUtil;
import com.tf8.banana.view.imageview.RoundImageView;
import com.tf8.banana.view.tooltip.TooltipView;

public class HomeTaskItemVH extends BaseRecyclerViewHolder<Block> {
    @BindView(R.id.task_image)
    RoundImageView taskImage;
    @BindView(R.id.task_title)
    TextView taskTitle;
    @BindView(R.id.task_src_and_time)
    TextView taskSrcAndTime;
    @BindView(R.id.task_reward_desc)
    TextView taskRewardDesc;
    @BindView(R.id.task_status)
    TooltipView taskStatus;

    public HomeTaskItemVH(View itemView) {
        super(itemView);
    }

    @Override
    public void initView(View view) {

    }

    @Override
    public void bindData(Block block) {
        if (block != null && null != block.scoop) {
            Scoop scoop = block.scoop;

            Glide3Utils.load(context, scoop.imageUrl, taskImage);
            TextViewUtil.setText(taskTitle, scoop.title);
            TextViewUtil.setText(taskSrcAndTime, scoop.from);
            TextViewUtil.setText(taskRewardDesc, scoop.rewardDesc);

            // Only status "3" shows the marker; any other value, including null, hides it.
            if (scoop.status != null && "3".equals(scoop.status)) {
                taskStatus.setVisibility(View.VISIBLE);
            } else {
                taskStatus.setVisibility(View.GONE);
            }
            // A blank tag is replaced on the scoop object itself, so the default stays on the
            // model and later binds of the same scoop see it.
            if (CheckUtil.isBlank(scoop.showTag)) {
                scoop.showTag = "官方";
            }

            // Only the first comparison trims. Tags other than these two clear the drawable.
            if (scoop.showTag.trim().equalsIgnoreCase("官方")) {
                UiUtil.setTextDrawableRight(taskSrcAndTime, R.drawable.ic_official);
            } else if (scoop.showTag.equalsIgnoreCase("需截图")) {
                UiUtil.setTextDrawableRight(taskSrcAndTime, R.drawable.ic_screenshot);
            } else {
                UiUtil.clearTextDrawable(taskSrcAndTime);
            }

            // Set on each bind and capturing this scoop, so a recycled row opens its current task.
            itemView.setOnClickListener((view) -> {
                SkipEventHandler.handleEvent(context, true, "", "", scoop.skipEvent);
            });
        }
    }
}
