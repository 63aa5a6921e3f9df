package com.meltavex.mobile.android.live.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 礼物连送个数配置: 送出 numCount 个时, 礼物展示条停留 duration 秒。
 */
public class ConfigNumDataInfo implements Parcelable {

    public int numCount;
    public int duration;

    public ConfigNumDataInfo() {
    }

    protected ConfigNumDataInfo(Parcel in) {
        numCount = in.readInt();
        duration = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(numCount);
        dest.writeInt(duration);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ConfigNumDataInfo> CREATOR = new Creator<ConfigNumDataInfo>() {
        @Override
        public ConfigNumDataInfo createFromParcel(Parcel in) {
            return new ConfigNumDataInfo(in);
        }

        @Override
        public ConfigNumDataInfo[] newArray(int size) {
            return new ConfigNumDataInfo[size];
        }
    };
}
