/*
 * Binds a ProductParamDialog's parameter table and height-limited scroll root from a source view
 * into its fields, then clears both references on unbind.
 */
package com.tf8.banana.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TableLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tf8.banana.R;
import com.tf8.banana.view.scrollview.LimitHeightScrollView;

public class ProductParamDialog_ViewBinding implements Unbinder {
  private ProductParamDialog target;

  @UiThread
  public ProductParamDialog_ViewBinding(ProductParamDialog target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the id is missing from the source
    // view or the view has a different type.
    target.paramTable = Utils.findRequiredViewAsType(source, R.id.param_table, "field 'paramTable'", TableLayout.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", LimitHeightScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductParamDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before nulling the fields makes a second unbind call fail at the null
    // check above.
    this.target = null;

    target.paramTable = null;
    target.root = null;
  }
}
