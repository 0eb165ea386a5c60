/*
 * A district, the last level of the picker data, holding an id and a name. It is Parcelable so it
 * can travel inside a CityEntity parcel or an Intent.
 */
package com.tf8.banana.citypicker.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 区县实体类
 *
 */
public class DistrictEntity implements Parcelable {
    private String id;
    private String name;

    @Override
    public String toString() {
        // adapters that call toString show the district name
        return name;
    }

    /**
     * The district's area code, sent as areaId.
     */
    public String getId() {
        return id;
    }

    public String getName() {
        // A null name becomes "", while toString returns the raw value.
        return name == null ? "" : name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written as id, then name; the Parcel constructor reads them back in that same order.
        dest.writeString(this.id);
        dest.writeString(this.name);
    }

    public DistrictEntity() {
    }

    protected DistrictEntity(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
    }

    /**
     * CityEntity's Parcel constructor uses this to rebuild its district list.
     */
    public static final Parcelable.Creator<DistrictEntity> CREATOR = new Parcelable.Creator<DistrictEntity>() {
        @Override
        public DistrictEntity createFromParcel(Parcel source) {
            return new DistrictEntity(source);
        }

        @Override
        public DistrictEntity[] newArray(int size) {
            return new DistrictEntity[size];
        }
    };
}
