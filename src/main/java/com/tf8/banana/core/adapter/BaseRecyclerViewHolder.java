/*
 * Base row holder that binds ButterKnife views and keeps the item view's context. Subclasses set
 * up their views once in initView and fill them for each item through bindData.
 */
package com.tf8.banana.core.adapter;

import android.content.Context;
import android.support.annotation.IdRes;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

public abstract class BaseRecyclerViewHolder<Entity> extends RecyclerView.ViewHolder {

    protected Context context;

    protected Object tag;
    public void setTag(Object tag) {
        this.tag = tag;
    }

    public BaseRecyclerViewHolder(View itemView) {
        super(itemView);
        // Binding happens before initView, so @BindView fields are already set when subclasses use
        // them.
        ButterKnife.bind(this, itemView);
        this.context = itemView.getContext();
        initView(itemView);
    }

    public <V extends View> V find(@IdRes int res) {
        return (V) itemView.findViewById(res);
    }

    public abstract void bindData(Entity data);

    public abstract void initView(View view);
}
