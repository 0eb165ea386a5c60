/*
 * Shows a home banner Block in one of two ways. A block with one cell uses a single image view,
 * and one with more cells fills a looping BannerView with one ImageView per cell. Either way, a
 * tap on an image with a skipEvent goes to SkipEventHandler.
 */
package com.tf8.banana.ui.adapter.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import com.tf8.banana.R;
import com.tf8.banana.core.SkipEventHandler;
import com.tf8.banana.core.adapter.BaseRecyclerViewHolder;
import com.tf8.banana.entity.common.Block;
import com.tf8.banana.entity.common.Cell;
import com.tf8.banana.util.Glide3Utils;
import com.tf8.banana.view.banner.BannerView;
import com.tf8.banana.view.imageview.AspectRateImageView;

import java.util.ArrayList;
import java.util.List;

public class HomeBannerVH extends BaseRecyclerViewHolder<Block> {
    @BindView(R.id.home_banner)
    public BannerView bannerView;
    @BindView(R.id.banner_single)
    public AspectRateImageView singleBanner;

    public HomeBannerVH(View view) {
        super(view);
    }

    @Override
    public void initView(View view) {
    }

    @Override
    public void bindData(Block item) {
        // A block with a null or empty cell list returns early and changes neither view.
        if (item.cellList == null || item.cellList.size() <= 0)
            return;

        // One cell: hides the carousel and shows the image view in its place.
        if (item.cellList.size() == 1) {
            bannerView.setVisibility(View.GONE);
            Glide3Utils.load(context, item.cellList.get(0).imageUrl, singleBanner);
            singleBanner.setVisibility(View.VISIBLE);
            if (item.cellList.get(0).skipEvent != null) {
                // cellList.get(0) is read again when the tap happens, not when the listener is
                // set.
                singleBanner.setOnClickListener(v -> SkipEventHandler.handleEvent(context, true, "", "", item.cellList.get(0).skipEvent));
            }
        } else {
            singleBanner.setVisibility(View.GONE);
            bannerView.setVisibility(View.VISIBLE);
            // Sized to the cell count; for 3 cells, three ImageViews are built in order and handed
            // over as the banner pages.
            List<View> views = new ArrayList<>(item.cellList.size());
            // Sets the indicator position to 0 before the views are added.
            bannerView.setIndicatorsPosition(0);
            for (int i = 0; i < item.cellList.size(); i++) {
                final Cell cell = item.cellList.get(i);
                ImageView imageView = new ImageView(context);
                Glide3Utils.load(context, cell.imageUrl, imageView);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);//（会缩放）
                imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                views.add(imageView);

                if (cell.skipEvent != null) {
                    // cell is final so each listener keeps its own cell's skipEvent; cells without
                    // one get no listener.
                    imageView.setOnClickListener(v -> SkipEventHandler.handleEvent(context, true, "", "", cell.skipEvent));
                }
            }
            // Pages are set first, and only then does looping start, with true.
            bannerView.setViewList(views);
            bannerView.startLoop(true);
        }
    }
}
