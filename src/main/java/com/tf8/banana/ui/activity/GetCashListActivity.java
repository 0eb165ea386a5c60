/*
 * Shows the user's coin balance, the account set for cash withdrawal and a list of withdrawal
 * options, and lets the user set or change that account. requestData fetches the data on every
 * onResume and fills the header. It then shows either the input container or the display
 * container, depending on whether an account exists, and builds the adapter rows. Both account
 * entry points, the inline field and the overlay dialog, lead into updateAlipay, which posts the
 * new value and on success hides the dialog and calls requestData again. The overlay dialog is
 * plain views inside the layout, so a back press closes it before leaving the activity.
 */
package com.tf8.banana.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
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
import com.tf8.banana.entity.api.GetCashList;
import com.tf8.banana.entity.api.UpdateCashAlipay;
import com.tf8.banana.ui.adapter.GetCashAdapter;
import com.tf8.banana.util.CheckUtil;
import com.tf8.banana.util.DialogUtil;
import com.tf8.banana.util.JsonUtil;
import com.tf8.banana.util.LogUtil;
import com.tf8.banana.util.MathUtil;
import com.tf8.banana.util.ToastUtil;
import com.tf8.banana.util.UiUtil;

import java.util.ArrayList;
import java.util.List;

public class GetCashListActivity extends BaseActivity {

    public static Intent createIntent(Context context) {
        return new Intent(context, GetCashListActivity.class);
    }

    @BindView(R.id.get_cash_list_root)
    LinearLayout getCashListRoot;
    @BindView(R.id.get_cash_list_account)
    TextView getCashListAccount;

    @BindView(R.id.get_cash_list_input_alipay_container)
    LinearLayout getCashListInputAlipayContainer;
    @BindView(R.id.get_cash_list_input_alipay)
    EditText getCashListInputAlipay;
    @BindView(R.id.get_cash_list_bind_alipay)
    TextView getCashListBindAlipay;

    @BindView(R.id.get_cash_list_alipay_container)
    LinearLayout getCashListAlipayContainer;
    @BindView(R.id.get_cash_list_alipay)
    TextView getCashListAlipay;
    @BindView(R.id.get_cash_list_update_alipay)
    TextView getCashListUpdateAlipay;

    @BindView(R.id.get_cash_list_alipay_tips)
    TextView getCashListAlipayTips;

    @BindView(R.id.get_cash_list)
    RecyclerView getCashList;

