/*
 * Shows a horizontal-style strip of Cell items followed by a trailing "more" entry. Regular
 * positions use HomeFreeExchangeItemVH. The extra last position uses HomeFreeExchangeItemMoreVH,
 * which is tagged with the SkipEvent given to the constructor.
 */
package com.tf8.banana.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.tf8.banana.R;
import com.tf8.banana.core.adapter.BaseItemTypeMultiRecyclerViewAdapter;
import com.tf8.banana.core.adapter.BaseRecyclerViewHolder;
import com.tf8.banana.core.adapter.VHBuilder;
import com.tf8.banana.entity.common.Cell;
import com.tf8.banana.entity.common.SkipEvent;
import com.tf8.banana.ui.adapter.viewholder.HomeFreeExchangeItemMoreVH;
import com.tf8.banana.ui.adapter.viewholder.HomeFreeExchangeItemVH;

import java.util.List;

public class HomeFreeExchangeItemAdapter extends BaseItemTypeMultiRecyclerViewAdapter<BaseRecyclerViewHolder<Cell>, Cell> {
    public static final int TYPE_ITEM = 1;
    public static final int TYPE_MORE = 99;

    /**
     * Set once in the constructor and attached only to the "more" holder.
     */
    private SkipEvent skipEvent;

    public HomeFreeExchangeItemAdapter(Context context, List<Cell> items,SkipEvent skipEvent) {
        super(context, items);
        setHasFooter(true);
        this.skipEvent = skipEvent;
    }

    @Override
    public BaseRecyclerViewHolder<Cell> onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseRecyclerViewHolder<Cell> vh = null;
        if (TYPE_ITEM == viewType) {
            // Both layouts are built without a parent view.
            vh = new VHBuilder<>(context, HomeFreeExchangeItemVH.class).build(R.layout.item_home_goods, null);
        } else if (TYPE_MORE == viewType) {
            vh = new VHBuilder<>(context, HomeFreeExchangeItemMoreVH.class).build(R.layout.item_home_goods_more, null);
            //“更多”项携带跳转事件
            vh.setTag(skipEvent);
        }
        return vh;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position except the one past the last cell is a regular item. With 4 cells,
        // positions 0 to 3 are TYPE_ITEM and position 4 is TYPE_MORE.
        int viewType = TYPE_ITEM;
        if (position == data.size()) {
            viewType = TYPE_MORE;
        }
        return viewType;
    }
}
