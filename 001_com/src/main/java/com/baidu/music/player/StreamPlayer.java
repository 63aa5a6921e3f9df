/*
 * Wraps OnlinePlayer as a playlist-driven streaming player. Public calls such as start, pause,
 * stop, playNext and playPrevious update mPlayerState at once and post a message to PlayerHandler,
 * which later runs the matching *Imp method on the handler's looper. Removing a pending message
 * before sending one collapses repeated requests. Callbacks from OnlinePlayer arrive through the
 * package-private listener adapters, which read and write the fields declared here. A
 * StreamPlayerLog entry, keyed by mLogPlayId, is opened when track info changes and closed on
 * stop, on completion or in the next prepare. Construction registers a connectivity receiver,
 * which release unregisters.
 */
package com.baidu.music.player;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Handler;

import com.baidu.music.log.StreamPlayerLog;
import com.baidu.music.model.Music;
import com.baidu.music.onlinedata.PlayinglistManager;
import com.baidu.music.util.LogUtil;
import com.baidu.utils.TextUtil;

import java.util.ArrayList;
import java.util.List;

public class StreamPlayer {

    private static final String TAG = "StreamPlayer";

    /**
     * Message codes for mHandler. PlayerHandler matches these same values as literals, so a change
     * here must also be made there.
     */
    private static final int MSG_PLAY_PREVIOUS = 1;
    private static final int MSG_PLAY_NEXT = 2;
    private static final int MSG_STOP_PLAY = 10;
    private static final int MSG_INIT = 11;
    private static final int MSG_PLAY = 12;
    private static final int MSG_PAUSE = 13;

    // 自动续传下载的方式
    private int isResumeDownloadType = 1;
    /** 播放完成时的状态值（mPlayerState） */
    public static final int PLAYSTATE_COMPLETE = 4;

    /**
     * The resume-download type stored by setAutoResumeDownload defaults to 1, the value of
     * AUTO_RESUME_DOWNLOAD.
     */
    public static int AUTO_RESUME_DOWNLOAD = 1;
    public static int AUTO_RESUME_DOWNLOAD_WIFI = 2;
    public static int AUTO_RESUME_DOWNLOAD_NETWORK = 3;
    public static int AUTO_RESUME_DOWNLOAD_NONE = 4;

    // 0 初始, 1 播放, 2 暂停, 3 停止, 4 播放完成
    int mPlayerState = 0;

    // 高品质码率下限
    private static final int HD_BITRATE = 192;

    StreamPlayerLog mLogController;
    /**
     * A value of -1 means no log entry is open. prepare closes and sends the previous entry only
     * when the id differs from -1.
     */
    long mLogPlayId = -1;

    /**
     * pauseImp sets these two fields. start consumes them to add the paused duration to the log,
     * and prepare clears them back to false and -1.
     */
    private boolean mLogIsPause = false;
    private long mLogPauseTime = -1;

    /**
     * Created lazily by getInstance. The constructors are public, so other instances can exist
     * alongside it.
     */
    private static StreamPlayer mInstance;

    private OnlinePlayer mMediaPlayer;

    /**
     * Last known position. position() returns this cached value when the player throws
     * IllegalStateException.
     */
    private int mCurrentPosition = 0;

    private boolean mIsFileExist = false;

    /**
     * Index into mCurrentList. playNextImp and playPreviousImp change it before playCurrent checks
     * bounds, and playCurrent plays nothing when the index is out of range.
     */
    public int mCurrentIndex = 0;

    private String mBitrate;

    /**
     * Created once in the constructor and never reassigned here. setPlayList and addPlayList lock
     * on it and change its contents in place.
     */
    public List<Music> mCurrentList;

    /**
     * Assigned by playCurrent, setPlayList and MediaPlayInfoChangedListener. The getMusicTitle,
     * getMusicArtist and getMusicAlbum getters read it and return null while it is null.
     */
    Music mCurrentMusic;

    private Context mContext;

    long mMusicId;

    private boolean mIsHD;

    /**
     * These fields are package-private so the adapter classes can read them. Where an adapter
     * checks for null, an unset listener means that event is dropped.
     */
    PlayinglistManager.OnPlayListListener mPlayListListener;
    StreamPlayer.OnCompletionListener mCompletionListener;
    StreamPlayer.OnPreparedListener mPreparedListener;
    StreamPlayer.OnSeekCompleteListener mSeekCompleteListener;
    StreamPlayer.OnBlockListener mOnBlockListener;
    StreamPlayer.OnBufferingUpdateListener mBufferingUpdateListener;
    StreamPlayer.OnStartPlayListener mStartPlayListener;
    StreamPlayer.OnShowLinkListener mShowLinkListener;

