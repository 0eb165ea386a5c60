package com.tf8.banana.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.tf8.banana.R;
import com.tf8.banana.core.adapter.BaseItemTypeMultiRecyclerViewAdapter;
import com.tf8.banana.core.adapter.BaseRecyclerViewHolder;
import com.tf8.banana.core.adapter.VHBuilder;
import com.tf8.banana.entity.common.OrderRecord;
import com.tf8.banana.ui.adapter.viewholder.OrderRecordVH;

import java.util.List;

/**
 * Lists OrderRecord rows followed by one footer. The position just past the data is the footer,
 * which reuses the base class's shared footerViewHolder. Every other position gets an
 * OrderRecordVH built from order_list_item.
 */
public class OrderRecordAdapter extends BaseItemTypeMultiRecyclerViewAdapter<BaseRecyclerViewHolder<OrderRecord>, OrderRecord> {
    private static final int TYPE_ITEM = 1;
    private static final int TYPE_FOOTER = 99;

    public OrderRecordAdapter(Context context, List<OrderRecord> data) {
        super(context, data);
        setHasFooter(true);
    }

    @Override
    public int getItemViewType(int position) {
        // With 2 orders, positions 0 and 1 are items and position 2 is the footer.
        return position == data.size() ? TYPE_FOOTER : TYPE_ITEM;
    }

    @Override
    public BaseRecyclerViewHolder<OrderRecord> onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseRecyclerViewHolder viewHolder = null;
        if (viewType == TYPE_FOOTER) {
            viewHolder = footerViewHolder;
        } else if (viewType == TYPE_ITEM) {
            // The raw VHBuilder builds the row without a parent view.
            viewHolder = new VHBuilder(context, OrderRecordVH.class).build(R.layout.order_list_item, null);
        }
        return viewHolder;
    }
}
