// Generated code from Butter Knife. Do not modify!
package com.tf8.banana.ui.adapter.viewholder;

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
 * Binds a task-step view holder's title and picture row from the item view the caller passes in.
 * There is no one-argument constructor, because a view holder has no window to search.
 */
public class TaskStepVH_ViewBinding implements Unbinder {
  private TaskStepVH target;

  @UiThread
  public TaskStepVH_ViewBinding(TaskStepVH target, View source) {
    this.target = target;

    // Both lookups throw when the id is missing from source or the view has another type, so the
    // layout must contain title and pics_box.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.picsBox = Utils.findRequiredViewAsType(source, R.id.pics_box, "field 'picsBox'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskStepVH target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.picsBox = null;
  }
}
