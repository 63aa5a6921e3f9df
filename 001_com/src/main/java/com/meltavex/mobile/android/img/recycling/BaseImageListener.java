package com.meltavex.mobile.android.img.recycling;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.meltavex.mobile.android.img.recycling.view.RecyclingImageView;

/**
 * 只关心加载结果的图片回调：加载完成时 success 为 true，失败或取消时为 false。
 */
public class BaseImageListener extends BaseImageLoadingListener {

    /** 加载结束时回调，子类覆盖 */
    public void onComplete(String url, ImageView imageView, LoadOptions options, boolean success) {
    }

    @Override
    public void onLoadingComplete(String imageUri, RecyclingImageView view, LoadOptions options, Drawable drawable,
            boolean fromDisk) {
        super.onLoadingComplete(imageUri, view, options, drawable, fromDisk);
        onComplete(imageUri, view, options, true);
    }

    @Override
    public void onLoadingFailed(String imageUri, RecyclingImageView view, LoadOptions options, FailReason failReason) {
        super.onLoadingFailed(imageUri, view, options, failReason);
        onComplete(imageUri, view, options, false);
    }

    @Override
    public void onLoadingCancelled(String imageUri, RecyclingImageView view, LoadOptions options) {
        super.onLoadingCancelled(imageUri, view, options);
        onComplete(imageUri, view, options, false);
    }
}
