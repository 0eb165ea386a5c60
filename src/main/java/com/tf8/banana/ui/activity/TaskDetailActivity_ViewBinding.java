/*
 * Wires TaskDetailActivity's view fields and click handling to its inflated layout, then undoes
 * that wiring. The constructor looks up each view by id under source, checks its type and stores
 * it in the matching field of target. Six of those views also get a click listener that forwards
 * to target.onClick, and those six are kept in this object's own fields. unbind must run once,
 * after the constructor: it clears every field it set on target and detaches the six listeners, so
 * neither side keeps the other's views alive.
 */
package com.tf8.banana.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tf8.banana.R;
import com.tf8.banana.view.imageview.RoundImageView;

public class TaskDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null here marks the bindings as released,
   * which is how a second unbind is detected.
   */
  private TaskDetailActivity target;

  /**
   * These six fields each keep a view that received a click listener, so unbind can still reach it
   * to detach that listener after target's own fields are nulled.
   */
  private View btnBackView;
  private View btnKefuView;
  private View praiseIconView;
  private View taskDetailPraiseIconView;
  private View taskDetailWannaCommentView;
  private View taskDetailGetPrizeView;

  @UiThread
  public TaskDetailActivity_ViewBinding(final TaskDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws instead of returning null when the id is absent under source; the
    // text names the field and handler so the error points at what was expected.
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClick'");
    // castView checks the found view against ImageView and fails the same way on a mismatch, so a
    // type change for this id in the layout surfaces here at bind time.
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", ImageView.class);
    btnBackView = view;
    // DebouncingOnClickListener ignores clicks that arrive before the main thread has come back
    // round after one it already handled, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All six clickable views share target.onClick, which gets the tapped view as its only way
        // to tell them apart.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_kefu, "field 'btnMainKefu' and method 'onClick'");
    target.btnMainKefu = Utils.castView(view, R.id.btn_kefu, "field 'btnMainKefu'", ImageView.class);
    btnKefuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // findRequiredViewAsType does the lookup and type check in one step for views that need no
    // listener, so no extra field is kept for them.
    target.kefuMsgNum = Utils.findRequiredViewAsType(source, R.id.kefu_msg_num, "field 'kefuMsgNum'", TextView.class);
    target.taskImage = Utils.findRequiredViewAsType(source, R.id.task_image, "field 'taskImage'", RoundImageView.class);
    target.taskTitle = Utils.findRequiredViewAsType(source, R.id.task_title, "field 'taskTitle'", TextView.class);
    target.taskPrice = Utils.findRequiredViewAsType(source, R.id.task_price, "field 'taskPrice'", TextView.class);
    target.taskFrom = Utils.findRequiredViewAsType(source, R.id.task_from, "field 'taskFrom'", TextView.class);
    target.showTag = Utils.findRequiredViewAsType(source, R.id.show_tag, "field 'showTag'", TextView.class);
    target.topLimit = Utils.findRequiredViewAsType(source, R.id.top_limit, "field 'topLimit'", TextView.class);
    target.webViewContainer = Utils.findRequiredViewAsType(source, R.id.task_webview_container, "field 'webViewContainer'", FrameLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.task_desc_loading, "field 'progressBar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.praise_icon, "field 'praiseIcon' and method 'onClick'");
    target.praiseIcon = Utils.castView(view, R.id.praise_icon, "field 'praiseIcon'", ImageView.class);
    praiseIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.praiseText = Utils.findRequiredViewAsType(source, R.id.praise_text, "field 'praiseText'", TextView.class);
    target.taskCommentNum = Utils.findRequiredViewAsType(source, R.id.task_comment_num, "field 'taskCommentNum'", TextView.class);
    target.taskCommentRecyclerView = Utils.findRequiredViewAsType(source, R.id.task_comment_list, "field 'taskCommentRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.task_detail_praise_icon, "field 'taskDetailPraiseIcon' and method 'onClick'");
    target.taskDetailPraiseIcon = Utils.castView(view, R.id.task_detail_praise_icon, "field 'taskDetailPraiseIcon'", ImageView.class);
    taskDetailPraiseIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.taskDetailPraiseNum = Utils.findRequiredViewAsType(source, R.id.task_detail_praise_num, "field 'taskDetailPraiseNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.task_detail_wanna_comment, "field 'taskDetailWannaComment' and method 'onClick'");
    target.taskDetailWannaComment = Utils.castView(view, R.id.task_detail_wanna_comment, "field 'taskDetailWannaComment'", TextView.class);
    taskDetailWannaCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.task_detail_get_prize, "field 'taskDetailGetPrize' and method 'onClick'");
    target.taskDetailGetPrize = Utils.castView(view, R.id.task_detail_get_prize, "field 'taskDetailGetPrize'", TextView.class);
    taskDetailGetPrizeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.taskNestedScrollView = Utils.findRequiredViewAsType(source, R.id.task_nested_scrollview, "field 'taskNestedScrollView'", NestedScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskDetailActivity target = this.target;
    // A second unbind throws here, because the first call left this.target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so the guard above trips on any later call even if a step
    // below throws.
    this.target = null;

    // Nulls the view fields on the activity so it stops referencing views of the layout being torn
    // down; any code reading them afterwards gets null.
    target.btnBack = null;
    target.btnMainKefu = null;
    target.kefuMsgNum = null;
    target.taskImage = null;
    target.taskTitle = null;
    target.taskPrice = null;
    target.taskFrom = null;
    target.showTag = null;
    target.topLimit = null;
    target.webViewContainer = null;
    target.progressBar = null;
    target.praiseIcon = null;
    target.praiseText = null;
    target.taskCommentNum = null;
    target.taskCommentRecyclerView = null;
    target.taskDetailPraiseIcon = null;
    target.taskDetailPraiseNum = null;
    target.taskDetailWannaComment = null;
    target.taskDetailGetPrize = null;
    target.taskNestedScrollView = null;

    // Detaching matters because each listener holds the activity through the captured target;
    // nulling only the fields would leave these views pointing back at it.
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    btnKefuView.setOnClickListener(null);
    btnKefuView = null;
    praiseIconView.setOnClickListener(null);
    praiseIconView = null;
    taskDetailPraiseIconView.setOnClickListener(null);
    taskDetailPraiseIconView = null;
    taskDetailWannaCommentView.setOnClickListener(null);
    taskDetailWannaCommentView = null;
    taskDetailGetPrizeView.setOnClickListener(null);
    taskDetailGetPrizeView = null;
  }
}
