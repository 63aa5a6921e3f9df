package com.meltavex.mobile.android.video;

import android.graphics.drawable.Drawable;

import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.img.recycling.BaseImageLoadingListener;
import com.meltavex.mobile.android.img.recycling.FailReason;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.img.recycling.view.RecyclingImageView;

/**
 * Listener passed by loadPicture. It keeps the target view, the URL and placeholderRes so the
 * posted runnables can check the view's tag and choose a fallback. A placeholderRes of -1 shows no
 * placeholder.
 */
class ShortVideoAggregatePageAdapter$4
extends BaseImageLoadingListener {
    private ShortVideoAggregatePageAdapter adapter;
    final int placeholderRes;
    final AutoAttachRecyclingImageView imageView;
    final String url;

    ShortVideoAggregatePageAdapter$4(ShortVideoAggregatePageAdapter shortVideoAggregatePageAdapter, int n, AutoAttachRecyclingImageView autoAttachRecyclingImageView, String string) {
        this.placeholderRes = n;
        this.imageView = autoAttachRecyclingImageView;
        this.url = string;
    }

    @Override
    public void onLoadingStarted(String string, RecyclingImageView recyclingImageView, LoadOptions loadOptions) {
        super.onLoadingStarted(string, recyclingImageView, loadOptions);
    }

    @Override
    public void onLoadingFailed(String string, RecyclingImageView recyclingImageView, LoadOptions loadOptions, FailReason failReason) {
        super.onLoadingFailed(string, recyclingImageView, loadOptions, failReason);
        // View changes are posted to the application handler and are not made inside the callback.
        RenrenApplication.getApplicationHandler().post(new ShortVideoAggregatePageAdapter$4$1(this));
    }

    @Override
    public void onLoadingComplete(String string, RecyclingImageView recyclingImageView, LoadOptions loadOptions, Drawable drawable, boolean bl) {
        // super is not called here. The posted runnable sets the drawable itself.
        RenrenApplication.getApplicationHandler().post(new ShortVideoAggregatePageAdapter$4$2(this, drawable, recyclingImageView));
    }
}
