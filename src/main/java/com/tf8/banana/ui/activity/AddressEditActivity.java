/*
 * Edits or creates one shipping address. The intent may supply a UserAddress; if it has an
 * addressId, initView fills the form from it. The city picker writes province, city, district and
 * areaId straight into that same object. On save, the typed name, phone and detail line are
 * checked, copied into the shared userAddress and sent through APIService.editUserAddress. A reply
 * result of "0" closes the screen, first handing the saved address back as the result when the
 * caller passed "product_detail" as its origin; any other non-blank result shows the server's
 * message.
 */
package com.tf8.banana.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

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
import com.tf8.banana.entity.api.EditUserAddress;
import com.tf8.banana.entity.common.UserAddress;
import com.tf8.banana.util.CheckUtil;
import com.tf8.banana.util.JsonUtil;
import com.tf8.banana.util.TextViewUtil;
import com.tf8.banana.util.ToastUtil;
import com.tf8.banana.util.UiUtil;

public class AddressEditActivity extends BaseActivity {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.user_name)
    EditText userName;
    @BindView(R.id.phone_number)
    EditText phoneNumber;
    @BindView(R.id.user_base_address)
    EditText userBaseAddress;
    @BindView(R.id.user_address_line)
    EditText userAddressLine;
    @BindView(R.id.btn_save)
    TextView btnSave;

    /**
     * init must run before the picker is shown; onCreate calls it right after setting the layout,
     * with this activity as context.
     */
    private CityPickerView mPicker = new CityPickerView();
    /**
     * Shared by the form, the picker listener and the save request. When the intent carries no
     * address, an empty UserAddress is made, so a new address is one whose addressId is still
     * null.
     */
    private UserAddress userAddress;
    /**
     * Caller's origin tag; only "product_detail" changes behaviour, making a successful save hand
     * the address back through setResult.
     */
    private String from;

    /**
     * A null address is simply not put in the extras, which makes the screen open in add mode.
     */
    public static Intent createIntent(Context from, UserAddress userAddress, String comeFrom) {
        Intent intent = new Intent(from, AddressEditActivity.class);
        intent.putExtra("from", comeFrom);
        if (userAddress != null) {
            intent.putExtra("userAddress", userAddress);
        }
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_edit);
        mPicker.init(this);
    }

    @Override
    protected void initIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            userAddress = (UserAddress) intent.getSerializableExtra("userAddress");
            if (userAddress == null) {
                userAddress = new UserAddress();
            }
            from = intent.getStringExtra("from");
        }
    }

    @Override
    protected void initView() {
        CityConfig cityConfig = new CityConfig.Builder().build();
        cityConfig.setProvinceCyclic(false);
        cityConfig.setCityCyclic(false);
        cityConfig.setDistrictCyclic(false);
        mPicker.setConfig(cityConfig);
        // A non-null addressId marks an existing address: the title switches to the edit wording
        // and every field is prefilled; otherwise the form stays empty under the add wording.
        if (userAddress.addressId != null) {
            title.setText("修改收货人地址");
            TextViewUtil.setText(userName,userAddress.userName);
            TextViewUtil.setText(phoneNumber,userAddress.phoneNumber);
            // The base-address box shows province, city and district together, matching the text
            // the picker listener builds.
            TextViewUtil.setText(userBaseAddress,false,userAddress.province,userAddress.city,userAddress.district);
            TextViewUtil.setText(userAddressLine, false,userAddress.addressLine);
        } else {
            title.setText("新增收货人地址");
        }
    }

    @Override
    protected void initEvent() {
        mPicker.setOnCityItemClickListener(new OnCityItemClickListener() {
            @Override
            public void onSelected(ProvinceEntity pe, CityEntity ce, DistrictEntity de) {
                // Each level present is appended with no separator, e.g. province A, city B,
                // district C gives "ABC"; a null level is skipped and its earlier value in
                // userAddress is left as it was.
                String address = "";
                userBaseAddress.setText("");
                if (pe != null) {
                    address += pe.getName();
                    userAddress.province = pe.getName();
                }
                if (ce != null) {
                    address += ce.getName();
                    userAddress.city = ce.getName();
                }
                if (de != null) {
                    address += de.getName();
                    userAddress.district = de.getName();
                    // areaId comes only from the district, so a selection without a district keeps
                    // whatever areaId was there before.
                    userAddress.areaId = de.getId();
                }
                userBaseAddress.setText(address);
            }

            @Override
            public void onCancel() {

            }
        });
    }

    @OnClick({R.id.btn_back, R.id.user_base_address, R.id.show_picker, R.id.btn_save})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;
            // Tapping the address box or the picker button both open the picker, with the keyboard
            // hidden first.
            case R.id.user_base_address:
            case R.id.show_picker:
                UiUtil.hideKeyboard(userBaseAddress);
                mPicker.showCityPicker();
                break;
            case R.id.btn_save:
                //保存用户地址
                String un = userName.getText().toString();
                String pn = phoneNumber.getText().toString();
                String al = userAddressLine.getText().toString();
                // All three text fields must be non-blank before anything is copied into
                // userAddress; otherwise the else branch reports the first blank one, checked in
                // name, phone, detail order.
                if (!CheckUtil.isBlank(un)&&!CheckUtil.isBlank(pn)&&!CheckUtil.isBlank(al)) {
                    // Line breaks are stripped from the name and detail line before the length
                    // checks, so they count toward neither.
                    userAddress.userName = un.replaceAll("\r|\n", "");
                    userAddress.phoneNumber = pn;
                    userAddress.addressLine = al.replaceAll("\r|\n", "");
                    // city is set only from the intent's address or by the picker, so a blank city
                    // means no region has been chosen; break leaves the switch without sending.
                    if (CheckUtil.isBlank(userAddress.city)) {
                        ToastUtil.show("请选择省，市，区");
                        break;
                    }
                    if (userAddress.userName.length()<2) {
                        ToastUtil.show("收件人名字不能少于两个字!");
                        break;
                    }
                    // The detail line must be 5 to 72 characters after line breaks are removed;
                    // e.g. 4 or 73 characters are rejected.
                    if (userAddress.addressLine.length()<5||userAddress.addressLine.length()>72) {
                        ToastUtil.show("详细地址不能少于5个字且不能多余64个字!");
                        break;
                    }
                    addSubscription(
                            APIService.editUserAddress(userAddress)
                                    .subscribe(new SubscriberAdapter<String>() {
                                        @Override
                                        public void onNext(String string) {
                                            // The reply is parsed from JSON; a null response or a
                                            // blank result is ignored, leaving the screen open
                                            // with no message.
                                            EditUserAddress.Response r = JsonUtil.json2Object(string, EditUserAddress.Response.class);
                                            if (r != null && !CheckUtil.isBlank(r.result)) {
                                                if ("0".equals(r.result)) {
                                                    // Only a save started from the product detail screen
                                                    // returns the address with
                                                    // ProductDetailActivity.EDIT_ADDRESS_CODE; other
                                                    // callers just see the screen close.
                                                    if (from != null){
                                                        if("product_detail".equals(AddressEditActivity.this.from)){
                                                            Intent data = new Intent();
                                                            data.putExtra("userAddress",userAddress);
                                                            setResult(ProductDetailActivity.EDIT_ADDRESS_CODE,data);
                                                        }
                                                    }
                                                    AddressEditActivity.this.finish();
                                                } else {
                                                    ToastUtil.show(r.message);
                                                }
                                            }
                                        }
                                    })

                    );
                }else{
                    if (CheckUtil.isBlank(un)) {
                        ToastUtil.show("请填写收件人");
                    }else if(CheckUtil.isBlank(pn)) {
                        ToastUtil.show("请填写手机号");
                    }else if(CheckUtil.isBlank(al)) {
                        ToastUtil.show("请填写完整地址信息");
                    }
                }
                break;
            default:
                break;
        }
    }
}
