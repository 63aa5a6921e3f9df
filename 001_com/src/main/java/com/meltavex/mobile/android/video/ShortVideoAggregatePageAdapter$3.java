/*
 * Image-loading callback for static video covers. While a load is running, and after it fails, the
 * cover shows one fixed drawable resource. A finished load is left entirely to the base listener.
 */
package com.meltavex.mobile.android.video;

import android.graphics.drawable.Drawable;

import com.meltavex.mobile.android.img.recycling.BaseImageLoadingListener;
import com.meltavex.mobile.android.img.recycling.FailReason;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.view.RecyclingImageView;

class ShortVideoAggregatePageAdapter$3
extends BaseImageLoadingListener {
    private ShortVideoAggregatePageAdapter adapter;

    ShortVideoAggregatePageAdapter$3(ShortVideoAggregatePageAdapter shortVideoAggregatePageAdapter) {
    }

    @Override
    public void onLoadingFailed(String imageUri, RecyclingImageView recyclingImageView, LoadOptions loadOptions, FailReason failReason) {
        // Failure shows the same resource as the loading state, so a failed cover looks the same
        // as one still loading.
        recyclingImageView.setImageResource(2131231513);
    }

    @Override
    public void onLoadingStarted(String imageUri, RecyclingImageView recyclingImageView, LoadOptions loadOptions) {
        recyclingImageView.setImageResource(2131231513);
    }

    @Override
    public void onLoadingComplete(String imageUri, RecyclingImageView recyclingImageView, LoadOptions loadOptions, Drawable drawable, boolean fromDisk) {
        // Only forwards to the base implementation and makes no view changes of its own.
        super.onLoadingComplete(imageUri, recyclingImageView, loadOptions, drawable, fromDisk);
    }
}
