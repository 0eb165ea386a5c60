/*
 * Shows settings: the app version, the Alipay account given by the caller, and a storage row when
 * write permission is missing. Clicks open Alipay binding with a status code, the address list or
 * the app's system details, or log out and return to the main screen.
 */
package com.tf8.banana.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tf8.banana.R;
import com.tf8.banana.core.BaseActivity;
import com.tf8.banana.core.LoginService;
import com.tf8.banana.core.SkipEventHandler;
import com.tf8.banana.util.AppUtil;

public class SettingActivity extends BaseActivity {
    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.version_name)
    TextView versionName;
    @BindView(R.id.btn_exit)
    TextView btnExit;
    @BindView(R.id.user_alipay_account)
    TextView userAlipayAccount;
    @BindView(R.id.btn_bind_alipay)
    RelativeLayout btnAlipayBind;
    @BindView(R.id.btn_use_sdcard)
    RelativeLayout btnUseSdcard;
    /**
     * Placeholder shown when no account is passed; onClick compares against it to detect the
     * unbound state.
     */
    private String alipayAccount = "待添加支付宝";
    /**
     * Compared with "NO" in onClick to choose the Alipay status code.
     */
    private String needUpdateAlipay = "NO";

    public static Intent createIntent(Context context, String alipayAccount, String needUpdateAlipay) {
        Intent intent = new Intent(context, SettingActivity.class);
        intent.putExtra("alipay", alipayAccount);
        intent.putExtra("needUpdateAlipay", needUpdateAlipay);
        return intent;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);
    }

    @Override
    protected void initIntent() {
        Intent intent = getIntent();
        if (intent != null && intent.getExtras() != null) {
            alipayAccount = intent.getStringExtra("alipay");
            // An empty or null account falls back to the placeholder. needUpdateAlipay is taken as
            // given and may be null.
            if (TextUtils.isEmpty(alipayAccount)) {
                alipayAccount = "待添加支付宝";
            }
            needUpdateAlipay = intent.getStringExtra("needUpdateAlipay");
        }
    }

    @Override
    protected void initView() {
        versionName.setText(AppUtil.getAppVerName(this));
        userAlipayAccount.setText(alipayAccount);
        // The storage row stays in its layout state and is only made visible when write permission
        // is not granted.
        if (PackageManager.PERMISSION_GRANTED != ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            btnUseSdcard.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initEvent() {

    }

    @OnClick({R.id.btn_back, R.id.btn_bind_alipay, R.id.btn_bind_user_address, R.id.use_sdcard, R.id.btn_exit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.btn_bind_alipay:
                Intent intent = new Intent(this, AlipayBindActivity.class);
                // Status "0" means no account. With an account, "1" needs the flag to be exactly
                // "NO", and anything else, even null, gives "2". E.g. a bound account with a null
                // flag gives "2".
                if (alipayAccount == null || "待添加支付宝".equals(alipayAccount)) {
                    intent.putExtra("alipay_status", "0");
                } else {
                    intent.putExtra("alipay", alipayAccount);
                    if ("NO".equals(needUpdateAlipay)) {
                        intent.putExtra("alipay_status", "1");
                    } else {
                        intent.putExtra("alipay_status", "2");
                    }
                }
                startActivity(intent);
                // Settings closes after opening the bind screen.
                finish();
                break;
            case R.id.btn_bind_user_address:
                startActivity(AddressListActivity.createIntent(SettingActivity.this, "setting"));
                break;
            case R.id.use_sdcard:
                // Leaves for the app's system detail page and closes settings.
                AppUtil.jumpToAppDetail(this);
                finish();
                break;
            case R.id.btn_exit:
                // Logs out before closing and moving to the main screen.
                LoginService.get().logout();
                finish();
                SkipEventHandler.toMain(SettingActivity.this);
                break;
        }

    }
}
