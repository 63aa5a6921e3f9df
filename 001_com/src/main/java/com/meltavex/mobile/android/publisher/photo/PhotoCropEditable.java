/*
 * A photo editing container that also exposes its CropImageView for cropping.
 */
package com.meltavex.mobile.android.publisher.photo;

import com.meltavex.mobile.android.publisher.photo.cropper.CropImageView;

public interface PhotoCropEditable extends PhotoEditable {
    CropImageView getCropView();
}
