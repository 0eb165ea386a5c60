/*
 * Binds the five required views of a TaskItemVH from the item view, each checked against its
 * declared type, so the holder can fill them in bindData; unbind releases them.
 */
package com.tf8.banana.ui.adapter.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tf8.banana.R;
import com.tf8.banana.view.imageview.RoundImageView;
import com.tf8.banana.view.tooltip.TooltipView;

public class TaskItemVH_ViewBinding implements Unbinder {
  private TaskItemVH target;

  @UiThread
  public TaskItemVH_ViewBinding(TaskItemVH target, View source) {
    this.target = target;

    target.taskImage = Utils.findRequiredViewAsType(source, R.id.task_image, "field 'taskImage'", RoundImageView.class);
    target.taskTitle = Utils.findRequiredViewAsType(source, R.id.task_title, "field 'taskTitle'", TextView.class);
    target.taskSrcAndTime = Utils.findRequiredViewAsType(source, R.id.task_src_and_time, "field 'taskSrcAndTime'", TextView.class);
    target.taskRewardDesc = Utils.findRequiredViewAsType(source, R.id.task_reward_desc, "field 'taskRewardDesc'", TextView.class);
    target.taskStatus = Utils.findRequiredViewAsType(source, R.id.task_status, "field 'taskStatus'", TooltipView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskItemVH target = this.target;
    // Clearing target first makes a repeated unbind throw instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.taskImage = null;
    target.taskTitle = null;
    target.taskSrcAndTime = null;
    target.taskRewardDesc = null;
    target.taskStatus = null;
  }
}