    boolean isStopDownloadWhenPause = false;

    /**
     * Default chain: onStartPlay() calls onStartPlay(null), which calls OnStartPlay(true). An
     * implementer can override any single level and still receive calls made at a higher level.
     */
    public static interface OnStartPlayListener {
        default void onStartPlay() {
            onStartPlay((Music) null);
        }

        /** 带曲目信息的开始播放回调 */
        default void onStartPlay(Music music) {
            OnStartPlay(true);
        }

        /** 开始播放是否成功 */
        default void OnStartPlay(boolean isSuccess) {
        }
    }

    public static interface OnPreparedListener {
        void onPrepared();
    }

    /**
     * Default chain from the widest form down: the four-argument form calls onCompletion(player),
     * which calls onCompletion(PLAYSTATE_COMPLETE), which calls the empty onCompletion().
     */
    public static interface OnCompletionListener {
        default void onCompletion() {
        }

        /** 播放结束时的播放状态 */
        default void onCompletion(int playState) {
            onCompletion();
        }

        default void onCompletion(StreamPlayer player) {
            onCompletion(PLAYSTATE_COMPLETE);
        }

        default void onCompletion(StreamPlayer player, boolean success, boolean cancelled, boolean nextMode) {
            onCompletion(player);
        }
    }

    /**
     * onSeekComplete forwards to onSeekCompleted. OnSeekComplete(boolean, int) stands apart and
     * does nothing by default.
     */
    public static interface OnSeekCompleteListener {
        default void onSeekCompleted() {
        }

        default void onSeekComplete() {
            onSeekCompleted();
        }

        /** 定位结束：是否成功及定位后的位置 */
        default void OnSeekComplete(boolean isSuccess, int position) {
        }
    }

    public static interface OnErrorListener {
        boolean onError(int what, Object extra);

        /**
         * Convenience form that passes null as the extra argument to the two-argument onError.
         */
        default boolean onError(int what) {
            return onError(what, null);
        }
    }

    /**
     * onBlockStart runs onBlocked, which runs OnBlock. onBlockEnd is a separate empty default.
     */
    public static interface OnBlockListener {
        default void onBlockStart() {
            onBlocked();
        }

        default void onBlockEnd() {
        }

        /** 播放卡顿 */
        default void onBlocked() {
            OnBlock();
        }

        default void OnBlock() {
        }
    }

    public static interface OnBufferingUpdateListener {
        void onBufferingUpdate(int percent);

        void onBufferingEnd();
    }

    public static interface OnShowLinkListener {
        void onIsShowLink(boolean isShowLink, String introUrl);

        void onGetShowLink(String showLink, String show_link_title);
    }

    public static interface OnPlayStateChangedListener {
        /** 播放器状态变化，由实现者读取当前状态 */
        default void onPlayStateChanged() {
        }

        void onPause();

        void onPlay();

        void onStop();
    }

    public static interface OnPlayInfoChangedListener {
        void onPlayInfoChanged(Music music);
    }

    /**
     * Registered in the constructor. release sets it to null, so a second release skips
     * unregisterReceiver.
     */
    private BroadcastReceiver mNetworkListener = new NetworkListener(this);

    /**
     * Field initializers run before the constructor body, so this handler exists when the
     * constructor passes its looper to OnlinePlayer.
     */
    private Handler mHandler = new PlayerHandler(this);

    /**
     * Each adapter keeps a reference to this player. The constructor registers all of them on
     * mMediaPlayer.
     */
    private OnCompletionListener mMediaCompletionListner = new MediaCompletionListener(this);

    private OnPreparedListener mMediaPreparedListener = new MediaPreparedListener(this);

    private OnErrorListener mMediaErrorListener = new MediaErrorListener(this);

    private OnSeekCompleteListener mMediaSeekCompleteListener = new MediaSeekCompleteListener(this);

    private OnBufferingUpdateListener mMediaBufferUpdateListener = new MediaBufferingListener(this);

    private OnStartPlayListener mMediaStartPlayListener = new MediaStartPlayListener(this);

    private OnShowLinkListener mMediaShowLinkListener = new MediaShowLinkListener(this);

