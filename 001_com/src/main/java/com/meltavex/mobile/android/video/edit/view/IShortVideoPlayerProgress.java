package com.meltavex.mobile.android.video.edit.view;

/**
 * 短视频播放进度（毫秒）的监听
 */
public interface IShortVideoPlayerProgress {
    void onPlayProgress(long currentPosition);

    default void onProgress(long currentPosition) {
        onPlayProgress(currentPosition);
    }
}
