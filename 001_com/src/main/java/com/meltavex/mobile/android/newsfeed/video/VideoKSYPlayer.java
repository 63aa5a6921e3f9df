/*
 * A process-wide singleton that implements VideoPlayer and listens to both SurfaceHolder and
 * IMediaPlayer callbacks. It forwards prepared, completion and error events to a single
 * VideoPlayerCallback as codes 0, 2 and 5. It also tracks which feed list row holds the current
 * video: savePosition maps a source id to a row, setSourceId picks the current id, and the scroll
 * methods drop the singleton once that row leaves the visible range. A flag set around a list's
 * auto-play check marks plays that check started.
 */
package com.meltavex.mobile.android.newsfeed.video;

import android.app.Activity;
import android.media.AudioManager;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.tencent.ijk.media.player.IMediaPlayer;

public class VideoKSYPlayer implements VideoPlayer, SurfaceHolder.Callback,
                IMediaPlayer.OnPreparedListener, IMediaPlayer.OnBufferingUpdateListener, 
                IMediaPlayer.OnInfoListener, IMediaPlayer.OnVideoSizeChangedListener,
                IMediaPlayer.OnCompletionListener, IMediaPlayer.OnErrorListener{

    private static final String TAG = "VideoKSYPlayer";
    /**
     * volatile so that the double-checked locking in getInstance publishes a fully built player.
     */
    private static volatile VideoKSYPlayer instance;
    private Activity activity;
    private VideoPlayerCallback callback;
    private SurfaceHolder surfaceHolder;
    /**
     * Holds the list row of each source id that savePosition has stored.
     */
    private SparseLong<Integer> positionMap = new SparseLong<Integer>();
    private long sourceId = -1;
    private String dataSourceUrl = "";

    /**
     * Makes the hardware volume keys adjust the music stream while this activity is in front.
     */
    private VideoKSYPlayer(BaseActivity activity) {
        super();
        this.activity = activity;
        this.activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
    }

    /** Same as getInstance. */
    public static VideoKSYPlayer getPlayer(BaseActivity activity) {
        return getInstance(activity);
    }

    /**
     * Locks only while the field is null. The activity is used only on first creation; later calls
     * return the existing player, even for another activity.
     */
    public static final VideoKSYPlayer getInstance(BaseActivity activity) {
        if (instance == null) {
            synchronized (VideoKSYPlayer.class) {
                if (instance == null) {
                    instance = new VideoKSYPlayer(activity);
                }
            }
        }
        return instance;
    }

    /**
     * Events are dropped when no callback is set.
     */
    private void dispatchCallback(int what, Object... args) {
        if (callback != null)
            callback.onPlayerEvent(what, args);
    }

    @Override
    public void setCallback(VideoPlayerCallback callback) {
        this.callback = callback;
    }

    /**
     * Subtracts the header rows (clamped at 0) to get the first visible data row. Example: first
     * visible 5 with 2 headers and 4 visible rows gives rows 3 to 6; a saved row of 7 is outside
     * that range, so the singleton is released and its entry removed. It returns early when the
     * current id has no saved row.
     */
    public void onVisibleItemsChanged(int firstVisibleItem, int visibleItemCount, int headerViewsCount) {
        firstVisibleItem -= headerViewsCount;
        if (firstVisibleItem < 0) {
            firstVisibleItem = 0;
        }
        Integer currentSelectedItem = positionMap.get(sourceId);
        if (currentSelectedItem == null) {
            return;
        }
        if (currentSelectedItem < firstVisibleItem || currentSelectedItem > firstVisibleItem + visibleItemCount - 1) {
            releaseInstance();
            // 从map中移除已经不显示的项
            positionMap.delete(sourceId);
        }
    }

    /** Same as onVisibleItemsChanged. */
    public void onListScroll(int firstVisibleItem, int visibleItemCount, int headerViewsCount) {
        onVisibleItemsChanged(firstVisibleItem, visibleItemCount, headerViewsCount);
    }

    /** Same as onVisibleItemsChanged. */
    public void updatePlayRange(int firstVisibleItem, int visibleItemCount, int headerViewsCount) {
        onVisibleItemsChanged(firstVisibleItem, visibleItemCount, headerViewsCount);
    }

    /**
     * Set while a list's auto-play check taps a row's play button for the user, so the play that
     * starts then is known to be an automatic one.
     */
    private boolean autoPlay;

    public void beginAutoPlay() {
        autoPlay = true;
    }

    public void endAutoPlay() {
        autoPlay = false;
    }

    /** Same as beginAutoPlay (the profile list's name). */
    public void beginManualPlay() {
        beginAutoPlay();
    }

    /** Same as endAutoPlay (the profile list's name). */
    public void endManualPlay() {
        endAutoPlay();
    }

    /** Whether the play being started was started by a list's auto-play check. */
    public boolean isAutoPlay() {
        return autoPlay;
    }

    /**
     * Only clears the static reference: the next getInstance builds a new player, and callers that
     * still hold this object keep using it.
     */
    public void releaseInstance() {
        instance = null;
    }

    /**
     * Ids of 0 or below are not stored.
     */
    public void savePosition(final long ugcId, final int position) {
        if (ugcId > 0) {
            positionMap.insert(ugcId, position);
        }
    }

    public void setSourceId(long sourceId) {
        this.sourceId = sourceId;
    }
    
    /**
     * Registers this player for the surface's lifecycle, which keeps surfaceHolder current, and
     * keeps the screen on while the surface view is shown.
     */
    public void bindSurfaceView(SurfaceView surfaceView) {
        SurfaceHolder surfaceHolder = surfaceView.getHolder();
        surfaceHolder.addCallback(this);
        surfaceView.setKeepScreenOn(true);
    }

    public void setPlayUrl(String playUrl) {
        this.dataSourceUrl = playUrl;
    }

    @Override
    public void onBufferingUpdate(IMediaPlayer iMediaPlayer, int percent) {
        Log.v(TAG, "onBufferingUpdate: percent = " + percent);

    }

    @Override
    public void onVideoSizeChanged(IMediaPlayer iMediaPlayer, int width, int height, int sar_num, int sar_den, String isHardwaredecode) {

    }

    /**
     * Reported to the callback as code 2.
     */
    @Override
    public void onCompletion(IMediaPlayer iMediaPlayer) {
        Log.d(TAG, "onCompletion");
        dispatchCallback(2);
    }

    /**
     * Logs both values and reports code 5 to the callback.
     */
    @Override
    public boolean onError(IMediaPlayer iMediaPlayer, int what, int extra) {
        Log.i(TAG, String.format("onError: what = %d extra = %d", what, extra));
        dispatchCallback(5);
        return false;
    }

    @Override
    public boolean onInfo(IMediaPlayer iMediaPlayer, int what, int extra) {
        Log.i(TAG, String.format("onInfo: what = %d extra = %d", what, extra));
        return false;
    }

    /**
     * Logs the source, duration and video size, then reports code 0.
     */
    @Override
    public void onPrepared(IMediaPlayer iMediaPlayer) {
        Log.d(TAG, "onPrepared playUrl = " + iMediaPlayer.getDataSource());
        Log.d(TAG, "onPrepared duration = " + iMediaPlayer.getDuration() + " ms");
        Log.d(TAG, "onPrepared videoWidth = " + iMediaPlayer.getVideoWidth());
        Log.d(TAG, "onPrepared videoHeight = " + iMediaPlayer.getVideoHeight());
        dispatchCallback(0);
    }

    @Override
    public void pause() {
        Log.d(TAG, "pause");
    }

    @Override
    public void release() {
        Log.d(TAG, "release");
    
     }

    public void reset() {
    
     }

    @Override
    public void start() {
        Log.d(TAG, "start");
    
     }

    @Override
    public void stop() {
        Log.d(TAG, "stop");
    
     }

    /**
     * surfaceHolder follows the surface: it is set on create and change and set to null on
     * destroy, so check it before use.
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        Log.d(TAG, "surfaceChanged");
        surfaceHolder = holder;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        Log.d(TAG, "surfaceCreated");
        surfaceHolder = holder;

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        Log.d(TAG, "surfaceDestroyed");
        surfaceHolder = null;
    }

    @Override
    public boolean isPlaying() {
        return false;
    
     }

}
