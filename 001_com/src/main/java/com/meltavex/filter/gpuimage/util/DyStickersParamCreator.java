/*
 * Rebuilds DyStickersParam objects from parcels for its CREATOR field by handing each parcel to
 * the Parcel constructor, and makes typed arrays of the requested size.
 */
package com.meltavex.filter.gpuimage.util;

import android.os.Parcel;
import android.os.Parcelable;

final class DyStickersParamCreator implements Parcelable.Creator {

	@Override
	public final Object createFromParcel(Parcel source) {
		return new DyStickersParam(source);
	}

	@Override
	public final Object[] newArray(int size) {
		return new DyStickersParam[size];
	}

	private static DyStickersParam createParam(Parcel in) {
		return new DyStickersParam(in);
	}

	private static DyStickersParam[] createArray(int size) {
		return new DyStickersParam[size];
	}
}
