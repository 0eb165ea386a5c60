/*
 * Collects a shipping address for a newcomer gift product and submits it as an order. The product
 * arrives as a serializable "product" extra built by createIntent and read in initIntent, and
 * initView shows its image. Province, city and district come only from the city picker, whose
 * listener writes them into the shared userAddress. Name, phone and address line are read from the
 * edit texts at submit time. Submission validates the fields, asks for confirmation in a dialog,
 * then sends the order; on success it opens the order list and closes both this screen and the
 * gift screen.
 */
package com.tf8.banana.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.tf8.banana.R;
import com.tf8.banana.api.APIService;
import com.tf8.banana.citypicker.bean.CityEntity;
import com.tf8.banana.citypicker.bean.DistrictEntity;
import com.tf8.banana.citypicker.bean.ProvinceEntity;
import com.tf8.banana.citypicker.core.CityConfig;
import com.tf8.banana.citypicker.core.CityPickerView;
import com.tf8.banana.citypicker.core.OnCityItemClickListener;
import com.tf8.banana.core.BaseActivity;
import com.tf8.banana.core.SubscriberAdapter;
import com.tf8.banana.entity.common.Product;
import com.tf8.banana.entity.common.UserAddress;
import com.tf8.banana.ui.dialog.CommonDialog;
import com.tf8.banana.util.CheckUtil;
import com.tf8.banana.util.Glide3Utils;
import com.tf8.banana.util.ToastUtil;
import com.tf8.banana.util.UiUtil;
import com.tf8.banana.view.imageview.RoundImageView;

public class NewerGiftAddressActivity extends BaseActivity {

    @BindView(R.id.image)
    RoundImageView image;
    @BindView(R.id.user_name)
    EditText userName;
    @BindView(R.id.phone_number)
    EditText phoneNumber;
    @BindView(R.id.user_address_line)
    EditText userAddressLine;
    @BindView(R.id.user_base_address)
    EditText userBaseAddress;
    private Product product;

    /**
     * Single address object filled in two places: the picker listener sets province, city,
     * district and areaId, and the submit handler sets the typed fields just before the object is
     * sent.
     */
    private UserAddress userAddress = new UserAddress();

    // 省市区选择器
    private CityPickerView mPicker = new CityPickerView();

    /**
     * The product must be Serializable because initIntent reads it back with getSerializableExtra
     * under the same "product" key.
     */
    public static Intent createIntent(Context context, Product product) {
        Intent intent = new Intent(context, NewerGiftAddressActivity.class);
        intent.putExtra("product",product);

        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.newer_gift_address_activity);

