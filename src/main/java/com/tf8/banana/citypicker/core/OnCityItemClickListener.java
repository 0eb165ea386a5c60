/*
 * Abstract callback with empty defaults; subclasses override onSelected for a province, city and
 * district choice, or onCancel.
 */
package com.tf8.banana.citypicker.core;

import com.tf8.banana.citypicker.bean.CityEntity;
import com.tf8.banana.citypicker.bean.DistrictEntity;
import com.tf8.banana.citypicker.bean.ProvinceEntity;

/**
 * 城市点击事件
 *
 */
public abstract class OnCityItemClickListener {
    public void onSelected(ProvinceEntity province ,CityEntity city ,  DistrictEntity district){

    }
    public void onCancel(){

    }
}
