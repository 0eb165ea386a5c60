/*
 * Fills one coin record row with its description, time and detail text, each through
 * TextViewUtil.setText.
 */
package com.tf8.banana.ui.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.tf8.banana.R;
import com.tf8.banana.core.adapter.BaseRecyclerViewHolder;
import com.tf8.banana.entity.common.CoinRecord;
import com.tf8.banana.util.TextViewUtil;

public class CoinRecordVH extends BaseRecyclerViewHolder<CoinRecord> {
    @BindView(R.id.record_desc)
    TextView recordDesc;
    @BindView(R.id.record_time)
    TextView recordTime;
    @BindView(R.id.record_detail)
    TextView recordDetail;

    public CoinRecordVH(View view) {
        super(view);
    }

    @Override
    public void initView(View view) {

    }

    @Override
    public void bindData(CoinRecord coinRecord) {
        // The three fields are copied straight across, with no formatting.
        TextViewUtil.setText(recordDesc,coinRecord.desc);
        TextViewUtil.setText(recordTime,coinRecord.time);
        TextViewUtil.setText(recordDetail,coinRecord.detail);
    }
}
