/*
 * Image-loading listener for covers that may be GIFs, created by the adapter's loadPicture with
 * the target view, the requested URL and a placeholder resource. The callbacks do no view work
 * themselves. Failure and completion each post a runnable to the application handler, and those
 * runnables read the final fields below when they run later. Loading start is simply forwarded to
 * the base listener.
 */
package com.meltavex.mobile.android.video;

import android.graphics.drawable.Drawable;

import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.img.recycling.BaseImageLoadingListener;
import com.meltavex.mobile.android.img.recycling.FailReason;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.img.recycling.view.RecyclingImageView;

class ShortVideoAggregatePageAdapter$4
extends BaseImageLoadingListener {
    private ShortVideoAggregatePageAdapter adapter;
    /**
     * -1 means no placeholder. Any other value is shown on failure or when the result is null.
     */
    final int placeholderRes;
    final AutoAttachRecyclingImageView imageView;
    /**
     * Compared with the view's tag on completion, to decide whether a GIF still belongs to this
     * view.
     */
    final String url;

    ShortVideoAggregatePageAdapter$4(ShortVideoAggregatePageAdapter shortVideoAggregatePageAdapter, int placeholderRes, AutoAttachRecyclingImageView imageView, String url) {
        this.placeholderRes = placeholderRes;
        this.imageView = imageView;
        this.url = url;
    }

    @Override
    public void onLoadingStarted(String imageUri, RecyclingImageView recyclingImageView, LoadOptions loadOptions) {
        super.onLoadingStarted(imageUri, recyclingImageView, loadOptions);
    }

    @Override
    public void onLoadingFailed(String imageUri, RecyclingImageView recyclingImageView, LoadOptions loadOptions, FailReason failReason) {
        super.onLoadingFailed(imageUri, recyclingImageView, loadOptions, failReason);
        RenrenApplication.getApplicationHandler().post(new ShortVideoAggregatePageAdapter$4$1(this));
    }

    @Override
    public void onLoadingComplete(String imageUri, RecyclingImageView recyclingImageView, LoadOptions loadOptions, Drawable drawable, boolean fromDisk) {
        // The base completion handler is not called here, so the posted runnable alone decides
        // what the view shows.
        RenrenApplication.getApplicationHandler().post(new ShortVideoAggregatePageAdapter$4$2(this, drawable, recyclingImageView));
    }
}
