package com.meltavex.mobile.android.ui.photo;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.meltavex.mobile.android.ui.ImageLoader;
import com.meltavex.mobile.android.utils.Methods;

/**
 * The full-size load of the photo being viewed: the bitmap replaces the preview in the view and becomes the
 * adapter's photo; the progress bar goes either way.
 */
public class PhotoLoadCallback implements ImageLoader.Callback {

    private final PhotoNewAdapter adapter;
    private final ProgressBar progressBar;
    private final ImageView photoView;

    public PhotoLoadCallback(PhotoNewAdapter adapter, ProgressBar progressBar, ImageView photoView) {
        this.adapter = adapter;
        this.progressBar = progressBar;
        this.photoView = photoView;
    }

    @Override
    public void onLoaded(String key, Bitmap bitmap) {
        progressBar.setVisibility(View.GONE);
        photoView.setImageBitmap(PhotoNewAdapter.setPhotoBitmap(adapter, bitmap));
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onFailed(String key) {
        progressBar.setVisibility(View.GONE);
        Methods.showToast("图片加载失败", false);
    }
}
