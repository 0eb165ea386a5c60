/*
 * Wires CpaNeedUploadActivity's @BindView fields to views in the inflated layout, following
 * ButterKnife's binding pattern. The constructor looks up each id in source and assigns the typed
 * view to the matching activity field. unbind clears those fields and drops the activity
 * reference, and it can only run once.
 */
package com.tf8.banana.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tf8.banana.R;
import com.tf8.banana.view.imageview.RoundImageView;

public class CpaNeedUploadActivity_ViewBinding implements Unbinder {
  private CpaNeedUploadActivity target;

  @UiThread
  public CpaNeedUploadActivity_ViewBinding(CpaNeedUploadActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type, and the
    // field name text is used in that error message.
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", ImageView.class);
    target.taskImage = Utils.findRequiredViewAsType(source, R.id.task_image, "field 'taskImage'", RoundImageView.class);
    target.taskTitle = Utils.findRequiredViewAsType(source, R.id.task_title, "field 'taskTitle'", TextView.class);
    target.taskFrom = Utils.findRequiredViewAsType(source, R.id.task_from, "field 'taskFrom'", TextView.class);
    target.showTag = Utils.findRequiredViewAsType(source, R.id.show_tag, "field 'showTag'", TextView.class);
    target.topLimit = Utils.findRequiredViewAsType(source, R.id.top_limit, "field 'topLimit'", TextView.class);
    target.taskPrice = Utils.findRequiredViewAsType(source, R.id.task_price, "field 'taskPrice'", TextView.class);
    target.taskRule = Utils.findRequiredViewAsType(source, R.id.task_rule, "field 'taskRule'", TextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.task_nested_scrollview, "field 'scrollView'", NestedScrollView.class);
    target.stepList = Utils.findRequiredViewAsType(source, R.id.step_list, "field 'stepList'", RecyclerView.class);
    target.startTask = Utils.findRequiredViewAsType(source, R.id.start_task, "field 'startTask'", TextView.class);
    target.commitTask = Utils.findRequiredViewAsType(source, R.id.commit_task, "field 'commitTask'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CpaNeedUploadActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The reference is cleared before the fields, so the bound activity is no longer held even if
    // a later step fails.
    this.target = null;

    target.btnBack = null;
    target.taskImage = null;
    target.taskTitle = null;
    target.taskFrom = null;
    target.showTag = null;
    target.topLimit = null;
    target.taskPrice = null;
    target.taskRule = null;
    target.scrollView = null;
    target.stepList = null;
    target.startTask = null;
    target.commitTask = null;
  }
}
