/*
 * Shows one task card in a list: image, title, source, reward text and a status tooltip. A small
 * tag icon beside the source depends on showTag. A tap hands the scoop's skipEvent to
 * SkipEventHandler.
 */
package com.tf8.banana.ui.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.tf8.banana.R;
import com.tf8.banana.core.SkipEventHandler;
import com.tf8.banana.core.adapter.BaseRecyclerViewHolder;
import com.tf8.banana.entity.common.Scoop;
import com.tf8.banana.util.CheckUtil;
import com.tf8.banana.util.Glide3Utils;
import com.tf8.banana.util.TextViewUtil;
import com.tf8.banana.util.UiUtil;
import com.tf8.banana.view.imageview.RoundImageView;
import com.tf8.banana.view.tooltip.TooltipView;

public class TaskItemVH extends BaseRecyclerViewHolder<Scoop> {
  @BindView(R.id.task_image) RoundImageView taskImage;
  @BindView(R.id.task_title) TextView taskTitle;
  @BindView(R.id.task_src_and_time) TextView taskSrcAndTime;
  @BindView(R.id.task_reward_desc) TextView taskRewardDesc;
  @BindView(R.id.task_status) TooltipView taskStatus;

  public TaskItemVH(View view) {
    super(view);
  }

	@Override
	public void initView(View view) {

	}

	@Override
	public void bindData(Scoop scoop) {
    Glide3Utils.load(context, scoop.imageUrl, taskImage);
    TextViewUtil.setText(taskTitle, scoop.title);
    TextViewUtil.setText(taskSrcAndTime, scoop.from);
    TextViewUtil.setText(taskRewardDesc, scoop.rewardDesc);
    // Visibility is set in both branches because a recycled holder may still show the previous
    // card's tooltip; only status "3" shows it.
    if (scoop.status != null && "3".equals(scoop.status)) {
      taskStatus.setVisibility(View.VISIBLE);
    } else {
      taskStatus.setVisibility(View.GONE);
    }
    // A blank tag is defaulted to "官方" and written back into the Scoop model, so later binds see
    // the default.
    if (CheckUtil.isBlank(scoop.showTag)) {
      scoop.showTag = "官方";
    }
    // Only this first comparison trims the tag. Any tag other than the two known labels clears the
    // icon.
    if (scoop.showTag.trim().equalsIgnoreCase("官方")) {
      UiUtil.setTextDrawableRight(taskSrcAndTime, R.drawable.ic_official);
    } else if (scoop.showTag.equalsIgnoreCase("需截图")) {
      UiUtil.setTextDrawableRight(taskSrcAndTime, R.drawable.ic_screenshot);
    } else {
      UiUtil.clearTextDrawable(taskSrcAndTime);
    }
    // The listener is set on every bind so the lambda captures the current scoop, not one from an
    // earlier position.
    itemView.setOnClickListener(v -> {
      SkipEventHandler.handleEvent(context, true, "", "", scoop.skipEvent);
    });
  }


}
