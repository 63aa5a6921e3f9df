/*
 * Callback contract for video playback events. Implementers supply the eight abstract callbacks
 * declared here, and the default methods map aliases onto them: onLoading goes to onBufferStart,
 * onResolutionChanged goes to onVideoSizeChanged, and onPlayError(int, String) passes through
 * onError to logError, which writes code:message to the Android error log.
 */
package com.meltavex.mobile.android.live;

public interface TXVideoCallback extends LiveErrorLogger {

    void onPlayBegin();
    void onPlayEnd();
    void onPlayError();

    void onPrepared();

    void onBufferStart();

    void onBufferEnd();

    void onSeekComplete();

    void onVideoSizeChanged();

    /** 播放出错: 默认记日志 */
    default void onError(int code, String message) {
        logError(code, message);
    }

    /** 播放出错(带错误码) = onError */
    default void onPlayError(int what, String msg) {
        onError(what, msg);
    }

    @Override
    default void logError(int code, String message) {
        android.util.Log.e("TXVideoCallback", code + ":" + message);
    }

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
