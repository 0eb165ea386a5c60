/*
 * Shows a two-step cash-out screen. The caller passes the hasChangce flag, the balance, the alipay
 * account, the cash amount and a remark as string extras. initView checks these values and either
 * finishes with a toast or shows step one, with the account, the amount and its coin cost. The
 * commit button calls getCash, which sends the amount and switches to step two to show success or
 * failure.
 */
package com.tf8.banana.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tf8.banana.R;
import com.tf8.banana.api.APIService;
import com.tf8.banana.core.BaseActivity;
import com.tf8.banana.core.SubscriberAdapter;
import com.tf8.banana.data.ConfigSP;
import com.tf8.banana.entity.api.GetCash;
import com.tf8.banana.util.DialogUtil;
import com.tf8.banana.util.JsonUtil;
import com.tf8.banana.util.LogUtil;
import com.tf8.banana.util.MathUtil;
import com.tf8.banana.util.ToastUtil;
import com.tf8.banana.util.UiUtil;

public class GetCashActivity extends BaseActivity {
	/**
	 * Extra keys shared by createIntent and initIntent.
	 */
	public static final String HAS_CHANGCE = "hasChangce";

	public static final String BALANCE = "balance";
	public static final String ALIPAY = "alipay";

	public static final String CASH = "cash";

	public static final String REMARK = "remark";

	@BindView(R.id.get_cash_root)
	LinearLayout getCashRoot;
	@BindView(R.id.get_cash_alipay)
	TextView getCashAlipay;
	@BindView(R.id.get_cash_content)
	TextView getCashContent;
	@BindView(R.id.get_cash_content_remark)
	TextView getCashContentRemark;
	@BindView(R.id.get_cash_step1_root)
	LinearLayout getCashStep1Root;
	@BindView(R.id.get_cash_step2_root)
	LinearLayout getCashStep2Root;
	@BindView(R.id.get_cash_result)
	TextView getCashResult;
	@BindView(R.id.get_cash_result_tips)
	TextView getCashResultTips;

	private String hasChangce;
	private String balance;
	private String alipay;
	private String cash;
	private String remark;

	/**
	 * All five values travel as strings, including the numeric amounts.
	 */
	public static Intent createIntent(Context context, String hasChangce, String balance, String alipay, String cash, String remark) {
		return new Intent(context, GetCashActivity.class)
				.putExtra(HAS_CHANGCE, hasChangce)
				.putExtra(BALANCE, balance)
				.putExtra(ALIPAY, alipay)
				.putExtra(CASH, cash)
				.putExtra(REMARK, remark);
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_get_cash);
		// Binding must follow setContentView so the annotated views can be found in the inflated
		// layout.
		ButterKnife.bind(this);
	}

	@Override
	protected void initIntent() {
		hasChangce = getIntent().getStringExtra(HAS_CHANGCE);
		balance = getIntent().getStringExtra(BALANCE);
		alipay = getIntent().getStringExtra(ALIPAY);
		cash = getIntent().getStringExtra(CASH);
		remark = getIntent().getStringExtra(REMARK);
	}

	private void getCash() {
		// Only the cash amount is sent; the account and balance are used just for display and the
		// checks in initView.
		addSubscription(APIService.getCash(cash).subscribe(new SubscriberAdapter<String>() {
			@Override
			public void onStart() {
				DialogUtil.showGlobalLoading(GetCashActivity.this);
			}

			@Override
			public void onCompleted() {
				super.onCompleted();
				DialogUtil.closeGlobalLoading();
			}

			@Override
			public void onError(Throwable e) {
				super.onError(e);
				DialogUtil.closeGlobalLoading();
			}

			@Override
			public void onNext(String string) {
				try {
					GetCash.Response response = JsonUtil.json2Object(string, GetCash.Response.class);
					if (null != response) {
						// Any parsed response switches from the confirmation step to the result
						// step, whatever its result.
						getCashStep1Root.setVisibility(View.GONE);
						getCashStep2Root.setVisibility(View.VISIBLE);
						// An empty resultMessage leaves the tips text as the layout defines it.
						if (!TextUtils.isEmpty(response.resultMessage)) {
							getCashResultTips.setText(response.resultMessage);
						}
						// Only a result of "0" counts as success. Any other value, including null,
						// shows the failure text and icon.
						if ("0".equals(response.result)) {
							getCashResult.setText("提现成功");
							getCashResult.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_get_cash_result_success, 0, 0);
						} else {
							getCashResult.setText("提现失败");
							getCashResult.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_get_cash_result_fail, 0, 0);
						}
					}
				} catch (Exception e) {
					LogUtil.error(e, e.getMessage());
				}
			}
		}));
	}

	@Override
	protected void initView() {
		// Checks run in order and the first failure wins. hasChangce must equal "yes" ignoring
		// case (null fails), balance must not compare below cash, and alipay must be non-empty.
		// Each failure shows a toast, hides the root and finishes.
		if (!"yes".equalsIgnoreCase(hasChangce)) {
			ToastUtil.show("您今日提现次数已用完");
			getCashRoot.setVisibility(View.GONE);
			finish();
		} else if (MathUtil.compareTo(balance, cash) < 0) {
			ToastUtil.show("金币余额不足");
			getCashRoot.setVisibility(View.GONE);
			finish();
		} else if (TextUtils.isEmpty(alipay)) {
			ToastUtil.show("支付宝异常，无法提现");
			getCashRoot.setVisibility(View.GONE);
			finish();
		} else {
			getCashAlipay.setText("提现支付宝账号：" + alipay);
			// The coin cost is cash multiplied by ConfigSP's coin rate through MathUtil.mul, with
			// 0 as the third argument. The amounts sit in red font tags that UiUtil.fromHtml
			// renders.
			getCashContent.setText(UiUtil.fromHtml("本次提现<font color=\"#ff462c\">"+ cash+" 元</font>兑换将消耗<font color=\"#ff462c\">" + MathUtil.mul(cash, ConfigSP.get().getBnnCoinRate(), 0) + "金币</font>"));
			// The remark is rendered as HTML as well.
			getCashContentRemark.setText(UiUtil.fromHtml(remark));
			getCashRoot.setVisibility(View.VISIBLE);
			// Step one starts visible and step two hidden, until getCash receives a response.
			getCashStep1Root.setVisibility(View.VISIBLE);
			getCashStep2Root.setVisibility(View.GONE);
		}
	}

	@Override
	protected void initEvent() {

	}

	@OnClick({R.id.get_cash_commit, R.id.get_cash_result_close, R.id.get_cash_other, R.id.get_cash_cancel})
	public void onClick(View view) {
		switch (view.getId()) {
			// The other and cancel buttons share the back action, while the close button on the
			// result step finishes directly.
			case R.id.get_cash_other:
			case R.id.get_cash_cancel:
				onBackPressed();
				break;
			case R.id.get_cash_commit:
				getCash();
				break;
			case R.id.get_cash_result_close:
				finish();
				break;

		}
	}
}
