/*
 * ButterKnife binding for HomeMyTaskHeadVH: the constructor looks up each of the holder's nine
 * view fields by id in the source view and assigns it, and unbind clears the same nine fields.
 * findRequiredViewAsType throws when an id is missing or the view is not of the expected class, so
 * the layout must contain all nine views with those types.
 */
package com.tf8.banana.ui.adapter.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.robinhood.ticker.TickerView;
import com.tf8.banana.R;

public class HomeMyTaskHeadVH_ViewBinding implements Unbinder {
  /**
   * The holder being bound; setting it to null on unbind is what marks the binding as cleared.
   */
  private HomeMyTaskHeadVH target;

  @UiThread
  public HomeMyTaskHeadVH_ViewBinding(HomeMyTaskHeadVH target, View source) {
    this.target = target;

    target.taskProgressBox = Utils.findRequiredViewAsType(source, R.id.task_progress_box, "field 'taskProgressBox'", RelativeLayout.class);
    target.taskPackageIcon = Utils.findRequiredViewAsType(source, R.id.task_package_icon, "field 'taskPackageIcon'", ImageView.class);
    target.taskPackageTitle = Utils.findRequiredViewAsType(source, R.id.task_package_title, "field 'taskPackageTitle'", TextView.class);
    target.taskDesc = Utils.findRequiredViewAsType(source, R.id.task_desc, "field 'taskDesc'", TextView.class);
    target.coinExplain = Utils.findRequiredViewAsType(source, R.id.coin_explain, "field 'coinExplain'", TextView.class);
    target.taskProgress = Utils.findRequiredViewAsType(source, R.id.task_progress, "field 'taskProgress'", ProgressBar.class);
    target.taskProgressTip = Utils.findRequiredViewAsType(source, R.id.task_progress_tip, "field 'taskProgressTip'", TextView.class);
    target.iCanExchange = Utils.findRequiredViewAsType(source, R.id.btn_i_can_exchange, "field 'iCanExchange'", TextView.class);
    target.myCoin = Utils.findRequiredViewAsType(source, R.id.my_coin, "field 'myCoin'", TickerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeMyTaskHeadVH target = this.target;
    // A second unbind throws, because the first has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on the holder's view fields are null, so none of its posted or delayed work may
    // touch them after unbind.
    target.taskProgressBox = null;
    target.taskPackageIcon = null;
    target.taskPackageTitle = null;
    target.taskDesc = null;
    target.coinExplain = null;
    target.taskProgress = null;
    target.taskProgressTip = null;
    target.iCanExchange = null;
    target.myCoin = null;
  }
}
