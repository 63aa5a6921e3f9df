package com.meltavex.mobile.android.img.recycling;

import android.graphics.drawable.Drawable;

import com.meltavex.mobile.android.img.recycling.view.RecyclingImageView;

/**
 * 图片加载过程的回调，均在主线程调用。进度类回调可不实现。
 */
public interface ImageLoadingListener {

    void onLoadingStarted(String imageUri, RecyclingImageView view, LoadOptions options);

    void onLoadingComplete(String imageUri, RecyclingImageView view, LoadOptions options, Drawable drawable,
            boolean fromDisk);

    void onLoadingFailed(String imageUri, RecyclingImageView view, LoadOptions options, FailReason failReason);

    default void onLoadingCancelled(String imageUri, RecyclingImageView view, LoadOptions options) {
    }

    /** 下载进度(已下载字节, 总字节)，只在onNeedProgress为true时回调 */
    default void onLoadingProgress(int progress, int total) {
    }

    default boolean onNeedProgress() {
        return false;
    }
}
