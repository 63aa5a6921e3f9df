/*
 * Parcel creator for BlogItem: it builds each item through the Parcel constructor and allocates
 * arrays of the requested size.
 */
package com.meltavex.mobile.android.blog;

import android.os.Parcel;
import android.os.Parcelable;

final class BlogItem$1 implements Parcelable.Creator<BlogItem> {
    @Override
	public final BlogItem createFromParcel(Parcel parcel) {
        return new BlogItem(parcel);
    }

    @Override
	public final BlogItem[] newArray(int size) {
        return new BlogItem[size];
    }
}
