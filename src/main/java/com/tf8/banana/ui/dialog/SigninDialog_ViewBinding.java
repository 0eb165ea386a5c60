/*
 * Fills the seven @BindView fields of a SigninDialog from a source view, looking each up by id and
 * casting it to the field's declared type, and sets them all back to null on unbind.
 */
package com.tf8.banana.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tf8.banana.R;

public class SigninDialog_ViewBinding implements Unbinder {
  private SigninDialog target;

  @UiThread
  public SigninDialog_ViewBinding(SigninDialog target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the view is absent or of another type,
    // so the layout must contain every id.
    target.close = Utils.findRequiredViewAsType(source, R.id.close, "field 'close'", ImageView.class);
    target.topTip = Utils.findRequiredViewAsType(source, R.id.top_tip, "field 'topTip'", TextView.class);
    target.bottomTip = Utils.findRequiredViewAsType(source, R.id.bottom_tip, "field 'bottomTip'", TextView.class);
    target.progressImage = Utils.findRequiredViewAsType(source, R.id.progress_image, "field 'progressImage'", ImageView.class);
    target.progressTip = Utils.findRequiredViewAsType(source, R.id.progress_tip, "field 'progressTip'", TextView.class);
    target.shareBtn = Utils.findRequiredViewAsType(source, R.id.share_btn, "field 'shareBtn'", TextView.class);
    target.shareTip = Utils.findRequiredViewAsType(source, R.id.share_tip, "field 'shareTip'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SigninDialog target = this.target;
    // A second unbind call fails here because the target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the dialog's references to its views, so they must not be used
    // after unbind.
    target.close = null;
    target.topTip = null;
    target.bottomTip = null;
    target.progressImage = null;
    target.progressTip = null;
    target.shareBtn = null;
    target.shareTip = null;
  }
}
