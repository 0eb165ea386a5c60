/*
 * Shows one product tile with its image, title and price text, and makes the whole tile dispatch
 * the product's skip event when clicked. ProductCoupleVH builds two of these over its halves and
 * binds them itself.
 */
package com.tf8.banana.ui.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.tf8.banana.R;
import com.tf8.banana.core.SkipEventHandler;
import com.tf8.banana.core.adapter.BaseRecyclerViewHolder;
import com.tf8.banana.entity.common.Product;
import com.tf8.banana.util.Glide3Utils;
import com.tf8.banana.util.TextViewUtil;
import com.tf8.banana.view.imageview.RoundImageView;

public class ProductCoupleItemVH extends BaseRecyclerViewHolder<Product> {
    @BindView(R.id.product_avatar)
    public RoundImageView productAvatar;
    @BindView(R.id.product_title)
    public TextView productTitle;
    @BindView(R.id.product_price)
    public TextView productPrice;
    @BindView(R.id.btn_product_exchange)
    public TextView btnProductExchange;

    public ProductCoupleItemVH(View itemView) {
        super(itemView);
    }

    @Override
    public void initView(View rootView) {

    }

    @Override
    public void bindData(Product product) {
        Glide3Utils.load(context, product.imageUrl, productAvatar);
        TextViewUtil.setText(productTitle, product.title);
        TextViewUtil.setText(productPrice, product.priceText);
        // The listener is replaced on each bind, so a recycled tile always opens the product it
        // shows now.
        itemView.setOnClickListener(v -> SkipEventHandler.handleEvent(context, true, "", "", product.skipEvent));
    }

}
