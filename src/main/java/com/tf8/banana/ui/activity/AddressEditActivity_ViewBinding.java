// Generated code from Butter Knife. Do not modify!
package com.tf8.banana.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.tf8.banana.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds six view fields of AddressEditActivity and sends clicks on four views to its single
 * onClick, which must tell them apart by the view it receives.
 */
public class AddressEditActivity_ViewBinding implements Unbinder {
  private AddressEditActivity target;

  /**
   * The clicked views are kept here so unbind can remove their listeners; the back and picker
   * views are bound for clicks only and have no field in the activity.
   */
  private View view2131689956;

  private View view2131689542;

  private View view2131689524;

  private View view2131689841;

  @UiThread
  public AddressEditActivity_ViewBinding(AddressEditActivity target) {
    // Uses the window's decor view as the search root, so setContentView must have run before this
    // constructor.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddressEditActivity_ViewBinding(final AddressEditActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", EditText.class);
    target.phoneNumber = Utils.findRequiredViewAsType(source, R.id.phone_number, "field 'phoneNumber'", EditText.class);
    // The view is looked up once and serves as both the field and the click source; castView
    // throws IllegalStateException if it is not an EditText.
    view = Utils.findRequiredView(source, R.id.user_base_address, "field 'userBaseAddress' and method 'onClick'");
    target.userBaseAddress = Utils.castView(view, R.id.user_base_address, "field 'userBaseAddress'", EditText.class);
    view2131689956 = view;
    // DebouncingOnClickListener drops clicks that arrive before the main thread runs the task it
    // posts after a handled click, so a double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.userAddressLine = Utils.findRequiredViewAsType(source, R.id.user_address_line, "field 'userAddressLine'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'onClick'");
    target.btnSave = Utils.castView(view, R.id.btn_save, "field 'btnSave'", TextView.class);
    view2131689542 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    view2131689524 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.show_picker, "method 'onClick'");
    view2131689841 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddressEditActivity target = this.target;
    // A second unbind throws here, because the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.userName = null;
    target.phoneNumber = null;
    target.userBaseAddress = null;
    target.userAddressLine = null;
    target.btnSave = null;

    // Removing the listeners stops the kept views from calling into the released activity; the
    // view fields are then cleared as well.
    view2131689956.setOnClickListener(null);
    view2131689956 = null;
    view2131689542.setOnClickListener(null);
    view2131689542 = null;
    view2131689524.setOnClickListener(null);
    view2131689524 = null;
    view2131689841.setOnClickListener(null);
    view2131689841 = null;
  }
}
