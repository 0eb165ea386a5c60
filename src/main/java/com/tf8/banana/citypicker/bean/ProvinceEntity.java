/*
 * Parcelable model of one province: an id, a name and a list of CityEntity children.
 * CityParseHelper fills it through Gson from JSON, and the Parcel constructor rebuilds it from a
 * Parcel. The Parcel constructor must read the fields in the same order that writeToParcel writes
 * them. The nested city list passes through CityEntity.CREATOR.
 */
package com.tf8.banana.citypicker.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 省实体类
 *
 */
public class ProvinceEntity implements Parcelable {
    private String id;
    private String name;
    private ArrayList<CityEntity> cityList;
    @Override
    public String toString() {
        // Returns the raw name, which can be null, unlike getName.
        return name;
    }

    public String getName() {
        // A null name becomes an empty string, so map keys built from names never contain the text
        // null.
        return name == null ? "" : name;
    }
    public ArrayList<CityEntity> getCityList() {
        // Returns the stored list itself rather than a copy, and it is null if never set.
        return cityList;
    }
    @Override
    public int describeContents() {
        return 0;
    }
    @Override
    public void writeToParcel(Parcel dest,int flags){
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeTypedList(cityList);
    }
    public ProvinceEntity(){}
    /**
     * Reads in the write order: id, name, then the typed city list.
     */
    protected ProvinceEntity(Parcel in){
        this.id = in.readString();
        this.name = in.readString();
        this.cityList = in.createTypedArrayList(CityEntity.CREATOR);
    }
    public static final Parcelable.Creator<ProvinceEntity> CREATOR =new Parcelable.Creator<ProvinceEntity>(){
        @Override
        public ProvinceEntity createFromParcel(Parcel source){
            return new ProvinceEntity(source);
        }

        @Override
        public ProvinceEntity[] newArray(int size) {
            return new ProvinceEntity[size];
        }
    };
}
