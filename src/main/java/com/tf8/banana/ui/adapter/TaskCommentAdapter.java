/*
 * Shows Comment items in a RecyclerView with one footer row after them. getItemViewType marks the
 * slot just past the last comment as the footer, and onCreateViewHolder maps that tag to the
 * inherited footerViewHolder. Every other slot gets a new TaskCommentVH inflated from
 * task_comment_list_item. appendHead puts a new comment at the top and redraws the whole list.
 */
package com.tf8.banana.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.tf8.banana.R;
import com.tf8.banana.core.adapter.BaseItemTypeMultiRecyclerViewAdapter;
import com.tf8.banana.core.adapter.BaseRecyclerViewHolder;
import com.tf8.banana.core.adapter.VHBuilder;
import com.tf8.banana.entity.common.Comment;
import com.tf8.banana.ui.adapter.viewholder.TaskCommentVH;

import java.util.ArrayList;
import java.util.List;

public class TaskCommentAdapter extends BaseItemTypeMultiRecyclerViewAdapter<BaseRecyclerViewHolder<Comment>,Comment> {

    private static final int TYPE_ITEM = 1;
    /**
     * Only needs to differ from TYPE_ITEM, since both values are used just as tags in
     * getItemViewType and onCreateViewHolder.
     */
    private static final int TYPE_FOOTER = 99;

    public TaskCommentAdapter(Context context, List<Comment> commentList) {
        super(context, commentList);
        // Turns on the footer slot that getItemViewType gives to position data.size().
        setHasFooter(true);
    }

    @Override
    public int getItemViewType(int position) {
        // With three comments, positions 0 to 2 are items and position 3 is the footer.
        if (position == data.size()) {
            return TYPE_FOOTER;
        } else {
            return TYPE_ITEM;
        }
    }

    @Override
    public BaseRecyclerViewHolder<Comment> onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseRecyclerViewHolder baseRecyclerViewHolder = null;
        if (viewType == TYPE_FOOTER) {
            // Nothing is inflated for the footer; the same inherited footerViewHolder instance is
            // handed back each time.
            baseRecyclerViewHolder = footerViewHolder;
        } else if (viewType == TYPE_ITEM) {
            baseRecyclerViewHolder = new VHBuilder(context, TaskCommentVH.class).build(R.layout.task_comment_list_item, null);
        }
        return baseRecyclerViewHolder;
    }

    /**
     * With no list yet, creates one that holds only this comment and calls noMoreData. Otherwise
     * it inserts at index 0, so the newest comment shows first. notifyDataSetChanged then rebinds
     * every row.
     */
    public void appendHead(Comment comment) {
        if (data == null) {
            data = new ArrayList<>();
            data.add(comment);
            noMoreData();
        } else {
            data.add(0, comment);
        }
        notifyDataSetChanged();
    }
}
