/*
 * Binds the four required views of a VideoTaskVH from the item view, checking each against its
 * declared type, and nulls them in unbind.
 */
package com.tf8.banana.ui.adapter.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tf8.banana.R;
import com.tf8.banana.view.imageview.SquareImageView;

public class VideoTaskVH_ViewBinding implements Unbinder {
  private VideoTaskVH target;

  @UiThread
  public VideoTaskVH_ViewBinding(VideoTaskVH target, View source) {
    this.target = target;

    // ButterKnife throws at binding time if any id is missing or has another type, so a layout
    // mismatch fails here rather than in bindData.
    target.videoImage = Utils.findRequiredViewAsType(source, R.id.video_image, "field 'videoImage'", SquareImageView.class);
    target.videoDesc = Utils.findRequiredViewAsType(source, R.id.video_desc, "field 'videoDesc'", TextView.class);
    target.videoStatusUnOk = Utils.findRequiredViewAsType(source, R.id.video_status_un_ok, "field 'videoStatusUnOk'", TextView.class);
    target.videoStatusOk = Utils.findRequiredViewAsType(source, R.id.video_status_ok, "field 'videoStatusOk'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoTaskVH target = this.target;
    // unbind works once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoImage = null;
    target.videoDesc = null;
    target.videoStatusUnOk = null;
    target.videoStatusOk = null;
  }
}
