/*
 * Lists TaskStep rows with TaskStepVH holders, using the layout id and list that the caller passes
 * to the base single-type adapter.
 */
package com.tf8.banana.ui.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;

import com.tf8.banana.core.adapter.BaseItemTypeSingleRecyclerViewAdapter;
import com.tf8.banana.entity.common.TaskStep;
import com.tf8.banana.ui.adapter.viewholder.TaskStepVH;

import java.util.List;

public class CpaStepAdapter extends BaseItemTypeSingleRecyclerViewAdapter<TaskStepVH, TaskStep> {

    public CpaStepAdapter(Context context, @LayoutRes int itemLayoutId, List<TaskStep> data) {
        super(context, itemLayoutId, data);
    }
}
