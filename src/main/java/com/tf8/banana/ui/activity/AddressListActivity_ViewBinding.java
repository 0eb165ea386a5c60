/*
 * Binds AddressListActivity's four view fields to their views by id in the constructor, and clears
 * them again in unbind.
 */
package com.tf8.banana.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tf8.banana.R;

public class AddressListActivity_ViewBinding implements Unbinder {
  private AddressListActivity target;

  @UiThread
  public AddressListActivity_ViewBinding(AddressListActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing id, or a view of another type, makes
    // findRequiredViewAsType fail with the field's name in its message.
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", ImageView.class);
    target.myAddressList = Utils.findRequiredViewAsType(source, R.id.my_address_list, "field 'myAddressList'", RecyclerView.class);
    target.btnAddAddress = Utils.findRequiredViewAsType(source, R.id.btn_add_address, "field 'btnAddAddress'", TextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.root, "field 'scrollView'", ScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddressListActivity target = this.target;
    // Because target is nulled after the first call, a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBack = null;
    target.myAddressList = null;
    target.btnAddAddress = null;
    target.scrollView = null;
  }
}