    private OnPlayStateChangedListener mMediaPlayStateChangedListener = new MediaPlayStateChangedListener(this);

    private OnBlockListener mMediaOnBlockListener = new MediaBlockListener(this);

    private OnPlayInfoChangedListener mMediaPlayInfoChangedListener = new MediaPlayInfoChangedListener(this);

    /**
     * 播放器初始化
     */
    public StreamPlayer(Context context) {
        // Delegates with flag 3.
        this(context, 3);
    }

    /**
     * 播放器初始化
     *
     */
    public StreamPlayer(Context context, int flag) {
        this.mContext = context;
        mLogController = StreamPlayerLog.createInstance(mContext);
        mCurrentList = new ArrayList<Music>();
        // The player receives mHandler's looper, so it gets the looper of the constructing thread.
        mMediaPlayer = new OnlinePlayer(context, mHandler.getLooper());
        mMediaPlayer.setOnPreparedListener(mMediaPreparedListener);
        mMediaPlayer.setOnCompletionListener(mMediaCompletionListner);
        mMediaPlayer.setOnSeekCompleteListener(mMediaSeekCompleteListener);
        mMediaPlayer.setOnErrorListener(mMediaErrorListener);
        mMediaPlayer.setOnBufferingUpdateListener(mMediaBufferUpdateListener);
        mMediaPlayer.setOnSeekCompleteListener(mMediaSeekCompleteListener);
        mMediaPlayer.setOnStartPlayListener(mMediaStartPlayListener);
        mMediaPlayer.setOnPlayStateChangedListener(mMediaPlayStateChangedListener);
        mMediaPlayer.setOnBlockListener(mMediaOnBlockListener);
        mMediaPlayer.setOnShowLinkListener(mMediaShowLinkListener);
        mMediaPlayer.setPlayInfoChangedListener(mMediaPlayInfoChangedListener);
        registerNetworkListener();
    }

