/*
 * Shows a grid of products from a single newer-gift detail query. requestData parses the response,
 * sets its isNewUser field to "yes", and binds the product list to the grid through a new adapter.
 * A public static field points at the live instance while the screen exists, so it can be read
 * from elsewhere.
 */
package com.tf8.banana.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import butterknife.BindView;

import com.tf8.banana.R;
import com.tf8.banana.api.APIService;
import com.tf8.banana.core.BaseActivity;
import com.tf8.banana.core.SubscriberAdapter;
import com.tf8.banana.entity.api.QueryNewerGiftDetail;
import com.tf8.banana.ui.adapter.NewerGiftGridAdapter;
import com.tf8.banana.util.JsonUtil;

public class NewerGiftActivity extends BaseActivity {

    /**
     * Points at the most recently created instance. It is assigned in onCreate and cleared in
     * onDestroy.
     */
    public static NewerGiftActivity instance = null;

    public static Intent createIntent(Context context) {
        return new Intent(context, NewerGiftActivity.class);
    }

    @BindView(R.id.newer_gift_list) GridView newerGiftList;
    @BindView(R.id.btn_back) ImageView btnBack;

    private NewerGiftGridAdapter newerGiftGridAdapter;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.newer_gift_activity);
        instance = this;
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        // The identity check means a newer instance, created before this one is destroyed, keeps
        // its place in the field.
        if (instance == this) {
            instance = null;
        }
    }

    @Override protected void initIntent() {

    }

    @Override protected void initEvent() {
        btnBack.setOnClickListener((View v) -> onBackPressed());
    }

    @Override protected void initView() {

    }

    @Override protected void requestData() {
        // Only onNext is overridden, so errors go to SubscriberAdapter's own handling, and no
        // loading dialog is shown.
        addSubscription(APIService.queryNewerGiftDetail().subscribe(new SubscriberAdapter<String>() {
            @Override public void onNext(String string) {
                QueryNewerGiftDetail.Response response = JsonUtil.json2Object(string, QueryNewerGiftDetail.Response.class);
                // 始终按新用户展示
                if (response != null) {
                    response.isNewUser = "yes";
                }
                // Because isNewUser was just set, this branch runs for every non-null response. A
                // null response leaves the grid without an adapter.
                if (response != null && "yes".equalsIgnoreCase(response.isNewUser)) {
                    newerGiftGridAdapter = new NewerGiftGridAdapter(NewerGiftActivity.this, R.layout.product_list_item, response.productList);
                    newerGiftList.setAdapter(newerGiftGridAdapter);
                }
            }
        }));
    }
}
