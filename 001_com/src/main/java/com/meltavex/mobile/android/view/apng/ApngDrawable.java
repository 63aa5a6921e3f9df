package com.meltavex.mobile.android.view.apng;

import android.net.Uri;

import com.meltavex.mobile.android.view.apng.animaware.ApngAnimDrawable;

/**
 * 播放本地 APNG 文件的 Drawable；播放停止时通知监听者
 */
public class ApngDrawable extends ApngAnimDrawable {

    private final Uri uri;
    private final int[] imageSize;
    private ApngDrawable$AnimationListener animationListener;
    private Runnable animationCallback;

    /**
     * @param size 图片原始宽高，可为 null
     */
    public ApngDrawable(Uri uri, String path, int[] size) {
        super(path);
        this.uri = uri;
        this.imageSize = size;
    }

    public Uri getUri() {
        return uri;
    }

    @Override
    public int getIntrinsicWidth() {
        return imageSize != null && imageSize.length > 1 ? imageSize[0] : super.getIntrinsicWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return imageSize != null && imageSize.length > 1 ? imageSize[1] : super.getIntrinsicHeight();
    }

    /** 播放次数，0 或负数为一直播放 */
    public void setNumPlays(int count) {
        setPlayCount(count);
    }

    public void setAnimationListener(ApngDrawable$AnimationListener listener) {
        this.animationListener = listener;
    }

    /** 停止播放并与所在的视图脱开 */
    public void release() {
        stop();
        setCallback(null);
    }

    /** 播放停止时执行 */
    public void setAnimationCallback(Runnable callback) {
        this.animationCallback = callback;
    }

    @Override
    public void stop() {
        boolean wasRunning = isRunning();
        super.stop();
        if (wasRunning) {
            if (animationListener != null) {
                animationListener.onAnimationEnd();
            }
            if (animationCallback != null) {
                animationCallback.run();
            }
        }
    }
}
