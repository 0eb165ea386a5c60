/*
 * Renders the home screen as a RecyclerView of Block entries followed by a footer. getItemViewType
 * turns each block's blockType string into an int view type. onCreateViewHolder turns that int
 * into a dedicated holder class and layout. The footer reuses the base class's footerViewHolder
 * instead of inflating a new view.
 */
package com.tf8.banana.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.tf8.banana.R;
import com.tf8.banana.core.adapter.BaseItemTypeMultiRecyclerViewAdapter;
import com.tf8.banana.core.adapter.BaseRecyclerViewHolder;
import com.tf8.banana.core.adapter.VHBuilder;
import com.tf8.banana.entity.common.Block;
import com.tf8.banana.ui.adapter.viewholder.HomeBannerVH;
import com.tf8.banana.ui.adapter.viewholder.HomeFreeExchangeVH;
import com.tf8.banana.ui.adapter.viewholder.HomeLabelGroupVH;
import com.tf8.banana.ui.adapter.viewholder.HomeMyTaskHeadVH;
import com.tf8.banana.ui.adapter.viewholder.HomeSingleColumnVH;
import com.tf8.banana.ui.adapter.viewholder.HomeTaskItemVH;

import java.util.List;

public class HomeBlocksAdapter extends BaseItemTypeMultiRecyclerViewAdapter<BaseRecyclerViewHolder<Block>, Block> {
    /**
     * View types 1 to 6 pair with blockType strings in getItemViewType and with holder classes in
     * onCreateViewHolder, so a new block kind needs an entry in both switches.
     */
    public static final int TYPE_BANNER = 1;

    //整行排列
    public static final int TYPE_SINGLE_COLUMN = 2;

    public static final int TYPE_FREE_EXCHANGE = 3;

    //标签组
    public static final int TYPE_LABEL_GROUP = 4;

    public static final int TYPE_TASK_HEAD = 5;
    public static final int TYPE_TASK_ITEM = 6;

    /**
     * Kept well above the block types so it cannot collide with them.
     */
    private static final int TYPE_FOOTER = 99;

    public HomeBlocksAdapter(Context context, List<Block> data) {
        super(context, data);
        setHasFooter(true);
    }

    @Override
    public BaseRecyclerViewHolder<Block> onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseRecyclerViewHolder<Block> vh = null;
        switch (viewType) {
            case TYPE_BANNER:
                vh = new VHBuilder<>(context, HomeBannerVH.class).build(R.layout.item_home_banner, parent);
                break;
            case TYPE_SINGLE_COLUMN:
                vh = new VHBuilder<>(context, HomeSingleColumnVH.class).build(R.layout.item_home_single_column, parent);
                break;
            case TYPE_FREE_EXCHANGE:
                vh = new VHBuilder<>(context, HomeFreeExchangeVH.class).build(R.layout.item_home_free_exchange, parent);
                break;
            case TYPE_LABEL_GROUP:
                vh = new VHBuilder<>(context, HomeLabelGroupVH.class).build(R.layout.item_home_label_group, parent);
                break;
            case TYPE_TASK_HEAD:
                vh = new VHBuilder<>(context, HomeMyTaskHeadVH.class).build(R.layout.item_home_my_task_head, parent);
                break;
            case TYPE_TASK_ITEM:
                vh = new VHBuilder<>(context, HomeTaskItemVH.class).build(R.layout.task_list_item, parent);
                break;
            case TYPE_FOOTER:
                // The footer reuses the single holder provided by the base class.
                vh = footerViewHolder;
                break;
            default:
                break;
        }
        return vh;
    }

    @Override
    public int getItemViewType(int position) {
        int viewType;
        // The position one past the last block is the footer. With 5 blocks, position 5 is the
        // footer.
        if (position == data.size()) {
            viewType = TYPE_FOOTER;
        } else {
            String blockType = data.get(position).blockType;
            // A switch on a String calls hashCode on it, so every block must carry a non-null
            // blockType. For example, a block with "my_task_head" maps to 5 and is drawn by
            // HomeMyTaskHeadVH with item_home_my_task_head.
            switch (blockType) {
                case "9_1fullWidth":
                    viewType = TYPE_SINGLE_COLUMN;
                    break;
                case "free_exchange":
                    viewType = TYPE_FREE_EXCHANGE;
                    break;
                case "label_group":
                    viewType = TYPE_LABEL_GROUP;
                    break;
                case "my_task_head":
                    viewType = TYPE_TASK_HEAD;
                    break;
                case "home_task_item":
                    viewType = TYPE_TASK_ITEM;
                    break;
                case "9_home_banner":
                    viewType = TYPE_BANNER;
                    break;
                default:
                    // Any blockType not listed here takes the base class's view type.
                    viewType = super.getItemViewType(position);
                    break;
            }
        }
        return viewType;
    }
}
