/*
 * Builds a vertical list of rows inside one item box from the cells of a Block, one inflated row
 * per cell. initView creates the inflater that bindData uses, so rows can only be built after
 * initView has run. Each row shows the cell image and title, shows the description only when it is
 * not blank, and gets a click that dispatches the cell's skip event.
 */
package com.tf8.banana.ui.adapter.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.tf8.banana.R;
import com.tf8.banana.core.SkipEventHandler;
import com.tf8.banana.core.adapter.BaseRecyclerViewHolder;
import com.tf8.banana.entity.common.Block;
import com.tf8.banana.entity.common.Cell;
import com.tf8.banana.util.CheckUtil;
import com.tf8.banana.util.Glide3Utils;
import com.tf8.banana.util.TextViewUtil;
import com.tf8.banana.util.UiUtil;

public class MineAnchorVH extends BaseRecyclerViewHolder<Block> {
    @BindView(R.id.item_box)
    LinearLayout itemBox;
    /**
     * Created from the holder context in initView; bindData reads it for every row it builds.
     */
    LayoutInflater inflater;
    public MineAnchorVH(View itemView) {
        super(itemView);
    }

    @Override
    public void initView(View rootView) {
        inflater = LayoutInflater.from(context);
    }

    @Override
    public void bindData(Block data) {
        // The holder is recycled, so rows from the previous bind are removed before the new ones
        // are added. A null block or an invalid cell list then returns with the box empty.
        itemBox.removeAllViews();
        if (data == null || !CheckUtil.isValidate(data.cellList)) {
            return;
        }
        for (Cell cell : data.cellList) {
            // Inflated with itemBox as parent but not attached, so the row gets parent-typed
            // layout params while addView below decides placement.
            View item = inflater.inflate(R.layout.item_mine_anchor_item, itemBox, false);
            ImageView icon = (ImageView)item.findViewById(R.id.item_icon);
            TextView name = (TextView) item.findViewById(R.id.item_name);
            TextView desc = (TextView) item.findViewById(R.id.item_desc);
            Glide3Utils.load(context, cell.imageUrl, icon);
            TextViewUtil.setText(name, cell.title);
            if(!CheckUtil.isBlank(cell.desc)) {
                TextViewUtil.setText(desc, cell.desc);
                desc.setVisibility(View.VISIBLE);
            }else{
                desc.setVisibility(View.GONE);
            }
            // Each row is full width and 48 dp tall, converted to pixels by UiUtil.dip2px,
            // whatever height the row layout itself declares.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UiUtil.dip2px(context,48));
            itemBox.addView(item, layoutParams);
            // Cells without a skip event get no click listener; rows are inflated fresh on each
            // bind, so no listener from an earlier bind remains.
            if (cell.skipEvent != null) {
                item.setOnClickListener(v -> SkipEventHandler.handleEvent(context, true, "", "", cell.skipEvent));
            }
        }
    }

}
