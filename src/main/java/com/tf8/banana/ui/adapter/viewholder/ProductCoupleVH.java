/*
 * Lays out two products side by side, handing each half to a ProductCoupleItemVH created once in
 * initView over the item1 and item2 views. A half whose product is not valid is hidden.
 */
package com.tf8.banana.ui.adapter.viewholder;

import android.view.View;

import butterknife.BindView;

import com.tf8.banana.R;
import com.tf8.banana.core.adapter.BaseRecyclerViewHolder;
import com.tf8.banana.entity.common.ProductCouple;

public class ProductCoupleVH extends BaseRecyclerViewHolder<ProductCouple> {
    @BindView(R.id.product_couple_item1)
    public View item1;
    public ProductCoupleItemVH item1VH;

    @BindView(R.id.product_couple_item2)
    public View item2;
    public ProductCoupleItemVH item2VH;

    public ProductCoupleVH(View itemView) {
        super(itemView);
    }

    @Override
    public void initView(View rootView) {
        // item1 and item2 must already be bound here, because each inner holder wraps one of them.
        item1VH = new ProductCoupleItemVH(item1);
        item2VH = new ProductCoupleItemVH(item2);

    }

    @Override
    public void bindData(ProductCouple productCouple) {
        if (productCouple != null) {
            if (productCouple.item1.valid) {
                item1.setVisibility(View.VISIBLE);
                item1VH.bindData(productCouple.item1);
            } else {
                // INVISIBLE rather than GONE keeps the empty half's space in the layout.
                item1.setVisibility(View.INVISIBLE);
            }
            if (productCouple.item2.valid) {
                item2.setVisibility(View.VISIBLE);
                item2VH.bindData(productCouple.item2);
            } else {
                item2.setVisibility(View.INVISIBLE);
            }
        }
    }

}
