/*
 * Shows the first cell of a Block as a single image across the row, and a tap on the image fires
 * that cell's skip event.
 */
package com.tf8.banana.ui.adapter.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.tf8.banana.R;
import com.tf8.banana.core.SkipEventHandler;
import com.tf8.banana.core.adapter.BaseRecyclerViewHolder;
import com.tf8.banana.entity.common.Block;
import com.tf8.banana.entity.common.Cell;
import com.tf8.banana.util.Glide3Utils;
import com.tf8.banana.util.ScreenUtil;
import com.tf8.banana.view.imageview.AspectRateImageView;

public class HomeSingleColumnVH extends BaseRecyclerViewHolder<Block> {
    @BindView(R.id.target_image)
    public AspectRateImageView imageView;

    public HomeSingleColumnVH(View itemView) {
        super(itemView);
    }

    @Override
    public void initView(View view) {
        // Layout params are set once per holder: the image fills its parent's width and takes its
        // height from its content.
        LinearLayout.LayoutParams imageViewParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        imageViewParams.weight = ScreenUtil.getScreenWidth(context);
        imageView.setLayoutParams(imageViewParams);
    }

    @Override
    public void bindData(Block block) {
        // A null block, a null cell list or an empty list binds nothing, leaving the image and
        // click listener from any earlier bind; cells after the first are ignored.
        if (block != null && block.cellList != null && block.cellList.size() > 0) {
            Cell cell = block.cellList.get(0);
            Glide3Utils.load(context, cell.imageUrl, imageView);
            imageView.setOnClickListener((view) -> {
                SkipEventHandler.handleEvent(context, true, "", "", cell.skipEvent);
            });
        }
    }
}
