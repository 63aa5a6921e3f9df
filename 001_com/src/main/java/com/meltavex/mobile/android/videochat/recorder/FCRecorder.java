package com.meltavex.mobile.android.videochat.recorder;

import com.meltavex.filter.gpuimage.util.DyStickerConfig;

/**
 * 录制直播流的基本接口
 */
public interface FCRecorder {
    // start recording
    void start(String url);

    // stop recording
    void stop();

    // is recording or not
    boolean isRecording();

    void switchCamera();

    /**
     * Takes one of the fixed pitch presets; FCSoundFilterType.NONE carries a pitch of 0.
     */
    void setSoundFilter(FCSoundFilterType type);

    void setVideoFilter(FCVideoFilterType type);

    void setAudioEnabled(boolean audioEnabled);

    void setStickerConfig(DyStickerConfig config);

    void setCallback(FCRecorderCallback callback);

    default void setSoundFilterType(FCSoundFilterType type) {
        setSoundFilter(type);
    }

    default void setVideoFilterType(FCVideoFilterType type) {
        setVideoFilter(type);
    }

    /**
     * key is the sticker's download address; its cached, unzipped config is applied. An empty key
     * or a sticker not downloaded yet clears the sticker.
     */
    default void setDynamicSticker(String key) {
        if (android.text.TextUtils.isEmpty(key)) {
            setStickerConfig(null);
            return;
        }
        setStickerConfig(com.meltavex.mobile.android.videochat.dysticker.DyStickerUtil.parseConfig(
                com.meltavex.mobile.android.videochat.dysticker.DyStickerUtil.resolveCachePath(
                        com.meltavex.mobile.android.videochat.dysticker.DyStickerUtil.toMd5Key(key))));
    }

    /**
     * onPause, onResume and onDestroy are named after the Android lifecycle callbacks.
     */
    void onPause();

    void onResume();

    /** Active records with the camera running; inactive pauses it (as onPause / onResume). */
    default void setActive(boolean active) {
        if (active) {
            onResume();
        } else {
            onPause();
        }
    }

    void onDestroy();
}
