/*
 * Extends the photo editing contract with accessors for the photo view, the beauty face touch
 * view, its touch layout, and an image view and text view.
 */
package com.meltavex.mobile.android.publisher.photo;

import android.widget.ImageView;
import android.widget.TextView;

import com.meltavex.mobile.android.photo.RenrenPhotoBaseView;

public interface PhotoBeautyEditable extends PhotoEditable {
    RenrenPhotoBaseView getPhotoView();

    BeautyFaceTouchView getBeautyFaceTouchView();

    PhotoBeautyTouchLayout getTouchLayout();

    ImageView getImageView();
    TextView getTextView();
}
