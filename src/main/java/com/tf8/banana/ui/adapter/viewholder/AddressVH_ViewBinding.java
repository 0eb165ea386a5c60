// Generated code from Butter Knife. Do not modify!
package com.tf8.banana.ui.adapter.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.tf8.banana.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds six views of one address row onto AddressVH; no listeners are set, so unbind only clears
 * fields.
 */
public class AddressVH_ViewBinding implements Unbinder {
  private AddressVH target;

  /**
   * There is no one-argument constructor, so the caller must pass the row's view as source.
   */
  @UiThread
  public AddressVH_ViewBinding(AddressVH target, View source) {
    this.target = target;

    // Each lookup searches only within source, so the ids must be in the row layout.
    target.addressCheck = Utils.findRequiredViewAsType(source, R.id.address_check, "field 'addressCheck'", RadioButton.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
    target.phoneNumber = Utils.findRequiredViewAsType(source, R.id.phone_number, "field 'phoneNumber'", TextView.class);
    target.addressDetail = Utils.findRequiredViewAsType(source, R.id.address_detail, "field 'addressDetail'", TextView.class);
    target.btnEdit = Utils.findRequiredViewAsType(source, R.id.btn_edit, "field 'btnEdit'", TextView.class);
    target.btnDelete = Utils.findRequiredViewAsType(source, R.id.btn_delete, "field 'btnDelete'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddressVH target = this.target;
    // Clearing target on the first call makes a repeat unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addressCheck = null;
    target.userName = null;
    target.phoneNumber = null;
    target.addressDetail = null;
    target.btnEdit = null;
    target.btnDelete = null;
  }
}
