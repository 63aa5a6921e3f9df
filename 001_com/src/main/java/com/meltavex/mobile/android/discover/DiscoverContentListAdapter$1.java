/*
 * Image-load listener for a grid cell's picture. While a load is starting, and again if it fails,
 * the target view shows the grid_item_bg drawable. A finished load is passed unchanged to the base
 * listener.
 */
package com.meltavex.mobile.android.discover;

import android.graphics.drawable.Drawable;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.recycling.BaseImageLoadingListener;
import com.meltavex.mobile.android.img.recycling.FailReason;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.view.RecyclingImageView;

/**
 * 图片加载监听
 */
class DiscoverContentListAdapter$1 extends BaseImageLoadingListener {

    private DiscoverContentListAdapter adapter;

    DiscoverContentListAdapter$1(DiscoverContentListAdapter adapter) {
    }

    @Override
    public void onLoadingComplete(String url, RecyclingImageView imageView, LoadOptions options, Drawable drawable, boolean fromMemoryCache) {
        super.onLoadingComplete(url, imageView, options, drawable, fromMemoryCache);
    }

    @Override
    public void onLoadingFailed(String url, RecyclingImageView imageView, LoadOptions options, FailReason reason) {
        // On failure the cell shows the same drawable it showed while loading, so a broken image
        // looks like a cell that is still loading.
        imageView.setImageResource(R.drawable.grid_item_bg);
    }

    @Override
    public void onLoadingStarted(String url, RecyclingImageView imageView, LoadOptions options) {
        imageView.setImageResource(R.drawable.grid_item_bg);

    }

}
