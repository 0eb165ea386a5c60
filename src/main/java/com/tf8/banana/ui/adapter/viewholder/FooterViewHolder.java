/*
 * Wraps the list's FooterView. initView styles it once, with a fixed background, text, size and
 * color, and setIsEnd switches it between its normal state and its end-of-list state. bindData
 * does nothing, because the footer has no item.
 */
package com.tf8.banana.ui.adapter.viewholder;

import android.support.v4.content.ContextCompat;
import android.view.View;

import butterknife.BindView;

import com.tf8.banana.R;
import com.tf8.banana.core.adapter.BaseRecyclerViewHolder;
import com.tf8.banana.view.recyclerview.FooterView;

public class FooterViewHolder<T> extends BaseRecyclerViewHolder<T> {

    @BindView(R.id.footer)
    public FooterView footerView;

    public FooterViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void initView(View view) {
        // Starts out not at the end; adapters switch it later through setIsEnd.
        footerView.theEnd(false);
        footerView.modifyFooterViewBackgroundColor(ContextCompat.getColor(context, R.color.color_f5f5f5)); //设置上拉刷新底部布局背景色
        footerView.modifyFooterViewText("-- 到底了 --");
        footerView.modifyFooterViewTextSize(12);
        footerView.modifyFooterViewTextColor(ContextCompat.getColor(context, R.color.color_aeaeae));
    }

    @Override
    public void bindData(T item) {

    }

    /**
     * Passes the flag straight to FooterView.theEnd.
     */
    public void setIsEnd(boolean isEnd) {
        footerView.theEnd(isEnd);
    }
}
