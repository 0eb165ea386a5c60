/*
 * Binds the seven required views of a TaskCommentVH onto its fields from the inflated item view,
 * each checked against its expected widget type, and nulls all of them in unbind.
 */
package com.tf8.banana.ui.adapter.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tf8.banana.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class TaskCommentVH_ViewBinding implements Unbinder {
  private TaskCommentVH target;

  @UiThread
  public TaskCommentVH_ViewBinding(TaskCommentVH target, View source) {
    this.target = target;

    // ButterKnife's findRequiredViewAsType throws if the id is missing from the layout or the view
    // has a different type. The field name in the message identifies which binding failed.
    target.userAvatar = Utils.findRequiredViewAsType(source, R.id.user_avatar, "field 'userAvatar'", CircleImageView.class);
    target.userId = Utils.findRequiredViewAsType(source, R.id.user_id, "field 'userId'", TextView.class);
    target.commentText = Utils.findRequiredViewAsType(source, R.id.comment_text, "field 'commentText'", TextView.class);
    target.commentTime = Utils.findRequiredViewAsType(source, R.id.comment_time, "field 'commentTime'", TextView.class);
    target.btnReply = Utils.findRequiredViewAsType(source, R.id.btn_reply, "field 'btnReply'", TextView.class);
    target.givePraise = Utils.findRequiredViewAsType(source, R.id.give_praise, "field 'givePraise'", TextView.class);
    target.subCommentListBox = Utils.findRequiredViewAsType(source, R.id.sub_comment_list, "field 'subCommentListBox'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskCommentVH target = this.target;
    // A binding can be cleared only once. target is nulled before the fields are, so any later
    // unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userAvatar = null;
    target.userId = null;
    target.commentText = null;
    target.commentTime = null;
    target.btnReply = null;
    target.givePraise = null;
    target.subCommentListBox = null;
  }
}
