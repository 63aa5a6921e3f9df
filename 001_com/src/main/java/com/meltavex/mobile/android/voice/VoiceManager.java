package com.meltavex.mobile.android.voice;

import android.content.Context;
import android.media.AudioManager;

import com.meltavex.mobile.android.base.RenrenApplication;

/**
 * One voice plays at a time: play() stops the one before. The stream type chooses the speaker
 * (STREAM_MUSIC) or the earpiece (STREAM_VOICE_CALL); refreshPlayback restarts the current voice on
 * the new stream from where it was. Recording goes through RecordThread.
 */
public class VoiceManager {

    private static VoiceManager instance;

    private PlayerThread current;
    private int streamType = AudioManager.STREAM_MUSIC;

    private VoiceManager() {
    }

    public static synchronized VoiceManager getInstance() {
        if (instance == null) {
            instance = new VoiceManager();
        }
        return instance;
    }

    public synchronized void play(String path, PlayerThread.OnPlayerListenner listener) {
        stopPlay();
        current = new PlayerThread(path, listener, streamType, 0);
        current.start();
    }

    public synchronized void stopPlay() {
        if (current != null) {
            current.stopPlay();
            current = null;
        }
    }

    public void stopAllPlay() {
        stopPlay();
    }

    public static void stopPlaying() {
        getInstance().stopPlay();
    }

    public static void stopRecord() {
        RecordThread.getInstance().stopRecord(true);
    }

    public synchronized boolean isPlaying() {
        return current != null && current.isPlaying();
    }

    public boolean isRecording() {
        return RecordThread.getInstance().isRecording();
    }

    /** 0: earpiece (STREAM_VOICE_CALL), 3: speaker (STREAM_MUSIC) */
    public synchronized void setStreamType(int streamType) {
        this.streamType = streamType;
    }

    /** Restarts the playing voice on the current stream type, from its current position. */
    public synchronized void refreshPlayback() {
        if (current == null || !current.isPlaying()) {
            return;
        }
        PlayerThread old = current;
        int position = old.getCurrentPosition();
        old.stopForRestart();
        current = new PlayerThread(old.getPath(), old.getListener(), streamType, position);
        current.start();
    }

    /** Asks for transient audio focus so other players pause while the voice plays. */
    public boolean requestAudioFocus() {
        AudioManager am = (AudioManager) RenrenApplication.getContext().getSystemService(Context.AUDIO_SERVICE);
        return am != null && am.requestAudioFocus(null, streamType,
                AudioManager.AUDIOFOCUS_GAIN_TRANSIENT) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
    }
}
