/*
 * Parcelable creator for TimeAlbumInfo; both overrides build instances through the package-private
 * TimeAlbumInfo(Parcel, byte) constructor or a typed TimeAlbumInfo array of the asked size.
 */
package com.meltavex.mobile.android.lbsgroup.album.parser;

import android.os.Parcel;
import android.os.Parcelable;

final class TimeAlbumInfo$1 implements Parcelable.Creator {
    private static TimeAlbumInfo createTimeAlbumInfo(Parcel in) {
        return new TimeAlbumInfo(in, (byte) 0);
    }

    private static TimeAlbumInfo[] newTimeAlbumInfoArray(int size) {
        return new TimeAlbumInfo[size];
    }

    @Override
    public final Object createFromParcel(Parcel in) {
        return new TimeAlbumInfo(in, (byte) 0);
    }

    @Override
    public final Object[] newArray(int size) {
        return new TimeAlbumInfo[size];
    }
}
