/*
 * Shows a section header for a Block: its title image goes through Glide3Utils and its title text
 * through TextViewUtil.
 */
package com.tf8.banana.ui.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.tf8.banana.R;
import com.tf8.banana.core.adapter.BaseRecyclerViewHolder;
import com.tf8.banana.entity.common.Block;
import com.tf8.banana.util.Glide3Utils;
import com.tf8.banana.util.TextViewUtil;

public class CommonTitleVH extends BaseRecyclerViewHolder<Block> {
    @BindView(R.id.title_icon)
    ImageView icon;
    @BindView(R.id.title_name)
    TextView name;

    public CommonTitleVH(View view) {
        super(view);
    }

    @Override
    public void initView(View view) {

    }

    @Override
    public void bindData(Block block) {
        // A null block returns early, so the views keep whatever a recycled row showed before.
        if (block != null){
            Glide3Utils.load(context,block.titleImage,icon);
            TextViewUtil.setText(name,block.title);
        }
    }
}
