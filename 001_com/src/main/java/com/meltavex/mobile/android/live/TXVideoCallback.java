package com.meltavex.mobile.android.live;

/**
 * Playback events for the video player, plus LiveErrorLogger's error reporting.
 */
public interface TXVideoCallback extends LiveErrorLogger {

    void onPlayBegin();
    void onPlayEnd();
    void onPlayError();

    void onPrepared();

    void onBufferStart();

    void onBufferEnd();

    void onSeekComplete();

    void onVideoSizeChanged();

    /** 加载中(卡顿) = 开始缓冲 */
    default void onLoading() {
        onBufferStart();
    }

    /** 分辨率变化 = 画面尺寸变化 */
    default void onResolutionChanged() {
        onVideoSizeChanged();
    }

    /** 播放进度: 页面不显示进度, 只记日志 */
    default void onPlayProgress() {
        android.util.Log.v("TXVideoCallback", "play progress");
    }
}
