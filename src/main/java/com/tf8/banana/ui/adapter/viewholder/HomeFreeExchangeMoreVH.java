/*
 * Shows the trailing more tile of the free exchange list and gives it the size of the list's first
 * fully visible item. Each time the view is attached to a window, it finds the parent
 * RecyclerView's LinearLayoutManager. It then copies that item's size and margins into its own
 * layout params and requests a layout. A horizontal list passes on the template's width and
 * height, while a vertical one passes on only its width, with a fixed 48dp height. A click hands
 * the tag set by the adapter to SkipEventHandler.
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

public class HomeFreeExchangeMoreVH extends BaseRecyclerViewHolder<Product> {

    public HomeFreeExchangeMoreVH(View itemView) {
        super(itemView);
    }

    @Override
    public void initView(View view) {
        // Sizing waits for attachment because, before it, itemView has no parent RecyclerView to
        // read from.
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                // Any other parent, or a manager that is not a LinearLayoutManager, leaves the
                // tile at its inflated size.
                ViewParent parent = itemView.getParent();
                if (parent instanceof RecyclerView){
                    RecyclerView rv = (RecyclerView)parent;
                    RecyclerView.LayoutManager layoutManager = rv.getLayoutManager();
                    if (layoutManager instanceof LinearLayoutManager){
                        LinearLayoutManager llm = (LinearLayoutManager)layoutManager;
                        // The first fully visible item is the size template; with none, pos is
                        // NO_POSITION, firstItemView is null and nothing changes.
                        int pos = llm.findFirstCompletelyVisibleItemPosition();
                        int orientation = llm.getOrientation();
                        View firstItemView = layoutManager.findViewByPosition(pos);
                        if (firstItemView != null){
                            int height = 0;
                            int width = 0;
                            // Horizontal rows take the template's full size; a 150 px wide, 200 px
                            // tall item gives a 150 by 200 px tile.
                            if (orientation == LinearLayoutManager.HORIZONTAL){
                                height = firstItemView.getHeight();
                                width = firstItemView.getWidth();
                            }else {
                                width = firstItemView.getWidth();
                                height = UiUtil.dip2px(context,48f);
                            }
                            // RecyclerView gives its children RecyclerView.LayoutParams, so the
                            // cast holds, and this object is edited in place and then reassigned.
                            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams)itemView.getLayoutParams();
                            layoutParams.height = height;
                            layoutParams.width = width;
                            // Margins are copied too, so the tile sits with the same spacing as
                            // its neighbours.
                            ViewGroup.LayoutParams temp = firstItemView.getLayoutParams();
                            if (temp instanceof ViewGroup.MarginLayoutParams){
                                ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams)temp;
                                layoutParams.leftMargin = mlp.leftMargin;
                                layoutParams.topMargin = mlp.topMargin;
                                layoutParams.rightMargin = mlp.rightMargin;
                                layoutParams.bottomMargin = mlp.bottomMargin;
                            }
                            itemView.setLayoutParams(layoutParams);
                            // The posted requestLayout runs on a later message-loop turn, after
                            // the attach callback has returned.
                            itemView.post(() -> {
                                itemView.requestLayout();
                            });
                        }


                    }
                }

            }

            // Nothing is undone on detach, and the listener stays registered, so sizing runs again
            // on every reattach, such as when the tile scrolls back into view.
            @Override
            public void onViewDetachedFromWindow(View v) {

            }
        });
    }

    @Override
    public void bindData(Product item) {
        // The item argument is unused, and tag is read when the click happens, not when the data
        // is bound.
        itemView.setOnClickListener((v) -> {
            if (tag != null){
                SkipEvent event = (SkipEvent)tag;
                SkipEventHandler.handleEvent(context, true, "", "", event);
            }

        });
    }
}
