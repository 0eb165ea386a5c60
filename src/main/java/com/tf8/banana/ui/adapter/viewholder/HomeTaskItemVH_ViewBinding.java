/*
 * ButterKnife binding for HomeTaskItemVH: the constructor finds five views by id in the source
 * view, checks each against its expected class and assigns it to the holder, and unbind nulls the
 * same five fields. A missing id or a view of another class makes construction throw.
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

public class HomeTaskItemVH_ViewBinding implements Unbinder {
  /**
   * The bound holder; set to null on unbind, which marks the bindings as cleared.
   */
  private HomeTaskItemVH target;

  @UiThread
  public HomeTaskItemVH_ViewBinding(HomeTaskItemVH target, View source) {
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
    HomeTaskItemVH target = this.target;
    // A second unbind throws, since the first has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.taskImage = null;
    target.taskTitle = null;
    target.taskSrcAndTime = null;
    target.taskRewardDesc = null;
    target.taskStatus = null;
  }
}
