/*
 * Holds a post's coordinates plus position and address text, and parcels them in one fixed order.
 */
package com.meltavex.mobile.android.feed.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class LBS implements Parcelable{
    public double latitude;
    public double longitude;
    public String position;
    public String address;

    public LBS() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the Parcel constructor: two doubles, then two strings. Null
        // strings stay null after reading.
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        dest.writeString(position);
        dest.writeString(address);
    }
    protected LBS(Parcel in) {
        latitude = in.readDouble();
        longitude = in.readDouble();
        position = in.readString();
        address = in.readString();
    }

    public static final Creator<LBS> CREATOR = new Creator<LBS>() {
        @Override
        public LBS createFromParcel(Parcel in) {
            return new LBS(in);
        }

        @Override
        public LBS[] newArray(int size) {
            return new LBS[size];
        }
    };
}
