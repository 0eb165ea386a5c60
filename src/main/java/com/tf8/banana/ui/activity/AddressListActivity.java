/*
 * Shows the user's saved addresses from APIService.queryAddressList in a RecyclerView. The list is
 * reloaded on every resume and on a RefreshEvent with pos 4, and each load also records the
 * address whose isDefault is "YES" as defUserAddress. When the screen is opened with origin
 * "product_detail", the back button returns that default address to the caller with
 * CHANGE_ADDRESS_CODE; otherwise it acts as a normal back press. The add button opens
 * AddressEditActivity in add mode with origin "address_list_add".
 */
package com.tf8.banana.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.tf8.banana.R;
import com.tf8.banana.api.APIService;
import com.tf8.banana.bus.event.RefreshEvent;
import com.tf8.banana.core.BaseActivity;
import com.tf8.banana.core.SubscriberAdapter;
import com.tf8.banana.entity.api.QueryAddressList;
import com.tf8.banana.entity.common.UserAddress;
import com.tf8.banana.ui.adapter.AddressAdapter;
import com.tf8.banana.util.CheckUtil;
import com.tf8.banana.util.JsonUtil;

import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class AddressListActivity extends BaseActivity {
    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.my_address_list)
    RecyclerView myAddressList;
    @BindView(R.id.btn_add_address)
    TextView btnAddAddress;
    @BindView(R.id.root)
    ScrollView scrollView;

    private LinearLayoutManager linearLayoutManager;
    private AddressAdapter addressAdapter;
    private String from;
    /**
     * Set from the latest list load and cleared to null when the list comes back empty or
     * unparsable, in which case the caller receives null.
     */
    private UserAddress defUserAddress;

    public static Intent createIntent(Context from, String comeFrom) {
        Intent intent = new Intent(from, AddressListActivity.class);
        intent.putExtra("from", comeFrom);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_list);
        // Registered here and unregistered in onDestroy, so refresh events reach the screen for
        // its whole life.
        EventBus.getDefault().register(this);
    }

    @Subscriber
    public void onRefresh(RefreshEvent event) {
        // Only pos 4 triggers a reload; other RefreshEvent values are ignored.
        if (event.pos == 4) {
            requestData();
        }
    }

    @Override
    protected void requestData() {
        addSubscription(
                APIService.queryAddressList()
                        .subscribe(new SubscriberAdapter<String>() {
                            @Override
                            public void onNext(String string) {
                                QueryAddressList.Response response = JsonUtil.json2Object(string, QueryAddressList.Response.class);
                                // The adapter is updated only when the list passes
                                // CheckUtil.isValidate; otherwise the rows already shown stay as
                                // they are.
                                if (response != null && CheckUtil.isValidate(response.addressList)) {
                                    getDefaultAddress(response.addressList);
                                    addressAdapter.setData(response.addressList);
                                    // The scroll reset is posted so it runs after the new rows are
                                    // handed to the adapter, leaving the page at the top.
                                    scrollView.post(() -> scrollView.scrollTo(0,0));
                                }else{
                                    defUserAddress = null;
                                }
                            }
                        })
        );
    }

    /**
     * Scans every address without stopping, so if several are marked "YES" (case ignored), the
     * last one in the list wins.
     */
    private void getDefaultAddress(List<UserAddress> data) {
        for (UserAddress address : data) {
            if (!CheckUtil.isBlank(address.isDefault)&&address.isDefault.equalsIgnoreCase("YES")) {
                defUserAddress = address;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on resume also covers coming back from AddressEditActivity, so a newly saved
        // address shows up.
        requestData();
    }

    @Override
    protected void initIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            from = intent.getStringExtra("from");
        }
    }

    @Override
    protected void initView() {
        linearLayoutManager = new LinearLayoutManager(this);
        myAddressList.setLayoutManager(linearLayoutManager);
        myAddressList.setNestedScrollingEnabled(false);
        myAddressList.setHasFixedSize(true);
        addressAdapter = new AddressAdapter(this);
        addressAdapter.setFrom(from);
        myAddressList.setAdapter(addressAdapter);
    }

    @Override
    protected void initEvent() {
        btnBack.setOnClickListener(view -> {
            //返回上一个界面的时候传值
            if ((from != null) && (from.equals("product_detail"))){
                Intent intent = new Intent();
                intent.putExtra("userAddress",defUserAddress);
                setResult(ProductDetailActivity.CHANGE_ADDRESS_CODE,intent);
                finish();
            }else{
                onBackPressed();
            }
        });
        btnAddAddress.setOnClickListener(v -> startActivity(AddressEditActivity.createIntent(AddressListActivity.this,null,"address_list_add")));
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
