package com.tf8.banana.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.tf8.banana.R;
import com.tf8.banana.core.adapter.BaseItemTypeMultiRecyclerViewAdapter;
import com.tf8.banana.core.adapter.BaseRecyclerViewHolder;
import com.tf8.banana.core.adapter.VHBuilder;
import com.tf8.banana.entity.common.ProductCouple;
import com.tf8.banana.ui.adapter.viewholder.ProductCoupleVH;

import java.util.List;

/**
 * Lists ProductCouple rows followed by one footer. getItemViewType marks the position after the
 * last entry as the footer. onCreateViewHolder returns the base class's shared footerViewHolder
 * for it and builds a ProductCoupleVH from item_product_couple for every other position.
 */
public class ProductCoupleAdapter extends BaseItemTypeMultiRecyclerViewAdapter<BaseRecyclerViewHolder<ProductCouple>, ProductCouple> {
    private static final int TYPE_ITEM = 1;
    private static final int TYPE_FOOTER = 99;

    public ProductCoupleAdapter(Context context, List<ProductCouple> data) {
        super(context, data);
        setHasFooter(true);
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 couples, positions 0 to 2 are items and position 3 is the footer.
        return position == data.size() ? TYPE_FOOTER : TYPE_ITEM;
    }

    @Override
    public BaseRecyclerViewHolder<ProductCouple> onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseRecyclerViewHolder viewHolder = null;
        if (viewType == TYPE_FOOTER) {
            viewHolder = footerViewHolder;
        } else if (viewType == TYPE_ITEM) {
            // The raw VHBuilder builds the row without a parent view.
            viewHolder = new VHBuilder(context, ProductCoupleVH.class).build(R.layout.item_product_couple, null);
        }
        return viewHolder;
    }
}
