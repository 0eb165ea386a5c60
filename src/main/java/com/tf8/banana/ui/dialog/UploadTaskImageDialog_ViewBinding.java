// Generated code from Butter Knife. Do not modify!
package com.tf8.banana.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.tf8.banana.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds the tips, title, image row and commit button of UploadTaskImageDialog. No click listener
 * is set here.
 */
public class UploadTaskImageDialog_ViewBinding implements Unbinder {
  private UploadTaskImageDialog target;

  @UiThread
  public UploadTaskImageDialog_ViewBinding(UploadTaskImageDialog target) {
    // Uses the dialog window's decor view, which holds the content only once setContentView has
    // run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UploadTaskImageDialog_ViewBinding(UploadTaskImageDialog target, View source) {
    this.target = target;

    // Each lookup throws when the id is absent from the layout or the view has a different type.
    target.tips = Utils.findRequiredViewAsType(source, R.id.tips, "field 'tips'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.imageBox = Utils.findRequiredViewAsType(source, R.id.image_box, "field 'imageBox'", LinearLayout.class);
    target.commitBtn = Utils.findRequiredViewAsType(source, R.id.commit_btn, "field 'commitBtn'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UploadTaskImageDialog target = this.target;
    // A second unbind throws rather than clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tips = null;
    target.title = null;
    target.imageBox = null;
    target.commitBtn = null;
  }
}
