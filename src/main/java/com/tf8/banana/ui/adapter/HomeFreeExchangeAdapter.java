/*
 * Shows free exchange products on the home page, followed by one trailing more tile.
 * getItemViewType marks the position just past the last product as TYPE_MORE. onCreateViewHolder
 * then inflates either the product holder or the more holder. The more holder receives this
 * adapter's skip event as its tag, so that its click handler can dispatch the event.
 */
package com.tf8.banana.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.tf8.banana.R;
import com.tf8.banana.core.adapter.BaseItemTypeMultiRecyclerViewAdapter;
import com.tf8.banana.core.adapter.BaseRecyclerViewHolder;
import com.tf8.banana.core.adapter.VHBuilder;
import com.tf8.banana.entity.common.Product;
import com.tf8.banana.entity.common.SkipEvent;
import com.tf8.banana.ui.adapter.viewholder.HomeFreeExchangeMoreVH;
import com.tf8.banana.ui.adapter.viewholder.HomeFreeExchangeVH;

import java.util.List;

public class HomeFreeExchangeAdapter extends BaseItemTypeMultiRecyclerViewAdapter<BaseRecyclerViewHolder<Product>, Product> {
    public static final int TYPE_ITEM = 1;
    public static final int TYPE_MORE = 99;

    private SkipEvent skipEvent;

    public HomeFreeExchangeAdapter(Context context, List<Product> list,SkipEvent skipEvent ) {
        super(context, list);
        setHasFooter(true);
        this.skipEvent = skipEvent;
    }

    @Override
    public BaseRecyclerViewHolder<Product> onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseRecyclerViewHolder<Product> holder = null;
        if (viewType == TYPE_ITEM){
            holder = new VHBuilder(context, HomeFreeExchangeVH.class)
                    .build(R.layout.item_home_goods, null);
        }else if (viewType == TYPE_MORE){
            holder = new VHBuilder(context, HomeFreeExchangeMoreVH.class)
                    .build(R.layout.item_home_goods_more, null);
            // The tag is read at click time by HomeFreeExchangeMoreVH.bindData's listener; a null
            // skipEvent makes the tile ignore clicks.
            holder.setTag(skipEvent);
        }
        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        // Position data.size() is one past the last product; with 3 products, positions 0 to 2 are
        // items and position 3 is the more tile.
        if (position == data.size()){
            return TYPE_MORE;
        }

        return TYPE_ITEM;
    }
}