    @BindView(R.id.get_cash_dialog_root)
    FrameLayout getCashDialogRoot;
    @BindView(R.id.get_cash_dialog_input_alipay)
    EditText getCashDialogInputAlipay;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_cash_list);
        // The fields must be bound here, before onResume triggers requestData, because the
        // response handler writes straight into these views.
        ButterKnife.bind(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetching on every resume keeps the balance and account current after the user returns
        // from another screen, with a loading dialog each time.
        requestData();
    }

    @Override
    protected void initIntent() {

    }

    @Override
    protected void requestData() {
        // The subscription is registered through addSubscription. onStart opens the global loading
        // dialog, and both terminal callbacks close it.
        addSubscription(APIService.getCashList().subscribe(new SubscriberAdapter<String>() {
            @Override
            public void onStart() {
                DialogUtil.showGlobalLoading(GetCashListActivity.this);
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
                // Any exception while parsing or filling views is logged and swallowed. Views
                // written before the failure keep their new values, and the root's visibility
                // stays as it was.
                try {
                    GetCashList.Response response = JsonUtil.json2Object(string, GetCashList.Response.class);
                    if (response != null) {
                        GetCashListActivity.this.getCashListAccount.setText(
                                UiUtil.fromHtml("账户余额<font color=\"#ff462c\">" + response.coinCount + "金币</font>，" +
                                        "价值<font color=\"#ff462c\">" + MathUtil.div(response.coinCount, ConfigSP.get().getBnnCoinRate()) + "元</font>"));

                        // An empty or null account shows the input container and hides the display
                        // one, and a present account does the reverse, so exactly one of the two
                        // is visible after each response.
                        if (TextUtils.isEmpty(response.alipay)) {
                            GetCashListActivity.this.getCashListInputAlipayContainer.setVisibility(View.VISIBLE);
                            GetCashListActivity.this.getCashListAlipayContainer.setVisibility(View.GONE);
                        } else {
                            GetCashListActivity.this.getCashListAlipayContainer.setVisibility(View.VISIBLE);
                            GetCashListActivity.this.getCashListInputAlipayContainer.setVisibility(View.GONE);
                            GetCashListActivity.this.getCashListAlipay.setText("提现账号：" + response.alipay);
                        }

                        GetCashListActivity.this.getCashListAlipayTips.setText(UiUtil.fromHtml(response.alipayTips));

                        // When cashList fails CheckUtil.isValidate, no adapter is set and any
                        // adapter from an earlier response stays in place.
                        if (CheckUtil.isValidate(response.cashList)) {
                            List<GetCashList.Cash> cashList = new ArrayList<>();
                            // Account-level values are copied onto each entry so the adapter can
                            // render a row from the entry alone; the response's entries are
                            // modified in place.
                            for (GetCashList.Cash cash : response.cashList) {
                                cash.local_alipay = response.alipay;
                                cash.local_has_changce = response.hasChangce;
                                cash.local_balance = MathUtil.div(response.coinCount, ConfigSP.get().getBnnCoinRate());
                                cashList.add(cash);
                            }
                            // One extra entry marked TYPE_RULE carries the rule text and is
                            // appended last. With three withdrawal entries the adapter receives
                            // four items, and the fourth is the rule row.
                            GetCashList.Cash cashRule = new GetCashList.Cash();
                            cashRule.local_type = GetCashAdapter.TYPE_RULE;
                            cashRule.local_rule = response.rule;
                            cashList.add(cashRule);
                            GetCashAdapter adapter = new GetCashAdapter(GetCashListActivity.this, cashList);
                            // A new layout manager and adapter are created on each successful
                            // response instead of the existing adapter being updated.
                            GetCashListActivity.this.getCashList.setLayoutManager(new LinearLayoutManager(GetCashListActivity.this));
                            GetCashListActivity.this.getCashList.setAdapter(adapter);

                        }

                        GetCashListActivity.this.getCashListRoot.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    LogUtil.error(e, e.getMessage());
                }
            }
        }));
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initEvent() {

    }

    @OnClick({
            R.id.btn_back,
            R.id.get_cash_list_bind_alipay,
            R.id.get_cash_list_update_alipay,
            R.id.get_cash_dialog_cancel,
            R.id.get_cash_dialog_commit})
    public void onClick(View view) {
        // Back, the inline bind button and the dialog's commit act directly. The update button
        // only opens the overlay dialog, and its commit then sends the value through the same
        // updateAlipay path as the inline bind.
        switch (view.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;

            case R.id.get_cash_list_bind_alipay:
                updateAlipay(getCashListInputAlipay.getText().toString());
                break;

            case R.id.get_cash_list_update_alipay:
                getCashDialogRoot.setVisibility(View.VISIBLE);
                break;

            case R.id.get_cash_dialog_cancel:
                getCashDialogRoot.setVisibility(View.GONE);
                // Clearing the field on cancel makes the dialog open empty next time.
                getCashDialogInputAlipay.setText("");
                break;

            case R.id.get_cash_dialog_commit:
                updateAlipay(getCashDialogInputAlipay.getText().toString());
                break;
        }
    }

    /**
     * Sends the account only when the text is non-empty, and TextUtils.isEmpty lets a string of
     * spaces through. A non-empty server message is toasted whatever the result. Only a result of
     * "0" closes the dialog, clears its field and reloads the page; any other result leaves the
     * dialog open with the typed value.
     */
    private void updateAlipay(String alipay) {
        if (TextUtils.isEmpty(alipay)) {
            ToastUtil.show("支付宝不能为空");
        } else {
            addSubscription(APIService.updateCashAlipay(alipay).subscribe(new SubscriberAdapter<String>() {
                @Override
                public void onStart() {
                    DialogUtil.showGlobalLoading(GetCashListActivity.this);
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
                        UpdateCashAlipay.Response response = JsonUtil.json2Object(string, UpdateCashAlipay.Response.class);
                        if (response != null) {
                            if (!TextUtils.isEmpty(response.resultMessage)) {
                                ToastUtil.show(response.resultMessage);
                            }
                            if ("0".equals(response.result)) {
                                GetCashListActivity.this.getCashDialogRoot.setVisibility(View.GONE);
                                GetCashListActivity.this.getCashDialogInputAlipay.setText("");
                                // Reloading lets the page pick up the account as the server now
                                // reports it.
                                GetCashListActivity.this.requestData();
                            }
                        }
                    } catch (Exception e) {
                        LogUtil.error(e, e.getMessage());
                    }
                }
            }));
        }
    }

    @Override
    public void onBackPressed() {
        // When the overlay dialog is showing, back only closes and clears it, and the activity
        // finishes only when the dialog is hidden. The toolbar back button also arrives here
        // through onClick.
        if (getCashDialogRoot.getVisibility() == View.VISIBLE) {
            getCashDialogRoot.setVisibility(View.GONE);
            getCashDialogInputAlipay.setText("");
        } else {
            super.onBackPressed();
        }
    }
}
