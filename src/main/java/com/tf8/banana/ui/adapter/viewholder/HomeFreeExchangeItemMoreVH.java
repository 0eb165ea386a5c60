/*
 * Sizes a product-list tile to match its neighbours and turns taps into skip events. Each time the
 * view is attached to a RecyclerView that uses a LinearLayoutManager, the code finds the first
 * completely visible item and copies its width and margins. In a horizontal list it also copies
 * that item's height; in a vertical list it uses a fixed 48dp height instead. bindData ignores the
 * Product it is given and sets a click that dispatches the holder's tag as a SkipEvent through
 * SkipEventHandler.
 */
package com.tf8.banana.ui.adapter.viewholder;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.tf8.banana.core.SkipEventHandler;
import com.tf8.banana.core.adapter.BaseRecyclerViewHolder;
import com.tf8.banana.entity.common.Product;
import com.tf8.banana.entity.common.SkipEvent;
import com.tf8.banana.util.UiUtil;

public class HomeFreeExchangeItemMoreVH extends BaseRecyclerViewHolder<Product> {
    public HomeFreeExchangeItemMoreVH(View itemView) {
        super(itemView);
    }

    @Override
    public void initView(View view) {
        // Sizing runs on every attach rather than once, because it reads the live parent and its
        // laid-out items; a recycled holder is resized again each time it is reattached.
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View view) {
                ViewParent viewParent = itemView.getParent();
                if (viewParent instanceof RecyclerView) {
                    RecyclerView recyclerView = (RecyclerView) viewParent;
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    // size and margins follow the first completely visible item
                    if (layoutManager instanceof LinearLayoutManager) {
                        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                        // When no item is fully visible this returns RecyclerView.NO_POSITION,
                        // findViewByPosition then gives null, and the tile keeps its current size.
                        int pos = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
                        int orientation = linearLayoutManager.getOrientation();
                        View firstItemView = layoutManager.findViewByPosition(pos);
                        if (firstItemView != null) {
                            int width;
                            int height;
                            boolean isHorizontal = orientation == LinearLayoutManager.HORIZONTAL;
                            if (isHorizontal) {
                                height = firstItemView.getHeight();
                                width = firstItemView.getWidth();
                            } else {
                                width = firstItemView.getWidth();
                                height = UiUtil.dip2px(context, 48.0F);
                            }
                            // The cast holds because a view laid out as a RecyclerView child
                            // carries RecyclerView.LayoutParams.
                            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();
                            layoutParams.height = height;
                            layoutParams.width = width;

                            ViewGroup.LayoutParams temp = firstItemView.getLayoutParams();
                            // If the reference item has no margin params, the tile keeps whatever
                            // margins it already had.
                            if (temp instanceof ViewGroup.MarginLayoutParams) {
                                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) temp;
                                layoutParams.leftMargin = marginLayoutParams.leftMargin;
                                layoutParams.topMargin = marginLayoutParams.topMargin;
                                layoutParams.rightMargin = marginLayoutParams.rightMargin;
                                layoutParams.bottomMargin = marginLayoutParams.bottomMargin;
                            }
                            itemView.setLayoutParams(layoutParams);
                            // Queues a further layout request after the current work on the UI
                            // thread, so the new size is applied even when the attach happens
                            // during a layout pass.
                            itemView.post(() -> itemView.requestLayout());
                        }
                    }
                }
            }

            @Override
            public void onViewDetachedFromWindow(View view) {

            }
        });
    }

    @Override
    public void bindData(Product item) {
        itemView.setOnClickListener((v) -> {
            // tag comes from the base holder and must hold a SkipEvent; a null tag makes the click
            // do nothing.
            if (tag != null) {
                SkipEvent skipEvent = (SkipEvent) tag;
                SkipEventHandler.handleEvent(context, true, "", "", skipEvent);
            }
        });
    }
}
