package com.meltavex.mobile.android.img.recycling;

import android.graphics.drawable.Drawable;

import com.meltavex.mobile.android.img.recycling.view.RecyclingImageView;

/**
 * ImageLoadingListener的适配类，子类只覆盖关心的回调
 */
public class BaseImageLoadingListener implements ImageLoadingListener {

    @Override
    public void onLoadingStarted(String imageUri, RecyclingImageView view, LoadOptions options) {
    }

    @Override
    public void onLoadingComplete(String imageUri, RecyclingImageView view, LoadOptions options, Drawable drawable,
            boolean fromDisk) {
    }

    @Override
    public void onLoadingFailed(String imageUri, RecyclingImageView view, LoadOptions options, FailReason failReason) {
    }

    @Override
    public void onLoadingCancelled(String imageUri, RecyclingImageView view, LoadOptions options) {
    }

    @Override
    public void onLoadingProgress(int progress, int total) {
    }

    @Override
    public boolean onNeedProgress() {
        return false;
    }
}
