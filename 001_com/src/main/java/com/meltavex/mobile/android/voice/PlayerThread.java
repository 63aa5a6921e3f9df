package com.meltavex.mobile.android.voice;

import android.media.AudioAttributes;
import android.media.MediaPlayer;

/**
 * Plays one voice file with MediaPlayer on its own thread and reports start, progress (every
 * 200 ms while playing) and completion to its listener. A file that cannot be played reports
 * completion right away, so the chat row leaves its playing state.
 */
public class PlayerThread extends Thread {

    public interface OnPlayerListenner {
        void onPlayStart();

        void onPlayProgress();

        void onPlayComplete();
    }

    private static final long PROGRESS_INTERVAL = 200;

    private final String path;
    private final OnPlayerListenner listener;
    private final int streamType;
    private final int startPosition;
    private MediaPlayer player;
    private volatile boolean stopped = false;
    private volatile boolean completed = false;
    /** false when the playback is stopped only to be restarted elsewhere */
    private volatile boolean reportEnd = true;

    public PlayerThread(String path, OnPlayerListenner listener, int streamType, int startPosition) {
        super("voice-player");
        this.path = path;
        this.listener = listener;
        this.streamType = streamType;
        this.startPosition = startPosition;
    }

    @Override
    public void run() {
        MediaPlayer mp = new MediaPlayer();
        synchronized (this) {
            if (stopped) {
                mp.release();
                notifyComplete();
                return;
            }
            player = mp;
        }
        try {
            mp.setAudioAttributes(new AudioAttributes.Builder().setLegacyStreamType(streamType).build());
            mp.setDataSource(path);
            mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer m) {
                    completed = true;
                }
            });
            mp.prepare();
            if (startPosition > 0) {
                mp.seekTo(startPosition);
            }
            mp.start();
            if (listener != null) {
                listener.onPlayStart();
            }
            while (!stopped && !completed && mp.isPlaying()) {
                if (listener != null) {
                    listener.onPlayProgress();
                }
                try {
                    Thread.sleep(PROGRESS_INTERVAL);
                } catch (InterruptedException e) {
                    break;
                }
            }
        } catch (Exception e) {
            android.util.Log.w("PlayerThread", "cannot play " + path, e);
        } finally {
            synchronized (this) {
                player = null;
            }
            mp.release();
            notifyComplete();
        }
    }

    private void notifyComplete() {
        if (listener != null && reportEnd) {
            listener.onPlayComplete();
        }
    }

    /** Position in ms of the running playback, 0 when none. */
    public synchronized int getCurrentPosition() {
        try {
            return player != null ? player.getCurrentPosition() : 0;
        } catch (IllegalStateException e) {
            return 0;
        }
    }

    public String getPath() {
        return path;
    }

    public OnPlayerListenner getListener() {
        return listener;
    }

    public synchronized boolean isPlaying() {
        return !stopped && !completed && isAlive();
    }

    /** Stops without onPlayComplete: the same voice goes on in another PlayerThread. */
    public void stopForRestart() {
        reportEnd = false;
        stopPlay();
    }

    /** Stops the playback; the listener still gets onPlayComplete. */
    public void stopPlay() {
        stopped = true;
        synchronized (this) {
            if (player != null) {
                try {
                    player.stop();
                } catch (IllegalStateException e) {
                    // not started yet: the loop ends on the stopped flag
                }
            }
        }
        interrupt();
    }
}
