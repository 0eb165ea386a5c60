/*
 * Shows a Block as a group of labels: BizUtil.renderTagGroup fills the label container from the
 * block, which is also stored as the item view's tag so code holding only the view can reach it.
 */
package com.tf8.banana.ui.adapter.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.tf8.banana.R;
import com.tf8.banana.core.BizUtil;
import com.tf8.banana.core.adapter.BaseRecyclerViewHolder;
import com.tf8.banana.entity.common.Block;

public class HomeLabelGroupVH extends BaseRecyclerViewHolder<Block> {
    @BindView(R.id.label_box)
    LinearLayout labelBox;

    public HomeLabelGroupVH(View itemView) {
        super(itemView);
    }

    @Override
    public void initView(View view) {
    }

    @Override
    public void bindData(Block block) {
        itemView.setTag(block);
        BizUtil.renderTagGroup(block, labelBox);
    }
}
