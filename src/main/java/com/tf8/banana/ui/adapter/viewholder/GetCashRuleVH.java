/*
 * Shows the withdrawal rule text for a GetCashList.Cash entry and renders it as HTML.
 */
package com.tf8.banana.ui.adapter.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.tf8.banana.R;
import com.tf8.banana.core.adapter.BaseRecyclerViewHolder;
import com.tf8.banana.entity.api.GetCashList;
import com.tf8.banana.util.UiUtil;

public class GetCashRuleVH extends BaseRecyclerViewHolder<GetCashList.Cash> {
    @BindView(R.id.get_cash_list_rule)
    TextView getCashListRule;

    public GetCashRuleVH(View itemView) {
        super(itemView);
    }

    @Override
    public void initView(View view) {

    }

    @Override
    public void bindData(GetCashList.Cash cash) {
        // A null entry or empty rule returns early, so a recycled row keeps its previous text.
        if (cash == null || TextUtils.isEmpty(cash.local_rule))
            return;

        // UiUtil.fromHtml turns the markup in local_rule into styled text.
        getCashListRule.setText(UiUtil.fromHtml(cash.local_rule));
    }
}
