/*
 * Shows VideoTask items with a single row type, using the layout id the caller passes in; all
 * binding comes from the base class and VideoTaskVH.
 */
package com.tf8.banana.ui.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;

import com.tf8.banana.core.adapter.BaseItemTypeSingleRecyclerViewAdapter;
import com.tf8.banana.entity.common.VideoTask;
import com.tf8.banana.ui.adapter.viewholder.VideoTaskVH;

import java.util.List;

public class VideoTaskAdapter extends BaseItemTypeSingleRecyclerViewAdapter<VideoTaskVH, VideoTask> {

    public VideoTaskAdapter(Context context, @LayoutRes int itemLayoutId, List<VideoTask> data) {
        super(context, itemLayoutId, data);
    }
}
