package com.meltavex.mobile.android.music.ugc;

/**
 * SoundPlayer calls onStatisticEvent(1) when a download starts, and onPlayStart once playback
 * starts.
 */
public interface VoiceStatusStatiticsListener {

    /**
     * 
     * @param eventType 统计事件类型
     */
    public void onStatisticEvent(int eventType);

    public void onPlayStart();
}
