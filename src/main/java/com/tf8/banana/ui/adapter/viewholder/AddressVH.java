/*
 * Binds one saved UserAddress row with a radio button, an edit action and a delete action. Which
 * radio is currently checked is shared through the owning AddressAdapter's getSelect and
 * setSelect, so checking one row unchecks the previous one. Checking a row sends a status update
 * to the server. When the screen was opened from product detail, it also returns the address as
 * the activity result. Delete asks for confirmation, and the row is removed only after the server
 * request emits.
 */
package com.tf8.banana.ui.adapter.viewholder;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;

import com.tf8.banana.R;
import com.tf8.banana.api.APIService;
import com.tf8.banana.bus.event.RefreshEvent;
import com.tf8.banana.core.BizUtil;
import com.tf8.banana.core.SubscriberAdapter;
import com.tf8.banana.core.adapter.BaseRecyclerViewHolder;
import com.tf8.banana.entity.common.UserAddress;
import com.tf8.banana.ui.activity.AddressEditActivity;
import com.tf8.banana.ui.activity.ProductDetailActivity;
import com.tf8.banana.ui.adapter.AddressAdapter;
import com.tf8.banana.ui.dialog.CommonDialog;
import com.tf8.banana.util.StringUtil;
import com.tf8.banana.util.TextViewUtil;

public class AddressVH extends BaseRecyclerViewHolder<UserAddress> {
    @BindView(R.id.address_check)
    RadioButton addressCheck;
    @BindView(R.id.user_name)
    TextView userName;
    @BindView(R.id.phone_number)
    TextView phoneNumber;
    @BindView(R.id.address_detail)
    TextView addressDetail;
    @BindView(R.id.btn_edit)
    TextView btnEdit;
    @BindView(R.id.btn_delete)
    TextView btnDelete;

    /**
     * Must be set through setAddressAdapter before bindData runs, because binding and both click
     * handlers call it.
     */
    private AddressAdapter addressAdapter;
    /**
     * Compared with "product_detail" when a row is checked; if it is null or has any other value,
     * the screen stays open.
     */
    private String from;

    public AddressVH(View view) {
        super(view);
    }

    @Override
    public void initView(View view) {

    }

    @Override
    public void bindData(UserAddress userAddress) {
        TextViewUtil.setText(userName, userAddress.userName);
        TextViewUtil.setText(phoneNumber, userAddress.phoneNumber);
        // Joins province, city, district and address line into one text.
        TextViewUtil.setText(addressDetail, false, userAddress.province, userAddress.city, userAddress.district, userAddress.addressLine);
        // A default address is checked and registered as the adapter's current selection.
        // local_check is set so that the next click on it toggles it off.
        if (StringUtil.getBoolean(userAddress.isDefault)) {
            addressCheck.setChecked(true);
            addressAdapter.setSelect(addressCheck);
            userAddress.local_check = true;
        } else {
            addressCheck.setChecked(false);
        }
        addressCheck.setOnClickListener(v -> {
            // Unchecking only changes local state and the radio; no request is sent.
            if (userAddress.local_check) {
                userAddress.local_check = false;
                addressCheck.setChecked(false);
            } else {
                userAddress.local_check = true;
                addressCheck.setChecked(true);
                // Clears the previously selected radio before registering this one, so at most one
                // row looks checked.
                addressAdapter.getSelect().setChecked(false);
                addressAdapter.setSelect(addressCheck);
                // The response is ignored; the UI has already changed before the request is made.
                APIService.updateAddressStatus(userAddress.addressId, "1")
                        .subscribe(new SubscriberAdapter<String>() {
                            @Override
                            public void onNext(String string) {

                            }
                        });
                if (from != null) {
                    if ("product_detail".equals(from)) {
                        // context is cast to Activity here, so this branch relies on the holder
                        // being created with an Activity context.
                        Activity activity = (Activity) context;
                        Intent intent = new Intent();
                        intent.putExtra("userAddress", userAddress);
                        // Uses ProductDetailActivity.CHANGE_ADDRESS_CODE as the result code, and
                        // the intent carries the chosen address under "userAddress".
                        activity.setResult(ProductDetailActivity.CHANGE_ADDRESS_CODE, intent);
                        activity.finish();
                    }
                }
            }
        });

        // Opens the edit screen for this address, tagged with "address_item_edit".
        btnEdit.setOnClickListener(v -> context.startActivity(AddressEditActivity.createIntent(context, userAddress, "address_item_edit")));

        btnDelete.setOnClickListener(v -> {
            new CommonDialog(context)
                    .setContent("删除后不可恢复哦")
                    .setOnCloseListener((dialog, which) -> {
                        // which is true only when the user confirms. The row removal and the
                        // RefreshEvent happen inside onNext, so they wait for the server response.
                        // The dialog is dismissed whatever the choice.
                        if (which) {
                            APIService.updateAddressStatus(userAddress.addressId,"2")
                                    .subscribe(new SubscriberAdapter<String>(){
                                        @Override
                                        public void onNext(String string) {
                                            addressAdapter.remove(userAddress);
                                            BizUtil.postEvent(new RefreshEvent(4));
                                        }
                                    });
                        }
                        dialog.dismiss();
                    })
                    .show();
        });
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setAddressAdapter(AddressAdapter addressAdapter) {
        this.addressAdapter = addressAdapter;
    }
}