    /**
     * The context is used only on the first call. Later calls return the existing instance,
     * whatever context they pass.
     */
    public static StreamPlayer getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new StreamPlayer(context);
        }
        return mInstance;
    }

    /**
     * Returns 0 while there is no player.
     */
    public int duration() {
        if (mMediaPlayer != null) {
            return mMediaPlayer.getDuration();
        }
        return 0;
    }

    public int getLoadingProgress() {
        if (mMediaPlayer != null) {
            return mMediaPlayer.getLoadingProgress();
        }
        return 0;
    }

    public String getMusicAlbum() {
        if (mCurrentMusic != null) {
            return mCurrentMusic.mAlbumTitle;
        }
        return null;
    }

    public String getMusicArtist() {
        if (mCurrentMusic != null) {
            return mCurrentMusic.mArtist;
        }
        return null;
    }

    /**
     * Parses the player's id string. Any exception, including a NumberFormatException from a null
     * or non-numeric id, yields 0.
     */
    public long getMusicId() {
        try {
            if (mMediaPlayer != null) {
                return Long.parseLong(mMediaPlayer.getMusicId());
            }
        } catch (Exception e) {
            // ignore
        }
        return 0;

    }

    public String getMusicTitle() {
        if (mCurrentMusic != null) {
            return mCurrentMusic.mTitle;
        }
        return null;
    }

    public int getPlayerState() {
        return mPlayerState;
    }

    /** 底层播放器的状态（OnlinePlayer.STATUS_*），无播放器时为 STATUS_UNINITED */
    int getMediaStatus() {
        return mMediaPlayer != null ? mMediaPlayer.mStatus : OnlinePlayer.STATUS_UNINITED;
    }

    /**
     * Guards the call by platform level 9. Returns 0 below that level or when the player throws
     * IllegalStateException.
     */
    public int getSessionId() {
        try {
            if (Build.VERSION.SDK_INT >= 9) {
                return mMediaPlayer.getAudioSessionId();
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        return 0;
    }

    public String getShowLink() {
        if (mMediaPlayer != null) {
            return mMediaPlayer.getShowLink();
        }
        return null;
    }

    public int getmCurrentIndex() {
        return mCurrentIndex;
    }

    public boolean isAdPlaying() {
        if (mMediaPlayer != null) {
            return mMediaPlayer.isAdPlaying();
        }
        return false;
    }

    public boolean isMusicCacheExit() {
        return mIsFileExist;
    }

    public boolean isPlaying() {
        if (mMediaPlayer != null) {
            return mMediaPlayer.isPlaying();
        }
        return false;
    }

    public boolean isPrepared() {
        if (mMediaPlayer != null) {
            return mMediaPlayer.isPrepared();
        }
        return false;
    }

    public boolean isThirdLink() {
        if (mMediaPlayer != null) {
            return mMediaPlayer.isThirdLink();
        }
        return false;
    }

    /**
     * Runs on the handler's looper. It records the pause moment so that a later start can add the
     * paused time to the log.
     */
    final void pauseImp() {
        try {
            mMediaPlayer.pause();
            mLogIsPause = true;
            mLogPauseTime = System.currentTimeMillis();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * Removing a queued MSG_PLAY before posting the pause means that a start which has not yet run
     * is dropped, so the pause is the request that takes effect.
     */
    public void pause() {
        LogUtil.d(TAG, "pause ");
        mPlayerState = 2;
        mHandler.removeMessages(MSG_PLAY);
        mHandler.sendEmptyMessage(MSG_PAUSE);
    }

    /**
     * Goes through the private prepare, so the track is requested at bitrate "128".
     */
    public void play(long musicId) {
        prepare(musicId);
    }

    /**
     * indexOf compares by equals. A track not in the list gives -1, and the method returns without
     * playing.
     */
    public void play(Music music) {
        int position = mCurrentList.indexOf(music);
        if (position < 0 || position >= mCurrentList.size()) {
            return;
        }
        mCurrentIndex = position;
        playCurrent();
    }

    /**
     * Plays nothing when the index falls outside the list. Otherwise it resets the player before
     * preparing the track. An invalid id, or a non-numeric mId whose NumberFormatException is an
     * IllegalArgumentException, posts playNext. For example, a bad track at index 2 leads to index
     * 3 being tried.
     */
    public void playCurrent() {
        LogUtil.d(TAG, "playCurrent..." + mCurrentIndex);
        if (mMediaPlayer == null || mCurrentList == null || mCurrentList.size() <= mCurrentIndex
                || mCurrentIndex < 0) {
            return;
        }

        mCurrentMusic = mCurrentList.get(mCurrentIndex);

        mMediaPlayer.reset();

        try {
            prepare(mCurrentMusic);
        } catch (IllegalArgumentException e) {
            playNext();
        }
    }

    /**
     * Only checks the index and posts the message; playNextImp increments the index later. With 5
     * tracks and index 4 it returns true, the index becomes 5, and playCurrent then returns
     * without playing.
     */
    public boolean playNext() {
        if (mCurrentIndex < mCurrentList.size()) {
            // Two calls made before the handler runs advance only one track, because the earlier
            // pending message is removed.
            mHandler.removeMessages(MSG_PLAY_NEXT);
            mHandler.sendEmptyMessage(MSG_PLAY_NEXT);
            return true;
        }
        return false;
    }

    public void playNextImp() {
        mCurrentIndex++;
        playCurrent();
    }

    /**
     * Returns true only while the index is above 0, so calls through this method never post a move
     * below index 0.
     */
    public boolean playPrevious() {
        if (mCurrentIndex > 0) {
            mHandler.removeMessages(MSG_PLAY_PREVIOUS);
            mHandler.sendEmptyMessage(MSG_PLAY_PREVIOUS);
            return true;
        }
        return false;
    }

    public void playPreviousImp() {
        mCurrentIndex--;
        playCurrent();
    }

    /**
     * Caches the position on success, so after an IllegalStateException it returns the last value
     * it got or the last value seek stored.
     */
    public int position() {
        try {
            mCurrentPosition = mMediaPlayer.getCurrentPosition();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        return mCurrentPosition;
    }

    /**
     * Rejects an invalid id and an empty bitrate. Only "flac" skips the numeric parse; any other
     * non-numeric bitrate makes Integer.valueOf throw NumberFormatException. It closes the
     * previous log entry, clears the pause bookkeeping, resets state, points the player at the new
     * source, and then start() queues playback.
     */
    public void prepare(long musicId, String bitrate) {
        LogUtil.d(TAG, "play music id = " + musicId + " bitrate = " + bitrate);

        if (!Music.isValidId(musicId) || TextUtil.isEmpty(bitrate)) {
            throw new IllegalArgumentException("the song id or the bitrate is invalid");
        }

        // For example, "2000" gives 2000, which is at least 192, so mIsHD is set; "128" leaves
        // mIsHD as it was.
        if ((!bitrate.equals("flac") && (Integer.valueOf(bitrate) >= HD_BITRATE))) {
            mIsHD = true;
        }

        if (mLogPlayId != -1) {
            mLogController.endPlayAction(mLogPlayId);
            mLogController.sendPlayLog(mLogPlayId);
        }

        mLogIsPause = false;
        mLogPauseTime = -1;

        // A stop that is still queued is run now, synchronously, so that it cannot run later and
        // stop the new track.
        if (mHandler.hasMessages(MSG_STOP_PLAY)) {
            mHandler.removeMessages(MSG_STOP_PLAY);
            stopImp();
        }

        // Must run before the new id is stored, because resetState sets mMusicId to 0.
        resetState();

        mMusicId = musicId;
        mBitrate = bitrate;

        LogUtil.d(TAG, "mMusicId 1: " + mMusicId);

        mMediaPlayer.setDataSource(String.valueOf(mMusicId), mBitrate);

        start();
    }

    /**
     * Long.parseLong throws NumberFormatException, an IllegalArgumentException, on a non-numeric
     * mId, which playCurrent catches like an invalid id.
     */
    public void prepare(Music music) {
        long id = Long.parseLong(music.mId);
        if (!Music.isValidId(id)) {
            throw new IllegalArgumentException("the invalid song id");
        }
        prepare(id);
    }

    /**
     * Uses the default bitrate "128", which is below HD_BITRATE.
     */
    private void prepare(long musicId) {
        if (!Music.isValidId(musicId)) {
            throw new IllegalArgumentException("the invalid song id");
        }
        prepare(musicId, "128");
    }

    /**
     * "flac" is the one bitrate that prepare accepts without parsing it as a number.
     */
    public void prepareLossless(long musicId) {
        if (!Music.isValidId(musicId)) {
            throw new IllegalArgumentException("the invalid song id");
        }
        prepare(musicId, "flac");
    }

    /**
     * Passes "2000", which parses as a number at least HD_BITRATE, so mIsHD is set.
     */
    public void prepareLossloessExp(long musicId) {
        if (!Music.isValidId(musicId)) {
            throw new IllegalArgumentException("the invalid song id");
        }
        prepare(musicId, "2000");
    }

    private void registerNetworkListener() {
        IntentFilter f = new IntentFilter();
        f.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        mContext.registerReceiver(mNetworkListener, new IntentFilter(f));
    }

    /**
     * Resets the cached state and unregisters the connectivity receiver once. After the first call
     * the field is null.
     */
    public void release() {
        LogUtil.d(TAG, "release");

        resetState();
        if (mNetworkListener != null) {
            mContext.unregisterReceiver(mNetworkListener);
            mNetworkListener = null;
        }

    }

    /**
     * 重置播放器内部参数
     */
    private void resetState() {
        LogUtil.d(TAG, "resetState=== ");
        mCurrentPosition = 0;
        mMusicId = 0;
        mIsFileExist = false;
        mPlayerState = 0;

        LogUtil.d(TAG, "mMusicId 2: " + mMusicId);
    }

    /**
     * 重置播放器
     */
    public void reset() {
        // An IllegalStateException from the player's reset is printed and ignored, and the local
        // state is still reset.
        LogUtil.d(TAG, "reset()");
        if (mMediaPlayer != null) {
            try {
                mMediaPlayer.reset();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
        resetState();
    }

    public void resetAdPolicy() {
        if (mMediaPlayer != null) {
            mMediaPlayer.resetAdPolicy();
        }
    }

    /**
     * Keeps a paused state (2) and sets any other state to 1. The cached position changes only if
     * seekTo did not throw, and the requested msec is returned either way.
     */
    public int seek(int msec) {
        LogUtil.d(TAG, " seek position = " + msec);
        try {
            if (mPlayerState != 2) {
                mPlayerState = 1;
            }
            mMediaPlayer.seekTo(msec);
            mCurrentPosition = msec;
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        return msec;
    }

    public void setAutoResumeDownload(int autoResumeDownload) {
        this.isResumeDownloadType = autoResumeDownload;
    }

    public void setOnBlockListener(OnBlockListener onBlockListener) {
        this.mOnBlockListener = onBlockListener;
    }

    public void setOnBufferingUpdateListener(
            OnBufferingUpdateListener bufferingUpdateListener) {
        this.mBufferingUpdateListener = bufferingUpdateListener;
    }

    public void setOnCompletionListener(OnCompletionListener completionListener) {
        this.mCompletionListener = completionListener;
    }

    public void setOnPreparedListener(OnPreparedListener preparedListener) {
        this.mPreparedListener = preparedListener;
    }

    public void setOnSeekCompleteListener(
            OnSeekCompleteListener seekCompleteListener) {
        this.mSeekCompleteListener = seekCompleteListener;
    }

    public void setOnShowLinkListener(OnShowLinkListener showLinkListener) {
        this.mShowLinkListener = showLinkListener;
    }

    public void setOnStartPlayListener(
            OnStartPlayListener startPlayListener) {
        this.mStartPlayListener = startPlayListener;
    }

    /**
     * A null or empty list is ignored and the old list stays. Otherwise the contents are replaced
     * in place, so the lock object stays the same; the index goes to 0, the first track becomes
     * current, listeners are told and the ad policy is reset. Playback is not started.
     */
    public void setPlayList(List<Music> musiclist) {
        synchronized (mCurrentList) {
            if (musiclist == null || musiclist.isEmpty()) {
                return;
            }
            LogUtil.d(TAG, "setPlayList..." + musiclist.size());
            mCurrentList.clear();
            mCurrentList.addAll(musiclist);
            mCurrentIndex = 0;
            mCurrentMusic = mCurrentList.get(mCurrentIndex);
            if (mPlayListListener != null) {
                mPlayListListener.onPlayListChanged();
            }

            resetAdPolicy();
        }
    }

    /**
     * Appends without changing the index or the current track. A null or empty list is ignored.
     */
    public void addPlayList(List<Music> musiclist) {
        synchronized (mCurrentList) {
            if (musiclist == null || musiclist.isEmpty()) {
                return;
            }
            LogUtil.d(TAG, "addPlaylist..." + musiclist.size());
            mCurrentList.addAll(musiclist);
            if (mPlayListListener != null) {
                mPlayListListener.onPlayListChanged();
            }
        }
    }

    public void setPlaylistListener(PlayinglistManager.OnPlayListListener listener) {
        this.mPlayListListener = listener;
    }

    public void setSessionId(int sessionId) {
        if (mMediaPlayer == null) {
            LogUtil.d(TAG, "the mMediaPlayer is null ,can't set sessionid");
            return;
        }
        mMediaPlayer.setAudioSessionId(sessionId);
    }

    public void setVolume(float leftVolume, float rightVolume) {
        try {
            mMediaPlayer.setVolume(leftVolume, rightVolume);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    public void setmCurrentIndex(int currentIndex) {
        this.mCurrentIndex = currentIndex;
    }

    /**
     * True when the index is within the last three positions. For example, with 10 tracks any
     * index from 7 up returns true, and with an empty list (size 0, bound -3) it returns true.
     */
    public boolean shouldLoadMore() {
        if (mCurrentIndex >= mCurrentList.size() - 3) {
            return true;
        }
        return false;
    }

    /**
     * If pauseImp logged a pause, the elapsed milliseconds are added to the log; for example,
     * starting 5000 ms after the pause adds 5000. The pending play is then collapsed and the state
     * set to 1 before the handler runs.
     */
    public void start() {
        if (mLogIsPause && mLogPauseTime > 0) {
            mLogController.addPauseTime(mLogPlayId, System.currentTimeMillis()
                    - mLogPauseTime);
            mLogIsPause = false;
            mLogPauseTime = -1;
        }
        mHandler.removeMessages(MSG_PLAY);
        mHandler.sendEmptyMessage(MSG_PLAY);
        mPlayerState = 1;
        LogUtil.d(TAG, "++++start,mPlayLogId;" + mLogPlayId);
    }

    final void startImp() {
        try {
            mMediaPlayer.start();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * The log entry is closed and sent at once. Earlier stop messages are not removed, and once
     * stopImp runs, resetState turns the state from 3 into 0.
     */
    public void stop() {
        LogUtil.d(TAG, "stop");
        mPlayerState = 3;
        mHandler.sendEmptyMessage(MSG_STOP_PLAY);
        mLogController.endPlayAction(mLogPlayId);
        mLogController.sendPlayLog(mLogPlayId);
    }

    /**
     * resetState runs even when stop throws IllegalStateException.
     */
    final void stopImp() {
        try {
            mMediaPlayer.stop();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        resetState();
    }

}
