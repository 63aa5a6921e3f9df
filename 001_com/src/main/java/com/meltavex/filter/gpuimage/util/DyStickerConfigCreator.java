/*
 * Rebuilds DyStickerConfig objects from parcels for its CREATOR field by passing each parcel to
 * the Parcel constructor, and makes typed arrays of the requested size.
 */
package com.meltavex.filter.gpuimage.util;

import android.os.Parcel;
import android.os.Parcelable;

final class DyStickerConfigCreator implements Parcelable.Creator {

	@Override
	public final Object createFromParcel(Parcel source) {
		return new DyStickerConfig(source);
	}

	@Override
	public final Object[] newArray(int size) {
		return new DyStickerConfig[size];
	}

	private static DyStickerConfig createConfig(Parcel in) {
		return new DyStickerConfig(in);
	}

	private static DyStickerConfig[] createConfigArray(int size) {
		return new DyStickerConfig[size];
	}
}
