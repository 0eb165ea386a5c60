/*
 * Base adapter for lists whose subclasses create the holders, with an optional trailing footer
 * row. Items from data go to each holder's bindData, and when hasFooter is set getItemCount
 * reports one extra row that is bound with null. The footer holder is kept separately so
 * noMoreData can mark it as ended.
 */
package com.tf8.banana.core.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.tf8.banana.ui.adapter.viewholder.FooterViewHolder;

import java.util.List;

/**
 * 多种Type的RecyclerViewAdapter
 *
 */
public abstract class BaseItemTypeMultiRecyclerViewAdapter<VH extends BaseRecyclerViewHolder<T>, T> extends RecyclerView.Adapter<VH> {

    protected Context context;

    protected List<T> data;

    /** 标识RecyclerViewAdapter是否含有底部显示View */
    protected boolean hasFooter = false;
    /** 底部Item */
    protected FooterViewHolder<T> footerViewHolder;

    public BaseItemTypeMultiRecyclerViewAdapter(Context context) {
        this.context = context;
    }

    public BaseItemTypeMultiRecyclerViewAdapter(Context context, List<T> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        // The footer sits at position data.size(); with 5 items and a footer, position 5 binds
        // null.
        if (position == data.size()) {
            holder.bindData(null);
        } else {
            holder.bindData(data.get(position));
        }
    }

    public void setData(List<T> data) {
        // A null or empty list is ignored, which keeps the current data and skips the refresh.
        if (data != null && data.size() > 0) {
            this.data = data;
            this.notifyDataSetChanged();
        }
    }
    public List<T> getData() {
        return this.data;
    }
    public void appendData(List<T> dataList) {
        if (dataList != null && dataList.size() > 0) {
            // Items are added to the existing list, so data must already be set; the insert notice
            // starts at the old size, so 3 items plus 2 new ones notify positions 3 to 4.
            int last = data.size();
            if (this.data.addAll(dataList)) {
                this.notifyItemRangeInserted(last, dataList.size());
            }
        }
    }

    @Override
    public int getItemCount() {
        if (data == null) {
            return 0;
        }
        return (hasFooter) ? (data.size() + 1) : data.size();
    }

    public void setHasFooter(boolean hasFooter) {
        this.hasFooter = hasFooter;
    }

    /**
     * 设置footerViewHolder对象
     */
    public void setFooterViewHolder(FooterViewHolder<T> footerViewHolder) {
        this.footerViewHolder = footerViewHolder;
    }

    public void noMoreData() {
        // Does nothing until setFooterViewHolder has been called.
        if (footerViewHolder != null) {
            footerViewHolder.setIsEnd(true);
        }
    }

}
