/*
 * Loads the bundled province, city and district JSON from assets, parses it with Gson and indexes
 * it for a picker. initData must run before the getters return parsed data. It fills the province
 * list and array, nested per-level lists and three lookup maps keyed by concatenated names. It
 * also sets a default province, city and district from the first entries. The setters let callers
 * record the current selection in that same state.
 */
package com.tf8.banana.citypicker.core;

import android.content.Context;
import android.content.res.AssetManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tf8.banana.citypicker.bean.CityEntity;
import com.tf8.banana.citypicker.bean.DistrictEntity;
import com.tf8.banana.citypicker.bean.ProvinceEntity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 解析城市数据类
 *
 */
public class CityParseHelper {
    //省列表
    private ArrayList<ProvinceEntity> mProvinceEntityArrayList = new ArrayList<>();
    //省列表[数组]
    private ProvinceEntity[] mProvinceArray;
    //省
    private ProvinceEntity mProvinceEntity;
    //地级市
    private CityEntity mCityEntity;
    //区县
    private DistrictEntity mDistrictEntity;
    //地级市列表
    private ArrayList<ArrayList<CityEntity>> mCityEntityArrayList;
    //区县列表
    private ArrayList<ArrayList<ArrayList<DistrictEntity>>> mDistrictEntityArrayList;
    //保存省对应的城市信息
    private Map<String, CityEntity[]> mPro_CityMap = new HashMap<>();
    //保存城市对应的地区信息
    private Map<String, DistrictEntity[]> mCity_DisMap = new HashMap<>();
    //保存地区
    private Map<String, DistrictEntity> mDisMap = new HashMap<>();

    /**
     * Empty until initData runs, then replaced by the Gson result, which can be null if the asset
     * text is empty.
     */
    public ArrayList<ProvinceEntity> getProvinceList() {
        return mProvinceEntityArrayList;
    }
    /**
     * Null until initData finishes its loop; its order matches the province list.
     */
    public ProvinceEntity[] getProvinceArray() {
        return mProvinceArray;
    }
    public ProvinceEntity getProvinceEntity() {
        return mProvinceEntity;
    }

    public void setProvinceEntity(ProvinceEntity provinceEntity) {
        mProvinceEntity = provinceEntity;
    }
    public CityEntity getCityEntity() {
        return mCityEntity;
    }
    public void setCityEntity(CityEntity cityEntity) {
        mCityEntity = cityEntity;
    }

    public DistrictEntity getDistrictEntity() {
        return mDistrictEntity;
    }

    public void setDistrictEntity(DistrictEntity districtEntity) {
        mDistrictEntity = districtEntity;
    }

