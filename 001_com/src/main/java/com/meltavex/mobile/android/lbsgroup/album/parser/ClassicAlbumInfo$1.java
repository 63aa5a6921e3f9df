/*
 * Parcelable creator for ClassicAlbumInfo; createFromParcel goes through the package-private
 * ClassicAlbumInfo(Parcel, byte) constructor, and newArray gives a typed ClassicAlbumInfo array of
 * the asked size.
 */
package com.meltavex.mobile.android.lbsgroup.album.parser;

import android.os.Parcel;
import android.os.Parcelable;

final class ClassicAlbumInfo$1 implements Parcelable.Creator {
    private static ClassicAlbumInfo createClassicAlbumInfo(Parcel in) {
        return new ClassicAlbumInfo(in, (byte) 0);
    }

    private static ClassicAlbumInfo[] newClassicAlbumInfoArray(int size) {
        return new ClassicAlbumInfo[size];
    }

    @Override
    public final Object createFromParcel(Parcel in) {
        return new ClassicAlbumInfo(in, (byte) 0);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ClassicAlbumInfo[size];
    }
}
