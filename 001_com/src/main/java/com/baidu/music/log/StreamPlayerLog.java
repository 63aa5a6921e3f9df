/*
 * Turns one playback at a time into a cached statistics URL. beginPlayAction wraps a Music in a
 * new PlayAction, starts its connect timer and returns its id; the connect, play, pause and
 * total-time calls and endPlay act only when given that id. endPlayAction builds the URL, caches
 * it by id (up to ten entries) and clears the current action. sendPlayLog later sends a cached URL
 * and removes it.
 */
package com.baidu.music.log;

import android.content.Context;

import com.baidu.music.model.Music;
import com.baidu.music.util.LogUtil;
import com.baidu.utils.TextUtil;

import java.util.HashMap;

/**
 * 在线播放接口和听音乐时长统计
 */
public class StreamPlayerLog {

    /**
     * 记录每个PlayAction的日志 url
     */
    private HashMap<Long, String> mPlayActionUrls;

    /**
     * 12 × 100000 = 1,200,000 ms, which is 20 minutes.
     */
    public static final long MAX_PLAY_TIME = 12 * 100000L; // 20 min, 单位ms
    /**
     * 缓存使用缓冲播放日志的最大个数
     */
    private static final int CACHE_PLAY_NUM = 10;

    private static final String TAG = "StreamPlayerLog";

    static Context mContext;

    /**
     * Public and replaced by each beginPlayAction, so at most one playback is tracked; an earlier
     * action that was never ended is dropped.
     */
    public PlayAction mCurPlayAction = null;
    private static StreamPlayerLog mLogController;
    public static final String TAG_PLAYED_TIME = "pt";
    public static final String TAG_TOTAL_TIME = "tt";// total time
    public static final String TAG_SONG_UID = "suid";
    public static final String TAG_SONG_VERSION = "svs";
    public static final String TAG_TRACK_TITLE = "title";
    public static final String TAG_SINGER = "singer";
    public static final String TAG_SONG_IN_LIST = "list"; // 表示播放列表中是否有该歌曲


    private static LogHelper log;

    private StreamPlayerLog(Context context) {
        mContext = context;
        log = LogHelper.createInstance(mContext);
    }

    /**
     * Synchronized lazy singleton; only the first context passed in is kept.
     */
    public static synchronized StreamPlayerLog createInstance(Context context) {
        if (mLogController == null) {
            mLogController = new StreamPlayerLog(context);
        }
        return mLogController;
    }


    /**
     * 得到播放日志的url参数
     *
     * @param playAction
     * @return
     */
    private String getPlayParams(PlayAction playAction) {
        if (playAction == null)
            return "";
        // Play time is accumulated seconds minus pause milliseconds divided by 1000: 180 s played
        // with 30000 ms paused reports 150.
        return "&" + log.getAction(1) + "&"
                + log.getSongUid(playAction.mPlaySongUid) + "&"
                + log.getSongVersion(playAction.mPlaySongVersion) + "&"
                + log.getSinger(playAction.mPlaySinger) + "&"
                + log.getSingerId(playAction.mPlaySingerId) + "&"
                + log.getTrackTitle(playAction.mPlayTrackTitle) + "&"
                + log.getAlbum(playAction.mPlayAlbum) + "&"
                + log.getSuccess(!playAction.mIsConnectError) + "&"
                + log.getConnectTime(playAction.mPlayConnectDuration) + "&"
                + log.getBeginTime(playAction.mPlayBeginTime) + "&"
                + log.getPlayTime(playAction.mPlayDuration - playAction.mPauseTime/ 1000) + "&"
                + log.getFrom(playAction.mPlayFrom) + "&"
                + log.getFrom2(playAction.mPlayFrom2) + "&"
                + log.getTotalTime(playAction.mTotalTime) + "&"
                + log.isLossless(playAction.mIsLossless) + "&"
                + log.getFactory() + "&" + log.getSdkVersion();
    }


    /**
     * 当前播放日志是否无需保存
     *
     * @return true 没有当前播放动作，或当前播放未在计时。
     */
    public boolean isSavedCurrentPlayActionLog() {
        // True means there is nothing to save: either no action is tracked, or its play timer is
        // not running.
        boolean result = false;
        if (mCurPlayAction == null) {
            result = true;
        } else {
            boolean isBeginPlay = mCurPlayAction.mPlayBeginTime > 0;
            if (!isBeginPlay)
                result = true;
        }
        return result;
    }

