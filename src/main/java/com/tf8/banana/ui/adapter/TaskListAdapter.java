/*
 * Shows Scoop items in a RecyclerView followed by a footer row. The slot at data.size() becomes
 * the inherited footerViewHolder, and each earlier slot gets a new TaskItemVH inflated from
 * task_list_item.
 */
package com.tf8.banana.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.tf8.banana.R;
import com.tf8.banana.core.adapter.BaseItemTypeMultiRecyclerViewAdapter;
import com.tf8.banana.core.adapter.BaseRecyclerViewHolder;
import com.tf8.banana.core.adapter.VHBuilder;
import com.tf8.banana.entity.common.Scoop;
import com.tf8.banana.ui.adapter.viewholder.TaskItemVH;

import java.util.List;

public class TaskListAdapter extends BaseItemTypeMultiRecyclerViewAdapter<BaseRecyclerViewHolder<Scoop>, Scoop> {

    private static final int TYPE_ITEM = 1;
    private static final int TYPE_FOOTER = 99;

    public TaskListAdapter(Context context, List<Scoop> data) {
        super(context, data);
        // Turns on the trailing footer slot that getItemViewType expects at data.size().
        setHasFooter(true);
    }

    @Override
    public int getItemViewType(int position) {
        // With five scoops, positions 0 to 4 are items and position 5 is the footer.
        if (position == data.size()) {
            return TYPE_FOOTER;
        } else {
            return TYPE_ITEM;
        }
    }

    @Override
    public BaseRecyclerViewHolder<Scoop> onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseRecyclerViewHolder baseRecyclerViewHolder = null;
        if (viewType == TYPE_FOOTER) {
            // The shared footer holder is reused rather than inflated again.
            baseRecyclerViewHolder = footerViewHolder;
        } else if (viewType == TYPE_ITEM) {
            baseRecyclerViewHolder = new VHBuilder(context, TaskItemVH.class).build(R.layout.task_list_item, null);
        }
        return baseRecyclerViewHolder;
    }
}
