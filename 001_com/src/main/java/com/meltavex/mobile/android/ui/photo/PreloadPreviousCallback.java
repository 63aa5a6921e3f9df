package com.meltavex.mobile.android.ui.photo;

import android.graphics.Bitmap;

import com.meltavex.mobile.android.ui.ImageLoader;

/**
 * The preload of the previous photo. The loaded bitmap is in the cache, and the adapter redraws so a
 * row waiting for it shows it; a failed key is released so paging there requests it again.
 */
public class PreloadPreviousCallback implements ImageLoader.Callback {

    private final PhotoNewAdapter adapter;

    public PreloadPreviousCallback(PhotoNewAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onLoaded(String key, Bitmap bitmap) {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onFailed(String key) {
        adapter.loadingUrls.remove(key);
    }
}
