/*
 * Renders the "mine" screen as a RecyclerView of Block entries followed by a footer. It reuses the
 * home screen's single-column and task-item holders and layouts and adds a head, anchor items and
 * a title row. getItemViewType maps each block's blockType string to an int. onCreateViewHolder
 * maps that int to a holder class and layout.
 */
package com.tf8.banana.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.tf8.banana.R;
import com.tf8.banana.core.adapter.BaseItemTypeMultiRecyclerViewAdapter;
import com.tf8.banana.core.adapter.BaseRecyclerViewHolder;
import com.tf8.banana.core.adapter.VHBuilder;
import com.tf8.banana.entity.common.Block;
import com.tf8.banana.ui.adapter.viewholder.CommonTitleVH;
import com.tf8.banana.ui.adapter.viewholder.HomeSingleColumnVH;
import com.tf8.banana.ui.adapter.viewholder.HomeTaskItemVH;
import com.tf8.banana.ui.adapter.viewholder.MineAnchorVH;
import com.tf8.banana.ui.adapter.viewholder.MineHeadVH;

import java.util.List;

public class MineBlocksAdapter extends BaseItemTypeMultiRecyclerViewAdapter<BaseRecyclerViewHolder<Block>, Block> {
    public static final int TYPE_BANNER = 1;

    //整行排列
    public static final int TYPE_SINGLE_COLUMN = 2;

    public static final int TYPE_FREE_EXCHANGE = 3;

    //标签组
    public static final int TYPE_LABEL_GROUP = 4;

    public static final int TYPE_TASK_HEAD = 5;
    public static final int TYPE_TASK_ITEM = 6;

    /**
     * Types 7 to 9 exist only on this screen. Types 1 to 6 share their values with
     * HomeBlocksAdapter.
     */
    public static final int TYPE_MINE_HEAD = 7;

    public static final int TYPE_MINE_ANCHOR_ITEM = 8;
    public static final int TYPE_SINGLE_TITLE = 9;

    /**
     * The footer uses 99, well clear of the block types.
     */
    private static final int TYPE_FOOTER = 99;

    public MineBlocksAdapter(Context context, List<Block> data) {
        super(context, data);
        setHasFooter(true);
    }

    @Override
    public BaseRecyclerViewHolder<Block> onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseRecyclerViewHolder<Block> vh = null;
        // onCreateViewHolder builds holders only for types 2, 6, 7, 8, 9 and the footer, which are
        // the values getItemViewType produces from its listed strings.
        switch (viewType) {
            case TYPE_SINGLE_COLUMN:
                vh = new VHBuilder<>(context, HomeSingleColumnVH.class).build(R.layout.item_home_single_column, parent);
                break;
            case TYPE_TASK_ITEM:
                vh = new VHBuilder<>(context, HomeTaskItemVH.class).build(R.layout.task_list_item, parent);
                break;
            case TYPE_MINE_HEAD:
                vh = new VHBuilder<>(context, MineHeadVH.class).build(R.layout.item_mine_head, parent);
                break;
            case TYPE_MINE_ANCHOR_ITEM:
                vh = new VHBuilder<>(context, MineAnchorVH.class).build(R.layout.item_mine_anchor, parent);
                break;
            case TYPE_SINGLE_TITLE:
                vh = new VHBuilder<>(context, CommonTitleVH.class).build(R.layout.item_common_title, parent);
                break;
            case TYPE_FOOTER:
                // The footer reuses the single holder provided by the base class.
                vh = footerViewHolder;
                break;
        }
        return vh;
    }

    @Override
    public int getItemViewType(int position) {
        int viewType;
        // The position just past the last block is the footer. With 6 blocks, position 6 is
        // TYPE_FOOTER.
        if (position == data.size()) {
            viewType = TYPE_FOOTER;
        } else {
            String blockType = data.get(position).blockType;
            // blockType must be non-null, because a String switch calls hashCode on it. For
            // example, "mine_anchor_item" maps to 8, which builds a MineAnchorVH from
            // item_mine_anchor.
            switch (blockType) {
                case "mine_head":
                    viewType = TYPE_MINE_HEAD;
                    break;
                case "mine_anchor_item":
                    viewType = TYPE_MINE_ANCHOR_ITEM;
                    break;
                case "single_title":
                    viewType = TYPE_SINGLE_TITLE;
                    break;
                case "9_1fullWidth":
                    viewType = TYPE_SINGLE_COLUMN;
                    break;
                case "home_task_item":
                    viewType = TYPE_TASK_ITEM;
                    break;
                default:
                    // Any unlisted blockType takes the base class's view type.
                    viewType = super.getItemViewType(position);
                    break;
            }
        }
        return viewType;
    }
}
