/*
 * Parcelable creator for AlbumInfo: createFromParcel rebuilds one through the package-private
 * AlbumInfo(Parcel, byte) constructor, which reads fields in the order AlbumInfo.writeToParcel
 * writes them.
 */
package com.meltavex.mobile.android.lbsgroup.album.parser;

import android.os.Parcel;
import android.os.Parcelable;

final class AlbumInfo$1 implements Parcelable.Creator {
    private static AlbumInfo createAlbumInfo(Parcel in) {
        return new AlbumInfo(in, (byte) 0);
    }

    private static AlbumInfo[] newAlbumInfoArray(int size) {
        return new AlbumInfo[size];
    }

    @Override
    public final Object createFromParcel(Parcel in) {
        return new AlbumInfo(in, (byte) 0);
    }

    @Override
    public final Object[] newArray(int size) {
        return new AlbumInfo[size];
    }
}
