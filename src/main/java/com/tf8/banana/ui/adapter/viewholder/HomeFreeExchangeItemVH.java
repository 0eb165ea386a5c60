/*
 * Shows one Cell as a product tile: its image is loaded through Glide3Utils, its desc appears in
 * the price text, and a tap passes the cell's skip event to SkipEventHandler.
 */
package com.tf8.banana.ui.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.tf8.banana.R;
import com.tf8.banana.core.SkipEventHandler;
import com.tf8.banana.core.adapter.BaseRecyclerViewHolder;
import com.tf8.banana.entity.common.Cell;
import com.tf8.banana.util.Glide3Utils;
import com.tf8.banana.util.TextViewUtil;
import com.tf8.banana.view.imageview.RoundImageView;

public class HomeFreeExchangeItemVH extends BaseRecyclerViewHolder<Cell> {
    @BindView(R.id.product_image)
    RoundImageView productImage;
    @BindView(R.id.product_price)
    TextView productPrice;
    @BindView(R.id.btn_exchange)
    TextView btnExchange;

    public HomeFreeExchangeItemVH(View itemView) {
        super(itemView);
    }

    @Override
    public void initView(View view) {

    }

    @Override
    public void bindData(Cell cell) {
        Glide3Utils.load(context, cell.imageUrl, productImage);
        TextViewUtil.setText(productPrice, cell.desc);
        // The listener is replaced on every bind and captures this cell, so a recycled tile opens
        // only its current item.
        itemView.setOnClickListener((v) -> {
            SkipEventHandler.handleEvent(context, true, "", "", cell.skipEvent);
        });
    }
}
