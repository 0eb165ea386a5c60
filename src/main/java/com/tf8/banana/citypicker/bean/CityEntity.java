/*
 * A city in the picker data, with its id, name and the districts under it. It is Parcelable so it
 * can travel in an Intent or Bundle, and its districts are written and read as a typed list
 * through DistrictEntity.CREATOR.
 */
package com.tf8.banana.citypicker.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 市实体类
 *
 */
public class CityEntity implements Parcelable {
    private String id;
    private String name;
    /**
     * The city's districts (the JSON key is cityList on every level).
     */
    private ArrayList<DistrictEntity> cityList;

    @Override
    public String toString() {
        // adapters that call toString show the city name
        return name;
    }

    public String getName() {
        // A null name comes back as "", so the province-plus-city map keys built from it never
        // contain "null"; toString still returns the raw name.
        return name == null ? "" : name;
    }

    public ArrayList<DistrictEntity> getCityList() {
        return cityList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order id, name, districts must match the order the Parcel constructor reads them, or
        // values land in the wrong fields.
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeTypedList(cityList);
    }

    public CityEntity() {
    }

    protected CityEntity(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        // A null list written by writeTypedList is read back as null, not as an empty list.
        this.cityList = in.createTypedArrayList(DistrictEntity.CREATOR);
    }

    public static final Parcelable.Creator<CityEntity> CREATOR = new Parcelable.Creator<CityEntity>() {
        @Override
        public CityEntity createFromParcel(Parcel source) {
            return new CityEntity(source);
        }

        @Override
        public CityEntity[] newArray(int size) {
            return new CityEntity[size];
        }
    };
}
