package com.obvadex.renren.android.lib.base.beans;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 一个地点：经纬度、行政区和名称
 */
public class LocationBean implements Parcelable {

    public double latitude;
    public double longitude;
    public String province;
    public String city;
    public String district;
    public String adCode;
    public String title;
    public String poiId;
    public String poiName;
    /** "不展示位置"这一项 */
    public boolean noLocation;
    /** 列表里是否选中 */
    public boolean isChecked;

    public LocationBean() {
    }

    public LocationBean(double latitude, double longitude, String province, String city, String district,
            String adCode, String title) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.province = province;
        this.city = city;
        this.district = district;
        this.adCode = adCode;
        this.title = title;
    }

    protected LocationBean(Parcel in) {
        latitude = in.readDouble();
        longitude = in.readDouble();
        province = in.readString();
        city = in.readString();
        district = in.readString();
        adCode = in.readString();
        title = in.readString();
        poiId = in.readString();
        poiName = in.readString();
        noLocation = in.readByte() != 0;
        isChecked = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        dest.writeString(province);
        dest.writeString(city);
        dest.writeString(district);
        dest.writeString(adCode);
        dest.writeString(title);
        dest.writeString(poiId);
        dest.writeString(poiName);
        dest.writeByte((byte) (noLocation ? 1 : 0));
        dest.writeByte((byte) (isChecked ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<LocationBean> CREATOR = new Creator<LocationBean>() {
        @Override
        public LocationBean createFromParcel(Parcel in) {
            return new LocationBean(in);
        }

        @Override
        public LocationBean[] newArray(int size) {
            return new LocationBean[size];
        }
    };

    @Override
    public String toString() {
        return title != null ? title : (city != null ? city : "") + (district != null ? district : "");
    }
}
