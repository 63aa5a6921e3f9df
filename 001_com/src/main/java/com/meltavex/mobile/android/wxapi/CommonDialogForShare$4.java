/*
 * Listener for the preview image load started by loadImageWithFallback. Success clears the
 * placeholder background and image for photo and voice shares. Failure loads the fallback path
 * into the same view, or an empty URI when no fallback was given.
 */
package com.meltavex.mobile.android.wxapi;

import android.graphics.drawable.Drawable;

import com.meltavex.mobile.android.img.recycling.BaseImageLoadingListener;
import com.meltavex.mobile.android.img.recycling.FailReason;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.img.recycling.view.RecyclingImageView;

class CommonDialogForShare$4 extends BaseImageLoadingListener {
    private CommonDialogForShare dialog;
    private String fallbackPath;

    CommonDialogForShare$4(CommonDialogForShare share, String fallbackPath) {
        this.dialog = share;
        this.fallbackPath = fallbackPath;
    }

    @Override // com.meltavex.mobile.android.img.recycling.BaseImageLoadingListener
    public void onLoadingComplete(String imageUri, RecyclingImageView recyclingImageView, LoadOptions loadOptions, Drawable drawable, boolean fromDisk) {
        super.onLoadingComplete(imageUri, recyclingImageView, loadOptions, drawable, fromDisk);
        // clearPhotoPlaceholders only changes the ONLY_PHOTO and VOICE layouts; other share types
        // are left untouched.
        dialog.clearPhotoPlaceholders();
    }

    @Override // com.meltavex.mobile.android.img.recycling.BaseImageLoadingListener
    public void onLoadingFailed(String imageUri, RecyclingImageView recyclingImageView, LoadOptions loadOptions, FailReason failReason) {
        super.onLoadingFailed(imageUri, recyclingImageView, loadOptions, failReason);
        // The second load passes no listener, so a failure of the fallback does not come back here
        // and cannot loop.
        if (fallbackPath != null) {
            ((AutoAttachRecyclingImageView) recyclingImageView).loadImage(fallbackPath, loadOptions, null);
        } else {
            ((AutoAttachRecyclingImageView) recyclingImageView).loadImage("", loadOptions, null);
        }
    }
}
