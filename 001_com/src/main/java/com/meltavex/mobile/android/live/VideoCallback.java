package com.meltavex.mobile.android.live;

import android.media.MediaPlayer;
import android.util.Log;

/**
 * 播放器事件回调。直播间/回放页面实现五个基本事件; 播放器上报的其他事件名在这里
 * 归到这五个事件上(错误 -> onError, 结束 -> onPlayComplete, 暂停 -> onPlayStop,
 * 缓冲 -> onBufferUpdate), 其余信息类事件只记日志。
 */
public interface VideoCallback {

    String TAG = "VideoCallback";

    void onPlayStop();

    void onPlayComplete();

    void onSeekComplete();

    void onError(int errorCode, String errorMessage);

    void onBufferUpdate();

    // ---- 错误 ----

    default void onErrorMessage(int errorCode, String errorMessage) {
        onError(errorCode, errorMessage);
    }

    default void onPlayError() {
        onError(MediaPlayer.MEDIA_ERROR_UNKNOWN, "play error");
    }

    default void onErrorIO() {
        onError(MediaPlayer.MEDIA_ERROR_IO, "io error");
    }

    default void onErrorMalformed() {
        onError(MediaPlayer.MEDIA_ERROR_MALFORMED, "malformed stream");
    }

    default void onErrorServerDied() {
        onError(MediaPlayer.MEDIA_ERROR_SERVER_DIED, "media server died");
    }

    default void onErrorTimedOut() {
        onError(MediaPlayer.MEDIA_ERROR_TIMED_OUT, "timed out");
    }

    default void onErrorUnknown() {
        onError(MediaPlayer.MEDIA_ERROR_UNKNOWN, "unknown error");
    }

    default void onErrorUnsupported() {
        onError(MediaPlayer.MEDIA_ERROR_UNSUPPORTED, "unsupported stream");
    }

    default void onErrorNotValidForProgressivePlayback() {
        onError(MediaPlayer.MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK, "not valid for progressive playback");
    }

    // ---- 结束 / 暂停 / 缓冲 ----

    default void onCompletion() {
        onPlayComplete();
    }

    default void onPlayEnd() {
        onPlayComplete();
    }

    default void onPause() {
        onPlayStop();
    }

    default void onVideoPause() {
        onPlayStop();
    }

    default void onVideoPaused() {
        onPlayStop();
    }

    default void onBufferingStart() {
        onBufferUpdate();
    }

    default void onBufferingUpdate() {
        onBufferUpdate();
    }

    default void onBufferingEnd() {
        onBufferUpdate();
    }

    default void onBufferEnd() {
        onBufferUpdate();
    }

    // ---- 信息类事件 ----

    default void onPrepared() {
        Log.d(TAG, "prepared");
    }

    default void onPlaying() {
        Log.d(TAG, "playing");
    }

    default void onFirstFrame() {
        Log.d(TAG, "first frame");
    }

    default void onVideoRenderingStart() {
        Log.d(TAG, "video rendering start");
    }

    default void onAudioRenderingStart() {
        Log.d(TAG, "audio rendering start");
    }

    default void onPlayTime() {
        Log.d(TAG, "play time");
    }

    default void onVideoResume() {
        Log.d(TAG, "video resume");
    }

    default void onVideoResumed() {
        Log.d(TAG, "video resumed");
    }

    default void onMetadataUpdate() {
        Log.d(TAG, "metadata update");
    }

    default void onNotSeekable() {
        Log.d(TAG, "not seekable");
    }

    default void onBadInterleaving() {
        Log.d(TAG, "bad interleaving");
    }

    default void onSubtitleTimedOut() {
        Log.d(TAG, "subtitle timed out");
    }

    default void onUnsupportedSubtitle() {
        Log.d(TAG, "unsupported subtitle");
    }

    default void onInfoUnknown() {
        Log.d(TAG, "unknown info");
    }

    default void onVideoRotationChanged() {
        Log.d(TAG, "video rotation changed");
    }

    default void onVideoTrackLagging() {
        Log.d(TAG, "video track lagging");
    }
}
