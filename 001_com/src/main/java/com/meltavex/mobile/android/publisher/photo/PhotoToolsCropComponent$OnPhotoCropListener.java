package com.meltavex.mobile.android.publisher.photo;

import android.graphics.Bitmap;

/**
 * OnPhotoCropListener listens crop changes.
 */
public interface PhotoToolsCropComponent$OnPhotoCropListener {

	/**
	 * Receives confirmation of the crop change.
	 * @param croppedBitmap The crop result bitmap.
	 */
	void onCropConfirmed(Bitmap croppedBitmap);
}
