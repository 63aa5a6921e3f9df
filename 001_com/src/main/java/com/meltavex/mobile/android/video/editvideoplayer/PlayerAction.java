package com.meltavex.mobile.android.video.editvideoplayer;

/**
 * 短视频编辑页播放器的控制动作。
 * 两种播放器都有视频的停止/继续/暂停和音频开始；其余是各自按需实现的钩子。
 */
public interface PlayerAction {

    void stopVideo();

    void resumeVideo();

    void pauseVideo();

    void startAudio();

    default void startVideo() {
    }

    default void prepareVideo() {
    }

    default void prepareAudio() {
    }

    default void pauseAudio() {
    }

    default void resumeAudio() {
    }

    default void stopAudio() {
    }

    default void stopDecoding() {
    }

    default void destroy() {
    }

    default void startPlayback() {
    }

    default void release() {
    }

    default void onStart() {
    }

    default void onStop() {
    }

    default void onPaused() {
    }

    default void onResumed() {
    }

    default void onSeekStart() {
    }

    default void onSeekEnd() {
    }
}
