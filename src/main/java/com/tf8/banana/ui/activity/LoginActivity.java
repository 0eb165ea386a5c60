/*
 * Signs the user in with a phone number and a code sent to that phone. Tapping the code button
 * checks the number, starts a countdown on the button and requests the code. Tapping login checks
 * both inputs and posts them. When the reply carries a userId, the handler stores the user in
 * LoginSP, flags the home screen for refresh, updates YwService, announces the login on two event
 * buses and closes the screen. Closing, back and a failed login leave stored state untouched.
 */
package com.tf8.banana.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tf8.banana.R;
import com.tf8.banana.api.APIService;
import com.tf8.banana.bus.RxBus;
import com.tf8.banana.bus.event.LoginEvent;
import com.tf8.banana.core.BaseActivity;
import com.tf8.banana.core.SubscriberAdapter;
import com.tf8.banana.data.LoginSP;
import com.tf8.banana.entity.api.MobileLogin;
import com.tf8.banana.util.CheckUtil;
import com.tf8.banana.util.DialogUtil;
import com.tf8.banana.util.JsonUtil;
import com.tf8.banana.util.ToastUtil;
import com.tf8.banana.util.UiUtil;
import com.tf8.banana.yw.LoginCallback;
import com.tf8.banana.yw.YwService;

import org.simple.eventbus.EventBus;

public class LoginActivity extends BaseActivity {

    public static Intent createIntent(Context context) {
        return new Intent(context, LoginActivity.class);
    }

    @BindView(R.id.user_service_protocol)
    TextView userServiceProtocol;
    @BindView(R.id.btn_validate_code)
    TextView btnValidateCode;
    @BindView(R.id.phone_number_input)
    EditText phoneNumberInput;
    @BindView(R.id.validate_code_input)
    EditText validateCodeInput;
    @BindView(R.id.btn_login)
    TextView btnLogin;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
    }

    @Override
    protected void initIntent() {

    }

    @Override
    protected void initView() {
        // The underline tags render through UiUtil.fromHtml, and tapping this text opens the
        // agreement page in Html5Activity.
        userServiceProtocol.setText(UiUtil.fromHtml("*登录即代表您同意 <u>《用户服务协议》</u>"));
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @OnClick({R.id.btn_validate_code, R.id.login_close, R.id.btn_login, R.id.user_service_protocol})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_validate_code:
                Editable mobile = phoneNumberInput.getText();
                // A number is accepted only when it is non-blank and exactly 11 characters long. A
                // 10-digit entry is rejected with a toast, and no request is sent.
                if (CheckUtil.isBlank(mobile) || mobile.length() != 11) {
                    ToastUtil.show("请输入正确的手机号码");
                } else {
                    // The countdown starts and focus moves to the code field before the request is
                    // made, so the countdown runs even if the request later fails.
                    UiUtil.countdown(btnValidateCode, 60, 1);
                    validateCodeInput.requestFocus();
                    APIService.getMobileCode(mobile.toString(), null).subscribe(new SubscriberAdapter<String>() {

                        @Override
                        public void onNext(String string) {
                            ToastUtil.show("验证码已发出，请在手机上查看");
                        }
                    });
                }
                break;

            case R.id.login_close:
                finish();
                break;

            case R.id.btn_login:
                // mobile was declared in the earlier case, and all cases share one scope, so it is
                // only reassigned here.
                mobile = phoneNumberInput.getText();
                Editable code = validateCodeInput.getText();
                // The number is checked by the same 11-character rule before the code, and only a
                // non-blank code reaches the request.
                if (CheckUtil.isBlank(mobile) || mobile.length() != 11) {
                    ToastUtil.show("请输入正确的手机号码");
                } else if (CheckUtil.isBlank(code)) {
                    ToastUtil.show("请输入验证码");
                } else {
                    APIService.mobileLogin(mobile.toString(), code.toString(), null).subscribe(new SubscriberAdapter<String>() {
                        @Override
                        public void onStart() {
                            DialogUtil.showGlobalLoading(LoginActivity.this);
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
                            MobileLogin.Response response = JsonUtil.json2Object(string, MobileLogin.Response.class);
                            // A login succeeds only when the reply parses and has a non-empty
                            // userId. Otherwise the toast appends the server's msg, or nothing
                            // when the reply could not be parsed.
                            if (response == null || TextUtils.isEmpty(response.userId)) {
                                ToastUtil.show("登录失败:" + (response != null ? response.msg : ""));
                            } else {
                                // The user is stored before either event is posted, so a listener
                                // that reads LoginSP on receipt sees the new user.
                                LoginSP.get().updateUserInfo(response.userId, response.mobile, response.canNewerGift);
                                LoginSP.get().setNeedRefreshHome(true);
                                YwService.updateYWInfo();
                                // The RxBus event carries a session built with the userId in both
                                // arguments, while the EventBus event is posted without data.
                                RxBus.getDefault().post(new LoginEvent(new LoginCallback.Session(response.userId, response.userId)));
                                EventBus.getDefault().post(new LoginEvent());
                                finish();
                            }
                        }
                    });
                }
                break;

            case R.id.user_service_protocol:
                startActivity(Html5Activity.createIntent(this, "http://m.app-site.example/agreement.html", "用户服务协议"));
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back simply finishes the activity, the same as the close button.
        finish();
    }
}
