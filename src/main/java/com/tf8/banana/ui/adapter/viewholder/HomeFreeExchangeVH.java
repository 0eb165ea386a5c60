/*
 * Renders a Block as a section with a title icon, a title and a horizontal inner list of its
 * cells. HomeFreeExchangeItemAdapter builds that list, given the block's cells and its title skip
 * event. Tapping the section box or the more view fires the same title skip event, read from the
 * block stored by the last bind.
 */
package com.tf8.banana.ui.adapter.viewholder;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tf8.banana.R;
import com.tf8.banana.core.SkipEventHandler;
import com.tf8.banana.core.adapter.BaseRecyclerViewHolder;
import com.tf8.banana.entity.common.Block;
import com.tf8.banana.ui.adapter.HomeFreeExchangeItemAdapter;
import com.tf8.banana.util.Glide3Utils;
import com.tf8.banana.util.TextViewUtil;
import com.tf8.banana.view.recyclerview.InterceptedRecyclerView;

public class HomeFreeExchangeVH extends BaseRecyclerViewHolder<Block> {
    @BindView(R.id.free_exchange_icon)
    ImageView freeExchangeIcon;
    @BindView(R.id.free_exchange_title)
    TextView freeExchangeTitle;
    @BindView(R.id.free_exchange_goods)
    InterceptedRecyclerView recyclerView;
    @BindView(R.id.free_exchange_box)
    ConstraintLayout homeFreeExchangeBox;

    /**
     * Set by bindData and read by onClick, so clicks rely on a bind having happened first.
     */
    private Block block;

    public HomeFreeExchangeVH(View itemView) {
        super(itemView);
    }

    @Override
    public void initView(View view) {

    }

    @Override
    public void bindData(Block block) {
        this.block = block;

        homeFreeExchangeBox.setVisibility(View.VISIBLE);
        // An empty titleImage skips the load and leaves the icon view as it was.
        if (!TextUtils.isEmpty(block.titleImage)) {
            Glide3Utils.load(context, block.titleImage, freeExchangeIcon);
        }
        TextViewUtil.setText(freeExchangeTitle, block.title);
        // A new layout manager and adapter are made on each bind, so the inner list always shows
        // the current block's cells.
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(new HomeFreeExchangeItemAdapter(context, block.cellList, block.titleSkipEvent));
        // The inner horizontal list does not take part in nested scrolling with its scrolling
        // parent.
        recyclerView.setNestedScrollingEnabled(false);
    }

    @OnClick({R.id.free_exchange_box, R.id.free_exchange_more})
    public void onClick(View view) {
        SkipEventHandler.handleEvent(context, true, "", "", block.titleSkipEvent);
    }
}
