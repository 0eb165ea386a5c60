package com.tf8.banana.citypicker.core;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.tf8.banana.R;
import com.tf8.banana.citypicker.bean.CityEntity;
import com.tf8.banana.citypicker.bean.DistrictEntity;
import com.tf8.banana.citypicker.bean.ProvinceEntity;
import com.tf8.banana.citypicker.util.Util;
import com.tf8.banana.wheel.OnWheelChangedListener;
import com.tf8.banana.wheel.OnWheelClickedListener;
import com.tf8.banana.wheel.WheelView;
import com.tf8.banana.wheel.adapters.ArrayWheelAdapter;

/**
 * 省市区选择器: a popup at the bottom of the activity with a province, a city and a district
 * wheel over the bundled china_city_data.json. Confirm reports the three picks to onSelected;
 * cancel, back or a touch outside reports onCancel. The wheels keep their picks between shows.
 */
public class CityPickerView implements CanShow, OnWheelChangedListener {
    private Activity context;
    private CityParseHelper parseHelper;
    private CityConfig config;
    private OnCityItemClickListener mBaseListener;

    private PopupWindow popwindow;
    private View popview;
    private WheelView mViewProvince;
    private WheelView mViewCity;
    private WheelView mViewDistrict;
    private CityEntity[] mCities = new CityEntity[0];
    private DistrictEntity[] mDistricts = new DistrictEntity[0];
    /**
     * Set when confirm closes the popup, so the dismiss doesn't count as a cancel.
     */
    private boolean confirmed;

    public CityPickerView() {
    }

    /**
     * Reads the city data. The context must be the Activity the popup shows over.
     */
    public void init(Context context) {
        this.context = (Activity) context;
        parseHelper = new CityParseHelper();
        parseHelper.initData(context);
    }

    /**
     * May be called before init; read when the picker shows.
     */
    public void setConfig(CityConfig config) {
        this.config = config;
    }

    public void setOnCityItemClickListener(OnCityItemClickListener listener) {
        mBaseListener = listener;
    }

    public void showCityPicker() {
        if (parseHelper.getProvinceArray() == null) {
            // no city data
            return;
        }
        if (popwindow == null) {
            initView();
        }
        if (isShow()) {
            return;
        }
        CityConfig cityConfig = config != null ? config : new CityConfig.Builder().build();
        mViewProvince.setCyclic(cityConfig.isProvinceCyclic());
        mViewCity.setCyclic(cityConfig.isCityCyclic());
        mViewDistrict.setCyclic(cityConfig.isDistrictCyclic());
        confirmed = false;
        Util.setBackgroundAlpha(context, 0.5f);
        popwindow.showAtLocation(context.getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    private void initView() {
        popview = LayoutInflater.from(context).inflate(R.layout.pop_citypicker, null);
        mViewProvince = popview.findViewById(R.id.cp_province);
        mViewCity = popview.findViewById(R.id.cp_city);
        mViewDistrict = popview.findViewById(R.id.cp_district);

        popwindow = new PopupWindow(popview, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popwindow.setAnimationStyle(android.R.style.Animation_InputMethod);
        popwindow.setBackgroundDrawable(new ColorDrawable());
        popwindow.setTouchable(true);
        popwindow.setOutsideTouchable(true);
        popwindow.setFocusable(true);
        popwindow.setOnDismissListener(() -> {
            Util.setBackgroundAlpha(context, 1.0f);
            if (!confirmed && mBaseListener != null) {
                mBaseListener.onCancel();
            }
        });

        popview.findViewById(R.id.cp_cancel).setOnClickListener(v -> hide());
        popview.findViewById(R.id.cp_confirm).setOnClickListener(v -> {
            confirmed = true;
            if (mBaseListener != null) {
                mBaseListener.onSelected(parseHelper.getProvinceEntity(), parseHelper.getCityEntity(), parseHelper.getDistrictEntity());
            }
            hide();
        });

        // a tap on an item turns the wheel to it
        OnWheelClickedListener clickedListener = (wheel, itemIndex) -> wheel.setCurrentItem(itemIndex);
        for (WheelView wheel : new WheelView[]{mViewProvince, mViewCity, mViewDistrict}) {
            wheel.addChangingListener(this);
            wheel.addClickingListener(clickedListener);
        }

        mViewProvince.setViewAdapter(new ArrayWheelAdapter<>(context, parseHelper.getProvinceArray()));
        mViewProvince.setCurrentItem(0);
        updateCities();
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        if (wheel == mViewProvince) {
            updateCities();
        } else if (wheel == mViewCity) {
            updateAreas();
        } else if (wheel == mViewDistrict) {
            parseHelper.setDistrictEntity(newValue < mDistricts.length ? mDistricts[newValue] : null);
        }
    }

    /**
     * Fills the city wheel for the current province and starts it at its first city.
     */
    private void updateCities() {
        ProvinceEntity province = parseHelper.getProvinceArray()[mViewProvince.getCurrentItem()];
        parseHelper.setProvinceEntity(province);
        CityEntity[] cities = parseHelper.getPro_CityMap().get(province.getName());
        mCities = cities != null ? cities : new CityEntity[0];
        mViewCity.setViewAdapter(new ArrayWheelAdapter<>(context, mCities));
        mViewCity.setCurrentItem(0);
        updateAreas();
    }

    /**
     * Fills the district wheel for the current city and starts it at its first district.
     */
    private void updateAreas() {
        int current = mViewCity.getCurrentItem();
        CityEntity city = current < mCities.length ? mCities[current] : null;
        parseHelper.setCityEntity(city);
        DistrictEntity[] districts = null;
        if (city != null) {
            districts = parseHelper.getCity_DisMap().get(parseHelper.getProvinceEntity().getName() + city.getName());
        }
        mDistricts = districts != null ? districts : new DistrictEntity[0];
        mViewDistrict.setViewAdapter(new ArrayWheelAdapter<>(context, mDistricts));
        mViewDistrict.setCurrentItem(0);
        parseHelper.setDistrictEntity(mDistricts.length > 0 ? mDistricts[0] : null);
    }

    @Override
    public boolean isShow() {
        return popwindow != null && popwindow.isShowing();
    }

    @Override
    public void hide() {
        if (isShow()) {
            popwindow.dismiss();
        }
    }
}