    /**
     * Keyed by province name; each value holds that province's cities in list order.
     */
    public Map<String, CityEntity[]> getPro_CityMap(){
        return mPro_CityMap;
    }
    /**
     * Keyed by province name followed directly by city name with no separator, so province A and
     * city B give key AB.
     */
    public Map<String, DistrictEntity[]> getCity_DisMap(){ return mCity_DisMap;}
    /**
     * Keyed by province, city and district names joined in that order, so a lookup needs all three
     * names.
     */
    public Map<String, DistrictEntity> getDisMap(){
        return mDisMap;
    }
    /***
     * 获取assets中的数据
     */
    public static String getJson(Context context, String fileName) {
        StringBuilder stringBuilder = new StringBuilder();
        // A missing asset or a read error is caught silently, and whatever text was read so far is
        // returned, possibly an empty string.
        try {
            AssetManager assetManager = context.getAssets();
            BufferedReader bf = new BufferedReader(new InputStreamReader(
                    assetManager.open(fileName)));
            String line;
            while ((line = bf.readLine()) != null) {
                // readLine drops line terminators, so the file is joined into one line; for JSON
                // these breaks are only whitespace.
                stringBuilder.append(line);
            }
            bf.close();
        } catch (IOException e) {
        }
        return stringBuilder.toString();
    }
    /**
     * 初始化数据
     * @param context Context
     */
    public void initData(Context context){
        // The asset name is fixed, and the whole file is read synchronously on the calling thread.
        String cityJson = getJson(context ,"china_city_data.json");
        // TypeToken keeps the generic list type, so Gson builds ProvinceEntity objects rather than
        // maps.
        Type type = new TypeToken<ArrayList<ProvinceEntity>>(){}.getType();
        mProvinceEntityArrayList = new Gson().fromJson(cityJson, type);
        // Stops before any indexing, so the maps, array and default selection keep whatever they
        // held before.
        if(mProvinceEntityArrayList ==null||mProvinceEntityArrayList.isEmpty()){
            return;
        }
        // Both are sized to the province count, and the loop below appends one entry per province.
        mCityEntityArrayList = new ArrayList<>(mProvinceEntityArrayList.size());
        mDistrictEntityArrayList = new ArrayList<>(mProvinceEntityArrayList.size());
        if(mProvinceEntityArrayList !=null&&!mProvinceEntityArrayList.isEmpty()){
            // The default selection is the first province, its first city and that city's first
            // district, each set only when its list is non-empty.
            mProvinceEntity = mProvinceEntityArrayList.get(0);
            List<CityEntity> cities = mProvinceEntity.getCityList();
            if(cities!=null&&!cities.isEmpty()&&cities.size()>0){
                mCityEntity = cities.get(0);
                // On a CityEntity, getCityList yields that city's DistrictEntity list.
                List<DistrictEntity> districtEntities = mCityEntity.getCityList();
                if(districtEntities!=null&&!districtEntities.isEmpty()&&districtEntities.size()>0){
                    mDistrictEntity = districtEntities.get(0);
                }
            }
        }
        mProvinceArray = new ProvinceEntity[mProvinceEntityArrayList.size()];
        //保存全国所有地区
        for (int p = 0; p < mProvinceEntityArrayList.size(); p++) {
            //这里的item 是省
            ProvinceEntity itemProvince = mProvinceEntityArrayList.get(p);
            //保存该省的所有市
            ArrayList<CityEntity>  cityList = itemProvince.getCityList();
            // cityNames holds CityEntity objects, not names, in the province's list order.
            CityEntity [] cityNames = new CityEntity[cityList.size()];
            for (int j = 0; j < cityList.size(); j++) {
                //保存所有城市
                cityNames[j] =cityList.get(j);

                List<DistrictEntity> districtList=cityList.get(j).getCityList();
                // A city without a district list still goes into cityNames but gets no entry in
                // mCity_DisMap or mDisMap.
                if (districtList==null){ continue; }
                DistrictEntity[] distrinctNameArray = new DistrictEntity[districtList.size()];
                //保存每个市对应的所有地区
                for (int k = 0; k < districtList.size(); k++) {
                    //街道区域
                    DistrictEntity districtModel=districtList.get(k);
                    // With province P, city C and district D the key is PCD; a later district with
                    // the same joined key overwrites the earlier one.
                    mDisMap.put(itemProvince.getName()+cityNames[j].getName()+ districtList.get(k).getName(),districtModel);
                    distrinctNameArray[k] =districtModel;
                }
                // The key is province name plus city name, matching lookups through
                // getCity_DisMap.
                mCity_DisMap.put(itemProvince.getName()+cityNames[j].getName(), distrinctNameArray);
            }
            //一个省的所有市加入集合
            mPro_CityMap.put(itemProvince.getName(), cityNames);
            // Adds the same list instance the province holds, so changes through either reference
            // are shared.
            mCityEntityArrayList.add(cityList);
            // Unlike the maps, a city with a null district list is added here as a null entry, so
            // the inner lists stay aligned with the city indexes.
            ArrayList<ArrayList<DistrictEntity>> array2DistrictLists = new ArrayList<>(cityList.size());
            for (int c = 0; c < cityList.size(); c++) {
                CityEntity city = cityList.get(c);
                array2DistrictLists.add(city.getCityList());
            }
            mDistrictEntityArrayList.add(array2DistrictLists);
            // Index p in the array matches the province's index in the list.
            mProvinceArray[p] = itemProvince;
        }
    }
}