        // 省市区选择器
        mPicker.init(this);
        // All three wheels are set non-cyclic, so scrolling stops at the first and last entry
        // instead of wrapping around.
        CityConfig cityConfig = new CityConfig.Builder().build();
        cityConfig.setProvinceCyclic(false);
        cityConfig.setCityCyclic(false);
        cityConfig.setDistrictCyclic(false);
        mPicker.setConfig(cityConfig);

    }

    @Override
    protected void initIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            product = (Product) intent.getSerializableExtra("product");
        }
    }

    @Override
    protected void initEvent() {
        mPicker.setOnCityItemClickListener(new OnCityItemClickListener() {
            @Override
            public void onSelected(ProvinceEntity province, CityEntity city, DistrictEntity district) {
                // Rebuilds the display text from whichever levels are non-null. A null level is
                // skipped and its userAddress field keeps any earlier value. For example, province
                // "A", city "B" and a null district show "AB", while userAddress.district and
                // areaId stay as they were.
                String address = "";

                userBaseAddress.setText("");

                if (province != null) {
                    address = address + province.getName();

                    userAddress.province = province.getName();
                }
                if (city != null) {
                    address = address + city.getName();

                    userAddress.city = city.getName();
                }
                if (district != null) {
                    address = address + district.getName();

                    userAddress.district = district.getName();
                    // areaId is taken only from the district, so it is set only when a district
                    // was picked.
                    userAddress.areaId = district.getId();
                }

                userBaseAddress.setText(address);
            }

            @Override
            public void onCancel() {

            }
        });
    }

    @Override
    protected void initView() {
        // product stays null when the intent had no extra, and then no image is loaded.
        if (product!=null) {
            Glide3Utils.load(this,product.imageUrl,image);
        }
    }

    @OnClick({R.id.btn_back, R.id.user_base_address, R.id.show_picker, R.id.submit_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.show_picker:
            case R.id.user_base_address:
                //弹出选择器
                UiUtil.hideKeyboard(userBaseAddress);
                mPicker.showCityPicker();
                break;
            case R.id.submit_btn:
                final String un = userName.getText().toString();
                final String pn = phoneNumber.getText().toString();
                final String al = userAddressLine.getText().toString();

                // Only the first blank field is reported, checked in the order recipient, phone,
                // address line.
                if (CheckUtil.isBlank(un) || CheckUtil.isBlank(pn) || CheckUtil.isBlank(al)) {

                    if (CheckUtil.isBlank(un)) {
                        ToastUtil.show("请填写收件人");
                    } else if (CheckUtil.isBlank(pn)) {
                        ToastUtil.show("请填写手机号");
                    } else if (CheckUtil.isBlank(al)) {
                        ToastUtil.show("请填写完整地址信息");
                    }

                } else {
                    // Line breaks are stripped from the name and address line before the length
                    // checks, so "张\n" becomes one character and is rejected by the two-character
                    // minimum. The phone number is stored as typed.
                    userAddress.userName = un.replaceAll("\r|\n", "");
                    userAddress.phoneNumber = pn;
                    userAddress.addressLine = al.replaceAll("\r|\n", "");

                    // city is set only by the picker listener, so a blank city means no region has
                    // been chosen yet.
                    if (CheckUtil.isBlank(userAddress.city)) {
                        ToastUtil.show("请选择省，市，区");
                    } else {
                        if (userAddress.userName.length() < 2) {
                            ToastUtil.show("收件人名字不能少于两个字!");

                            return;
                        }

                        // After stripping, the address line length must lie in 5..72; a
                        // 7-character line passes.
                        if (userAddress.addressLine.length() < 5 || userAddress.addressLine.length() > 72) {
                            ToastUtil.show("详细地址不能少于5个字且不能多余64个字!");
                            return;
                        }

                        final CommonDialog dialog = new CommonDialog(this);
                        dialog.setTitle(" ");
                        dialog.setSubTitle(UiUtil.fromHtml("收货信息提交后<font color='#ff462c'>不可修改</font>"));
                        dialog.setContentAlignLeft(true);
                        // The preview uses the name and phone as typed, followed by the region
                        // names and the stored address line joined without separators.
                        String content = un+"  "+pn
                                +"\n"+userAddress.province
                                +userAddress.city
                                +userAddress.district
                                +userAddress.addressLine;
                        dialog.setContent(content);
                        dialog.setPositiveButton("确定提交").setNegativeButton("取消");
                        // The dialog is dismissed whether or not the user confirmed. The request
                        // runs only on confirm, and its subscription is added to the activity's
                        // subscriptions.
                        dialog.setOnCloseListener((d, confirm) -> {
                            if (confirm) {
                                addSubscription(APIService.createNewerGiftOrder(product.itemId,userAddress)
                                        .subscribe(new SubscriberAdapter<String>() {
                                            @Override
                                            public void onNext(String string) {
                                                startActivity(MyOrderActivity.createIntent(NewerGiftAddressActivity.this
                                                ,"newer_gift"));
                                                NewerGiftAddressActivity.this.finish();

                                                // The gift screen is closed through its static
                                                // instance only when that instance exists and is not
                                                // already finishing, so the user lands on the order
                                                // list rather than back on it.
                                                if (NewerGiftActivity.instance!=null && !NewerGiftActivity.instance.isFinishing()) {
                                                    NewerGiftActivity.instance.finish();
                                                }

                                            }
                                        }));
                            }

                            d.dismiss();
                        }).show();
                    }
                }

                break;
        }
    }
}
