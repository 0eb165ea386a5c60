/*
 * Lets the user enter or change the Alipay account bound to their login. The alipay_status extra
 * picks the mode. "0" shows a first-time form with no verification code. Any other value shows the
 * old account and a code box, and a value other than "1" also shows an error tip in red. The code
 * button starts a 60-second countdown and asks the server to text a code to the logged-in mobile.
 * Saving sends the new account, mobile and optional code through updateAlipay, which resubmits
 * while the server answers "2", up to five tries in all, and opens SettingActivity on success.
 */
package com.tf8.banana.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tf8.banana.R;
import com.tf8.banana.api.APIService;
import com.tf8.banana.core.BaseActivity;
import com.tf8.banana.core.SubscriberAdapter;
import com.tf8.banana.data.LoginSP;
import com.tf8.banana.entity.api.UpdateAlipay;
import com.tf8.banana.util.CheckUtil;
import com.tf8.banana.util.DialogUtil;
import com.tf8.banana.util.JsonUtil;
import com.tf8.banana.util.ToastUtil;
import com.tf8.banana.util.UiUtil;

import java.util.concurrent.TimeUnit;

public class AlipayBindActivity extends BaseActivity {
    @BindView(R.id.btn_back)
    ImageView btnBack;

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;

    @BindView(R.id.alipay_tips)
    TextView alipayTips;

    @BindView(R.id.old_alipay)
    TextView oldAlipay;

    @BindView(R.id.alipay_input)
    EditText alipayInput;

    @BindView(R.id.validate_code_input)
    EditText validateCodeInput;

    @BindView(R.id.btn_validate_code)
    TextView btnValidateCode;

    @BindView(R.id.validate_code_box)
    LinearLayout validateCodeBox;

    @BindView(R.id.btn_alipay_save)
    TextView btnAlipaySave;

    /**
     * All three are filled in initIntent only when the intent has extras; otherwise they stay null
     * and the screen falls into the error mode.
     */
    private String userMobile = null;
    private String alipayStatus = null;
    private String alipay = null;

