/*
 * Shows one cash-out option: the amount in yuan and its coin cost. Then it shows either a button
 * that opens GetCashActivity or an error text, depending on errorText.
 */
package com.tf8.banana.ui.adapter.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.tf8.banana.R;
import com.tf8.banana.core.adapter.BaseRecyclerViewHolder;
import com.tf8.banana.data.ConfigSP;
import com.tf8.banana.entity.api.GetCashList;
import com.tf8.banana.ui.activity.GetCashActivity;
import com.tf8.banana.util.MathUtil;

public class GetCashVH extends BaseRecyclerViewHolder<GetCashList.Cash>{
    @BindView(R.id.get_cash_text)
    TextView getCashText;
    @BindView(R.id.get_cash_coin)
    TextView getCashCoin;
    @BindView(R.id.get_cash_error)
    TextView getCashError;
    @BindView(R.id.get_cash)
    TextView getCash;

    public GetCashVH(View itemView) {
        super(itemView);
    }

    @Override
    public void initView(View view) {

    }

    @Override
    public void bindData(GetCashList.Cash cash) {
        // Nothing is bound for a null entry or an empty amount; recycled views keep their old
        // content.
        if (cash == null || TextUtils.isEmpty(cash.cash))
            return;

        getCashText.setText(cash.cash + "元");
        // The coin cost comes from MathUtil.mul with the amount and the rate held in ConfigSP,
        // with 0 passed as the third argument.
        getCashCoin.setText("消耗"+ MathUtil.mul(cash.cash, ConfigSP.get().getBnnCoinRate(), 0) + "金币");
        // Exactly one of the button and the error text is visible. An empty errorText shows the
        // button and hides the error.
        if (TextUtils.isEmpty(cash.errorText)) {
            getCash.setVisibility(View.VISIBLE);
            getCashError.setVisibility(View.GONE);

            // Passes the entry's local chance flag, balance, Alipay value, amount and remark on to
            // GetCashActivity.
            getCash.setOnClickListener(v -> context.startActivity(GetCashActivity.createIntent(context, cash.local_has_changce, cash.local_balance, cash.local_alipay, cash.cash, cash.remark)));
        } else {
            getCashError.setText(cash.errorText);
            getCashError.setVisibility(View.VISIBLE);
            getCash.setVisibility(View.GONE);
        }
    }
}