    public void addPauseTime(long playId, long pauseTime) {
        if (mCurPlayAction != null) {
            if (playId != mCurPlayAction.mPlayId)
                return;
            // Non-positive pauses are ignored; positive ones add up in milliseconds.
            if (pauseTime <= 0) {
                return;
            }
            
            LogUtil.d(TAG, "in pause time = " + pauseTime + " playId = " + playId);
            // 累计暂停时间
            mCurPlayAction.mPauseTime += pauseTime;
        }
    }
    
    public void addTotalTime(long playId, long totalTime) {
        if (mCurPlayAction != null) {
            if (playId != mCurPlayAction.mPlayId)
                return;
            // A later positive total replaces an earlier one rather than adding to it.
            if (totalTime <= 0) {
                return;
            }
            // 记录总时间
            mCurPlayAction.mTotalTime = totalTime;
        }
    }

    /**
     * 开始本地或在线播放
     *
     * @param playId
     */
    public void beginPlay(long playId) {
        if (mCurPlayAction != null) {
            if (playId != mCurPlayAction.mPlayId)
                return;
            mCurPlayAction.beginPlay();
        }
    }

    /**
     * 一次 play动作的开始
     */
    public long beginPlayAction(Music music) {
        // A null song returns -1, which no action id can match because ids start at 1.
        if (music == null)
            return -1;

        PlayAction playAction = new PlayAction();
        playAction.mPlaySongUid = music.mId;
        playAction.mPlaySinger = music.mArtist;
        playAction.mPlaySingerId = music.mArtistId;
        playAction.mPlayAlbum = music.mAlbumTitle;
        playAction.mPlayTrackTitle = music.mTitle;

        mCurPlayAction = playAction;

        // The connect timer starts immediately, so buffering time counts from this call.
        beginPlayConnect(playAction.mPlayId);
        return playAction.mPlayId;
    }

    /**
     * 开始缓冲
     *
     * @param playId
     */
    public void beginPlayConnect(long playId) {
        if (mCurPlayAction != null) {
            if (playId != mCurPlayAction.mPlayId)
                return;
            mCurPlayAction.beginConnect();
        }
    }

    /**
     * 播放完成
     *
     * @param playId
     */
    public void endPlay(long playId) {
        if (mCurPlayAction != null) {
            if (playId != mCurPlayAction.mPlayId)
                return;
            mCurPlayAction.endPlay();
        }
    }

    /**
     * 发送一条缓存的播放记录
     *
     * @param playId
     */
    public void sendPlayLog(long playId) {
        // The URL is removed only after a non-empty lookup, so an unknown id leaves the cache
        // unchanged.
        if (mPlayActionUrls == null || mPlayActionUrls.size() == 0)
            return;
        String url = mPlayActionUrls.get(playId);
        LogUtil.d(TAG, "++++sendPlayLog, playId " + playId +" url;" + url);
        if (TextUtil.isEmpty(url))
            return;
        // 记录一条日志
        log.sendLog(url, "play");
        mPlayActionUrls.remove(Long.valueOf(playId));
    }

    /**
     * 缓冲结束, 结束本地或在线缓冲
     *
     * @param playId
     * @param isSuccess
     */
    public void endPlayConnect(long playId, boolean isSuccess) {
        if (mCurPlayAction != null) {
            if (playId != mCurPlayAction.mPlayId)
                return;
            mCurPlayAction.endConnect(isSuccess);
        }
    }

    /**
     * 结束一次播放动作，将播放日志写入缓存
     *
     * @param playId
     */
    public void endPlayAction(long playId) {
        if (mCurPlayAction != null) {
            if (playId != mCurPlayAction.mPlayId)
                return;

            if (mPlayActionUrls == null) {
                mPlayActionUrls = new HashMap<Long, String>();
            }

            // 缓存多了
            if (mPlayActionUrls.size() >= CACHE_PLAY_NUM) {
                // At the limit the action stays current and uncached, and it is not cleared.
                return;
            }
            
            // A duplicate id keeps the URL that was cached first.
            if (mPlayActionUrls.containsKey(playId)) {
                return;
            }
            // endPlay zeroes the begin stamp, so it is saved and restored to let the URL carry the
            // real start time after the final span is added.
            long beginTime = mCurPlayAction.mPlayBeginTime;
            endPlay(playId);
            mCurPlayAction.mPlayBeginTime = beginTime;

            String url = getPlayParams(mCurPlayAction);
            if (TextUtil.isEmpty(url))
                return;

            String commonUrl = log.getCommonUrl();
            // Cached under the id so that sendPlayLog can find it; clearing the current action
            // afterwards makes later calls with this id no-ops.
            mPlayActionUrls.put(playId, commonUrl + url);

            // 已经写入缓存，变为空，不用再回调
            mCurPlayAction = null;
        }
    }

}