    /**
     * Counts resubmissions after a "2" reply. A value of 0 means the current request is the first,
     * which decides whether the loading dialog opens and whether the send is delayed.
     */
    private int retry = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alipay_bind);
    }

    @Override
    protected void initIntent() {
        Intent intent = getIntent();
        if (intent != null && intent.getExtras() != null) {
            // The mobile comes from the stored login rather than the intent; it is used both in
            // the tip text and as the recipient of the code.
            userMobile = LoginSP.get().getMobile();
            alipay = intent.getStringExtra("alipay");
            alipayStatus = intent.getStringExtra("alipay_status");
        }

    }

    @Override
    protected void initView() {
        // Status "1" shows the edit tip followed by the mobile; any other non-"0" value, null
        // included, shows the error tip in red.
        if ("0".equals(alipayStatus)) {
            toolbarTitle.setText("填写支付宝");
            alipayTips.setText(UiUtil.fromHtml("请输入<font color=\"#ff462c\">和淘宝账号绑定的支付宝账号</font>，确保成功0元购买"));
        } else if ("1".equals(alipayStatus)) {
            alipayTips.setText(getString(R.string.alipay_account_tip_edit) + userMobile);
        } else {
            alipayTips.setText(getString(R.string.alipay_account_tip_error));
            alipayTips.setTextColor(ContextCompat.getColor(this,R.color.color_ff462c));
        }

        // Every mode except "0" shows the code box, so the save handler then demands a code.
        if (!"0".equals(alipayStatus)) {
            toolbarTitle.setText("修改支付宝");
            validateCodeBox.setVisibility(View.VISIBLE);
            oldAlipay.setText("旧支付宝帐号：" + alipay);
            oldAlipay.setVisibility(View.VISIBLE);
            alipayInput.setHint("点此输入新的支付宝帐号");
        }
        alipayInput.requestFocus();
    }

    @Override
    protected void initEvent() {
    }

    @OnClick({R.id.btn_back, R.id.btn_validate_code, R.id.btn_alipay_save})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.btn_validate_code:
                //设置1分钟倒计时
                UiUtil.countdown(btnValidateCode, 60, 1);
                //发送验证码给用户
                addSubscription(
                        APIService.getMobileCode(userMobile, "")
                                .subscribe(new SubscriberAdapter<String>() {
                                               @Override
                                               public void onNext(String string) {
                                                   // The toast appears for any reply; the response body
                                                   // is not examined.
                                                   ToastUtil.show("验证码已经发送到手机号码：" + userMobile);
                                                   validateCodeInput.requestFocus();
                                               }
                                           }
                                )
                );
                break;
            case R.id.btn_alipay_save:
                //设置alipay，如果验证码框显示，需要输入验证码
                String newAlipay = alipayInput.getText().toString();
                if (CheckUtil.isBlank(newAlipay)) {
                    ToastUtil.show("请输入新的支付宝帐号");
                    break;
                }
                String validateCode = null;
                // isShown is true only when the box and all its parents are visible, so in status
                // "0" validateCode stays null and is passed on as null.
                if (validateCodeBox.isShown()) {
                    validateCode = validateCodeInput.getText().toString();
                    if (CheckUtil.isBlank(validateCode)) {
                        ToastUtil.show("请输入验证码");
                        break;
                    }
                }
                //更新用户支付宝帐号
                updateAlipay(newAlipay, validateCode);
                break;
            default:
                break;
        }
    }

    //更新用户的支付宝，最多重试5次
    private void updateAlipay(String newAlipay, String validateCode) {
        // With retry counting from 0, requests go out for retry 0 to 4, five in total; once retry
        // reaches 5, only the failure toast shows.
        if (retry < 5) {
            // A retry's request goes out 500 ms later, waiting off the main thread.
            addSubscription(APIService.updateAlipay(newAlipay,LoginSP.get().getMobile(), validateCode)
                    .delaySubscription(retry == 0 ? 0 : 500, TimeUnit.MILLISECONDS)
                    .subscribe(new SubscriberAdapter<String>() {
                        // Per-request flag, set on a final answer ("0" or "1"), so that
                        // onCompleted closes the loading dialog and resets retry to 0.
                        private boolean isOver = false;
                        @Override
                        public void onStart() {
                            // Only the first attempt opens the dialog; later tries leave the one
                            // already open.
                            if (retry == 0)
                                DialogUtil.showGlobalLoading(AlipayBindActivity.this);
                        }

                        @Override
                        public void onCompleted() {
                            if (retry == 5 || isOver) {
                                DialogUtil.closeGlobalLoading();
                                retry = 0;
                            }
                        }

                        @Override
                        public void onNext(String string) {
                            UpdateAlipay.Response response = JsonUtil.json2Object(string, UpdateAlipay.Response.class);
                            // Result "1" shows the server's alert and ends the attempt; retry is
                            // back at 0, so pressing save again starts a fresh cycle.
                            if ("1".equals(response.result)) {
                                ToastUtil.show(response.alert);
                                isOver = true;
                            //绑定成功，返回设置界面
                            } else if ("0".equals(response.result)) {
                                isOver = true;
                                // Success opens SettingActivity with the new account and "NO",
                                // then finishes this screen.
                                startActivity(SettingActivity.createIntent(AlipayBindActivity.this,newAlipay,"NO"));
                                finish();
                            //稍等后重试
                            } else if ("2".equals(response.result)) {
                                // The count goes up before the recursive call, so that call both
                                // waits 500 ms and skips the dialog; e.g. three "2" replies in a
                                // row lead to requests with retry 1, 2 and 3.
                                retry++;
                                updateAlipay(newAlipay, validateCode);
                            }
                        }
                    }));
        } else {
            ToastUtil.show("支付宝校验失败，请稍后重试");
        }
    }
}
