/*
 * Backs a RecyclerView of UserAddress rows, with one AddressVH per row built from the
 * address_list_item layout. Each holder gets the adapter's current from value and a reference to
 * the adapter. The adapter also keeps a RadioButton handed in from outside.
 */
package com.tf8.banana.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import com.tf8.banana.R;
import com.tf8.banana.core.adapter.BaseItemTypeSingleRecyclerViewAdapter;
import com.tf8.banana.entity.common.UserAddress;
import com.tf8.banana.ui.adapter.viewholder.AddressVH;

public class AddressAdapter extends BaseItemTypeSingleRecyclerViewAdapter<AddressVH, UserAddress> {

    private RadioButton mSelect;
    private String from;

    public AddressAdapter(Context context) {
        super(context);
    }

    @Override
    public AddressVH onCreateViewHolder(ViewGroup parent, int viewType) {
        View item = View.inflate(context, R.layout.address_list_item, null);
        AddressVH vh = new AddressVH(item);
        // The holder receives from only at creation, so setFrom must be called before the list
        // first creates holders.
        vh.setFrom(from);
        vh.setAddressAdapter(this);
        return vh;
    }

    public void setSelect(RadioButton select) {
        mSelect = select;
    }

    public RadioButton getSelect() {
        return mSelect;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    /**
     * Drops the first entry equal to userAddress and redraws every row. It does nothing when no
     * data list is set, and any exception is caught and ignored.
     */
    public void remove(UserAddress userAddress) {
        if (getData() != null) {
            try {
                getData().remove(userAddress);
                notifyDataSetChanged();
            }catch (Exception e){

            }

        }
    }
}
