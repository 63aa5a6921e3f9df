package com.baidu.music.player;

import android.content.Context;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;

import com.baidu.music.util.LogUtil;
import com.baidu.util.audiocore.AudioPlayer;

import java.io.IOException;

public class LocalPlayer {

    private static final String TAG = "LocalPlayer";
    /**
     * Within this class mStatus is only read by position, which checks for STOPPED.
     */
    private static final int NOT_STARTED = 0;
    private static final int STOPPED = 1;
    private static final int PLAYING = 2;
    private static final int PAUSED = 3;

    /**
     * Package-private and non-final so LocalPlayerErrorListener can replace it after an error. The
     * replacement has no listeners until the next data-source call registers them, and it does not
     * get the wake mode set in the constructor.
     */
    AudioPlayer mMediaPlayer = new AudioPlayer();
    private Context mContext;
    /**
     * Package-private so the error listener can change these flags directly.
     */
    boolean mIsInitialized = false;
    boolean mHasError = false;
    OnCompletionListener mOnCompletionListener;
    OnPreparedListener mOnPreparedListener;
    OnErrorListener mOnErrorListener;
    private int mStatus = NOT_STARTED;
    /**
     * Forwards completion to the client listener, if any, and leaves mStatus unchanged.
     */
    AudioPlayer.OnCompletionListener mCompletionListener = new AudioPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(AudioPlayer mp) {
            LogUtil.d(TAG, "+++mCompletionListener.onCompletion");

            if (mOnCompletionListener != null) {
                mOnCompletionListener.onCompletion();
            }

        }
    };

    /**
     * Sets PLAYING as soon as preparation finishes, before any start call. It does not set
     * mIsInitialized, so duration still returns -1 after an asynchronous prepare.
     */
    AudioPlayer.OnPreparedListener mPreparedlistener = new AudioPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(AudioPlayer mp) {
            LogUtil.d(TAG, "+++LocalPlayer.onInfo");
            mStatus = PLAYING;
            if (mOnPreparedListener != null) {
                mOnPreparedListener.onPrepared(mp.getDuration());
            }
        }
    };
    /**
     * Receives this instance so it can reset flags and replace mMediaPlayer on error.
     */
    AudioPlayer.OnErrorListener mErrorListener = new LocalPlayerErrorListener(
            this);

    public LocalPlayer(Context context) {
        this.mContext = context;
        // A partial wake lock keeps the CPU running while the screen is off during playback.
        mMediaPlayer.setWakeMode(mContext, PowerManager.PARTIAL_WAKE_LOCK);
    }

    /**
     * Unlike setDataSource, this returns before preparation completes and never sets
     * mIsInitialized to true. Success is signalled only through mPreparedlistener.
     */
    private void setDataSourceAsync(String path) {
        LogUtil.d(TAG, "+++setDataSourceAsync,path:" + path);
        try {
            reset();

            mMediaPlayer.setOnPreparedListener(mPreparedlistener);
            mMediaPlayer.setOnCompletionListener(mCompletionListener);
            mMediaPlayer.setOnErrorListener(mErrorListener);

            if (path.startsWith("content://")) {
                mMediaPlayer.setDataSource(this.mContext, Uri.parse(path));
            } else {
                mMediaPlayer.setDataSource(path);
            }

            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mMediaPlayer.prepareAsync();
        } catch (IOException ex) {
            mIsInitialized = false;
            return;
        } catch (IllegalArgumentException ex) {
            mIsInitialized = false;
            return;
        } catch (IllegalStateException e) {
            e.printStackTrace();
            return;
        }
    }

    public int duration() {
        if (mHasError) {
            return -1;
        }

        // mIsInitialized is true only after a successful synchronous setDataSource.
        if (isInitialized()) {
            return mMediaPlayer.getDuration();
        }

        return -1;
    }

    public int getSessionId() {
        try {
            // The session id needs API level 9, so older platforms get 0, and so does a player in
            // an illegal state.
            if (Build.VERSION.SDK_INT >= 9) {
                return mMediaPlayer.getAudioSessionId();
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        return 0;
    }

    public boolean isInitialized() {
        return mIsInitialized;
    }

    public boolean isPlaying() {

        try {
            return mMediaPlayer.isPlaying();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        return false;
    }

    public void pause() {
        try {
            mMediaPlayer.pause();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        // The status becomes PAUSED even when pause threw.
        mStatus = PAUSED;
    }

    public int position() {
        if (mHasError) {
            return -1;
        }

        // STOPPED returns 0 without asking the player. An IllegalStateException also yields 0,
        // whereas the error flag yields -1.
        if (mStatus == STOPPED) {
            return 0;
        }

        try {
            return mMediaPlayer.getCurrentPosition();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }

        return 0;
    }

    /**
     * These neither catch exceptions nor change mIsInitialized or mStatus.
     */
    public void prepare() {
        if (mMediaPlayer == null)
            return;
        mMediaPlayer.prepare();
    }

    public void prepareAsync() {
        if (mMediaPlayer == null)
            return;
        mMediaPlayer.prepareAsync();
    }

    /**
     * Stops playback and clears the initialized flag. The same AudioPlayer stays in use for later
     * setDataSource calls.
     */
    public void release() {
        stop();
        mIsInitialized = false;
    }

    public void reset() {
        // Both flags are cleared before the player reset, so the error state is dropped even if
        // reset throws.
        mIsInitialized = false;
        mHasError = false;
        try {
            mMediaPlayer.reset();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * Does the same as start.
     */
    public void resume() {

        try {
            mMediaPlayer.start();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        mStatus = PLAYING;
    }

    public int seek(int whereto) {
        if (mHasError) {
            return -1;
        }

        try {
            mMediaPlayer.seekTo(whereto);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }

        // Returns the requested position whether or not seekTo succeeded. Only the error flag
        // gives -1.
        return whereto;
    }

    public void setDataSource(String path) {
        try {
            reset();

            // The prepared listener is cleared because completion is detected when prepare
            // returns. In this path mOnPreparedListener is never called.
            mMediaPlayer.setOnPreparedListener(null);
            mMediaPlayer.setOnCompletionListener(mCompletionListener);
            mMediaPlayer.setOnErrorListener(mErrorListener);

            if (path.startsWith("content://")) {
                mMediaPlayer.setDataSource(this.mContext, Uri.parse(path));

            } else {
                mMediaPlayer.setDataSource(path);
            }
            // set the streaming type for the media player to indicate which stream volume to control
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // Blocks until the source is prepared. Any caught failure returns early with
            // mIsInitialized left false.
            mMediaPlayer.prepare();
        } catch (IOException ex) {
            mIsInitialized = false;
            return;
        } catch (IllegalArgumentException ex) {
            mIsInitialized = false;
            return;
        } catch (IllegalStateException e) {
            e.printStackTrace();
            mIsInitialized = false;
            return;
        }

        mIsInitialized = true;
    }

    public void setOnCompletionListener(
            LocalPlayer.OnCompletionListener listener) {
        mOnCompletionListener = listener;
    }

    public void setOnErrorListener(LocalPlayer.OnErrorListener listener) {
        mOnErrorListener = listener;
    }

    public void setOnPreparedListener(LocalPlayer.OnPreparedListener listener) {
        mOnPreparedListener = listener;
    }

    public void setSessionId(int sessionId) {
        if (mMediaPlayer == null) {
            LogUtil.d(TAG, "the mMediaPlayer is null ,can't set sessionid");
            return;
        }

        // No exception handling: anything the player throws reaches the caller.
        mMediaPlayer.setAudioSessionId(sessionId);
    }

    public void setVolume(float left, float right) {
        mMediaPlayer.setVolume(left, right);
    }

    public void start() {
        try {
            mMediaPlayer.start();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        mStatus = PLAYING;
    }

    public void stop() {
        try {
            // stop is only called when the player is playing, so a paused player is left paused
            // underneath while mStatus still becomes STOPPED, and position then reports 0. Any
            // exception is swallowed silently.
            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.stop();
            }
        } catch (Exception e) {
        }
        mStatus = STOPPED;
    }

    /**
     * Callback that is implemented by the creator of a LocalPlayer in order to know when
     * the player has completed playing a music.
     */

    static public interface OnCompletionListener {
        /**
         * Called when the playback of the file is complete.
         */

        public void onCompletion();
    }

    /**
     * Callback that is invoked when an error occurs <br>
     * while playing the music. This callback allows the implementer of the music player to know
     * when there is an error<br>
     * or an exception during playing the music.
     */
    static public interface OnErrorListener {

        /**
         * Callback that is invoked when an error occurs.
         *
         * @param errorType
         * @param errorCode
         */
        boolean onError(int errorType, int errorCode);

    }

    /**
     * Fired only on the asynchronous path, with the value of the player's getDuration.
     */
    static public interface OnPreparedListener {
        /**
         * Called when the player is prepared.
         *
         * @param duration
         *            of the music file
         */
        public void onPrepared(int duration);
    }

}
