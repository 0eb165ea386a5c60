/*
 * Builds a confirmation dialog from the caller's item id, price, SKU JSON and image URL, then
 * waits for two taps. The code button asks the server to text a code to the mobile number read
 * from LoginSP when the dialog was built. The submit button checks that a code was typed and calls
 * createOrder. createOrder sends the five values, shows the global loading dialog while the
 * request runs, and closes this dialog only when the server answers result "0".
 */
package com.tf8.banana.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tf8.banana.R;
import com.tf8.banana.api.APIService;
import com.tf8.banana.bus.event.RefreshEvent;
import com.tf8.banana.core.BizUtil;
import com.tf8.banana.core.SubscriberAdapter;
import com.tf8.banana.data.LoginSP;
import com.tf8.banana.entity.api.CreateOrder;
import com.tf8.banana.util.CheckUtil;
import com.tf8.banana.util.DialogUtil;
import com.tf8.banana.util.JsonUtil;
import com.tf8.banana.util.ScreenUtil;
import com.tf8.banana.util.ToastUtil;
import com.tf8.banana.util.UiUtil;

/**
 * Last step of an exchange: shows the coins it costs, sends an SMS code to the user's mobile and
 * creates the order with that code. On success the product screen reloads (RefreshEvent 2), which
 * shows the new coin balance.
 */
public class ExchangeDialog extends Dialog {
    @BindView(R.id.exchange_message)
    TextView exchangeMessage;
    @BindView(R.id.confirm_message)
    TextView confirmMessage;
    @BindView(R.id.validate_code_input)
    EditText validateCodeInput;
    @BindView(R.id.validate_code_btn)
    TextView validateCodeBtn;
    @BindView(R.id.submit_exchange_btn)
    TextView submitExchangeBtn;
    @BindView(R.id.exchange_confirm_box)
    LinearLayout exchangeConfirmBox;

    /**
     * Kept so createOrder can show the loading dialog on the screen that opened this one.
     */
    private Context context;
    /**
     * The four order values are passed to createOrder unchanged; price also appears in the
     * message.
     */
    private String bnnItemId;
    private String price;
    private String skuJson;
    private String imgUrl;

    public ExchangeDialog(Context context, String bnnItemId, String price, String skuJson, String imgUrl) {
        super(context, R.style.CommonDialog);
        this.context = context;
        this.bnnItemId = bnnItemId;
        this.price = price;
        this.skuJson = skuJson;
        this.imgUrl = imgUrl;
        // Back and a touch outside both close the dialog without creating an order.
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        setContentView(R.layout.dialog_exchange);
        // Must follow setContentView, because the bound views are looked up in the content just
        // set.
        ButterKnife.bind(this);

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // 0.8 of the screen width, truncated to an int: a 1080-pixel screen gives 864, a 720-pixel
        // one 576.
        lp.width = (int) (ScreenUtil.getScreenWidth(context) * 0.8);
        getWindow().setAttributes(lp);

        // Read once here and used by both click handlers, so the code goes to the number that was
        // logged in when the dialog was built.
        String mobile = LoginSP.get().getMobile();
        exchangeMessage.setText(UiUtil.fromHtml("本次兑换将使用 <font color='#ff462c'>" + price + "</font> 金币"));
        confirmMessage.setText("验证码将发送至手机：" + mobile);

        validateCodeBtn.setOnClickListener(v -> {
            // UiUtil.countdown is called before the request and is not undone when sending fails.
            UiUtil.countdown(validateCodeBtn, 60, 1);
            APIService.getMobileCode(mobile, "").subscribe(new SubscriberAdapter<String>() {
                @Override
                public void onNext(String string) {
                    ToastUtil.show("验证码已经发送到手机号码：" + mobile);
                    // Moves the cursor to the code field so the user can type the code at once.
                    validateCodeInput.requestFocus();
                }
            });
        });
        submitExchangeBtn.setOnClickListener(v -> {
            String validateCode = validateCodeInput.getText().toString();
            // Whitespace-only input counts as empty, and no request is sent.
            if (CheckUtil.isBlank(validateCode)) {
                ToastUtil.show("请输入验证码");
                return;
            }
            createOrder(validateCode);
        });
    }

    private void createOrder(String validateCode) {
        APIService.createOrder(bnnItemId, price, skuJson, imgUrl, validateCode).subscribe(new SubscriberAdapter<String>() {
            @Override
            public void onStart() {
                // Each end of the request, onCompleted or onError, closes the loading dialog
                // opened here.
                DialogUtil.showGlobalLoading(context);
            }

            @Override
            public void onCompleted() {
                DialogUtil.closeGlobalLoading();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                DialogUtil.closeGlobalLoading();
            }

            @Override
            public void onNext(String string) {
                // A reply that cannot be parsed gives null and is dropped silently: the dialog
                // stays open and nothing is shown.
                CreateOrder.Response response = JsonUtil.json2Object(string, CreateOrder.Response.class);
                if (response == null) {
                    return;
                }
                // "0" is a created order; any other result keeps the dialog open with the reason.
                if ("0".equals(response.result)) {
                    // A blank server message falls back to a generic success text.
                    ToastUtil.show(CheckUtil.isBlank(response.message) ? "兑换成功" : response.message);
                    BizUtil.postEvent(new RefreshEvent(2));
                    // Only on success; after a failure the typed code stays in place for another
                    // try.
                    dismiss();
                } else if (!CheckUtil.isBlank(response.message)) {
                    ToastUtil.show(response.message);
                }
            }
        });
    }
}
