/*
 * Shows a list of GetCashList.Cash entries in which each entry picks its own layout. Its
 * local_type field selects a rule row (GetCashRuleVH) or a cash row (GetCashVH), and both are
 * inflated against the RecyclerView parent.
 */
package com.tf8.banana.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.tf8.banana.R;
import com.tf8.banana.core.adapter.BaseItemTypeMultiRecyclerViewAdapter;
import com.tf8.banana.core.adapter.BaseRecyclerViewHolder;
import com.tf8.banana.core.adapter.VHBuilder;
import com.tf8.banana.entity.api.GetCashList;
import com.tf8.banana.ui.adapter.viewholder.GetCashRuleVH;
import com.tf8.banana.ui.adapter.viewholder.GetCashVH;

import java.util.List;

public class GetCashAdapter extends BaseItemTypeMultiRecyclerViewAdapter<BaseRecyclerViewHolder<GetCashList.Cash>, GetCashList.Cash> {
    public static final int TYPE_CASH = 0;
    public static final int TYPE_RULE = 1;

    public GetCashAdapter(Context context, List<GetCashList.Cash> data) {
        super(context, data);
    }

    @Override
    public BaseRecyclerViewHolder<GetCashList.Cash> onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseRecyclerViewHolder<GetCashList.Cash> vh;
        switch (viewType) {
            case TYPE_RULE:
                vh = new VHBuilder<>(context, GetCashRuleVH.class).build(R.layout.item_get_cash_rule, parent);
                break;
            // Every type other than TYPE_RULE, including TYPE_CASH (0), gets the cash layout.
            default:
                vh = new VHBuilder<>(context, GetCashVH.class).build(R.layout.item_get_cash, parent);
                break;
        }
        return vh;
    }

    @Override
    public int getItemViewType(int position) {
        // The view type comes from the data itself. An entry with local_type 1 becomes a rule row,
        // and one with 0 becomes a cash row. The base class decides only when data is null.
        return data != null ? data.get(position).local_type : super.getItemViewType(position);
    }
}
