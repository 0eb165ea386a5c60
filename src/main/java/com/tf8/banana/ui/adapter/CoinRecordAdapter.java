/*
 * Lists CoinRecord entries followed by one footer row. getItemViewType marks the footer position,
 * and onCreateViewHolder either returns the base class's shared footer holder or builds a
 * CoinRecordVH from coin_record_list_item.
 */
package com.tf8.banana.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.tf8.banana.R;
import com.tf8.banana.core.adapter.BaseItemTypeMultiRecyclerViewAdapter;
import com.tf8.banana.core.adapter.BaseRecyclerViewHolder;
import com.tf8.banana.core.adapter.VHBuilder;
import com.tf8.banana.entity.common.CoinRecord;
import com.tf8.banana.ui.adapter.viewholder.CoinRecordVH;

import java.util.List;

public class CoinRecordAdapter extends BaseItemTypeMultiRecyclerViewAdapter<BaseRecyclerViewHolder<CoinRecord>, CoinRecord> {
    private static final int TYPE_ITEM = 1;
    private static final int TYPE_FOOTER = 99;

    public CoinRecordAdapter(Context context, List<CoinRecord> data) {
        super(context, data);
        setHasFooter(true);
    }

    @Override
    public int getItemViewType(int position) {
        // The footer is the position just past the last record. With 3 records, positions 0 to 2
        // are TYPE_ITEM and position 3 is TYPE_FOOTER.
        return position == data.size() ? TYPE_FOOTER : TYPE_ITEM;
    }

    @Override
    public BaseRecyclerViewHolder<CoinRecord> onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseRecyclerViewHolder viewHolder = null;
        if (viewType == TYPE_FOOTER) {
            viewHolder = footerViewHolder;
        } else if (viewType == TYPE_ITEM) {
            viewHolder = new VHBuilder(context, CoinRecordVH.class).build(R.layout.coin_record_list_item, null);
        }
        return viewHolder;
    }
}
