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

    /** A listener that counts plays itself takes each counted play here. */
    default void onVoicePlayed(int time) {
    }

    /** The view a listener's audio views sit in, if it has one. */
    default android.view.ViewGroup getContainerView() {
        return null;
    }

    /** A click on a voice, for listeners that log it. */
    default void onVoiceClicked() {
    }
}
