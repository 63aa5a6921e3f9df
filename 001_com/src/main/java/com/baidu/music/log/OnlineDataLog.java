/*
 * Builds statistics URLs for lyric downloads, splash ads, search, favorites, behaviour, install
 * and app start. Each URL is assembled from LogHelper fragments joined with "&". It is sent at
 * once when the network is connected; otherwise it is written to the helper's database under a
 * numeric code, except for the start log, which is always sent. The lyric methods act on a single
 * current LyricAction and ignore calls whose id does not match it. A finished lyric URL goes into
 * a small in-memory map instead of being sent.
 */
package com.baidu.music.log;

import android.content.Context;

import com.baidu.music.util.LogUtil;
import com.baidu.music.util.NetworkUtil;
import com.baidu.utils.TextUtil;

import java.util.HashMap;

/**
 * 在线数据统计
 * 
 */
public class OnlineDataLog {

    private static final String TAG = "OnlineDataLog";

    /**
     * Static and overwritten by the constructor, so it holds the context of whichever call first
     * created the singleton.
     */
    static Context mContext;
    
    /**
     * Null means no lyric is being tracked, and every lyric method then does nothing.
     */
    private LyricAction mCurLyricAction = null;
    /**
     * Finished lyric URLs keyed by lyric id; it is created lazily on the first endLyricAction call
     * that matches the current action.
     */
    private HashMap<Long, String> mLyricActionUrls;

    private static OnlineDataLog mLogController;

    /**
     * Upper bound on cached lyric URLs; once the map holds this many, new finished actions are not
     * stored.
     */
    private static final int CACHE_LYRIC_NUM = 10;

    private static final String KEY = "baiduting";

    /**
     * Shared LogHelper, also static, which every builder and send method in this class goes
     * through.
     */
    private static LogHelper log;
    public static final String TAG_SEARCH_RESULT = "hasresult";
    
    boolean mIsBuildingCache;

    private OnlineDataLog(Context context) {
        mContext = context;
        log = LogHelper.createInstance(mContext);
    }

    /**
     * Synchronized so that concurrent first calls create one instance; later calls return it and
     * ignore their context argument.
     */
    public static synchronized OnlineDataLog createInstance(Context context) {
        if (mLogController == null) {
            mLogController = new OnlineDataLog(context);
        }

        return mLogController;
    }

    /**
     * Returns an empty string for a null action, which the caller treats as nothing to cache.
     * Success is always reported as true here, whatever the action's final state.
     */
    private String getLyricParams(LyricAction lyrAction) {
        if (lyrAction == null) return "";
        return "&" + log.getAction(3) + "&"
                + log.getSongUid(Long.toString(lyrAction.mLyricSongUid)) + "&"
                + log.getSongVersion(lyrAction.mLyricSongVersion) + "&"
                + log.getSinger(lyrAction.mLyricSinger) + "&"
                + log.getTrackTitle(lyrAction.mLyricTrackTitle) + "&"
                + log.getAlbum(lyrAction.mLyricAlbum) + "&"
                + log.getSuccess(true) + "&"
                + log.getConnectTime(lyrAction.mLyricConnectDuration) + "&"
                + log.getFrom(lyrAction.mLyricFrom) + "&"
                + log.getFrom2(lyrAction.mLyricFrom2) + "&"
                + log.getBeginTime(lyrAction.mLyricBeginTime);
    }

    /**
     * Start parameters describe the device and environment (system version, carrier, network
     * state, market channel, first-launch flag) rather than any user action.
     */
    private String getStartParams() {
        return "&" + log.getAction(0) + "&"
                + log.getSystemVersion() + "&" + log.getCarrior() + "&"
                + log.getNetworkState() + "&" + log.getMarketChannel() + "&"
                + log.getFirstLauncher();
    }


    /**
     * 开始下载歌词
     *
     * @param lyricId
     */
    public void beginLyricConnect(long lyricId) {
        // A stale id from an earlier lyric action is ignored, so late callbacks cannot restart
        // timing on the current one.
        if (mCurLyricAction != null) {
            if (lyricId != mCurLyricAction.mLyricId) return;
            mCurLyricAction.beginConnect();
        }
    }

    /**
     * 歌词动作结束
     *
     * @param lyricId
     * @param isSuccess
     */
    public void endLyricAction(long lyricId, boolean isSuccess) {
        // The state transition happens before the cache check, so an action reaches done even when
        // its URL cannot be cached.
        if (mCurLyricAction != null) {
            if (lyricId != mCurLyricAction.mLyricId) return;
            mCurLyricAction.endLyricAction(isSuccess);

            if (mLyricActionUrls == null) {
                mLyricActionUrls = new HashMap<Long, String>();
            }

            // 缓存多了
            if (mLyricActionUrls.size() >= CACHE_LYRIC_NUM) {
                // When the cache is full the current action is kept rather than cleared, so a
                // later matching call can still try to cache it.
                return;
            }

            String url = getLyricParams(mCurLyricAction);

            // The current action is cleared only after its URL has been stored, so a failed build
            // leaves it in place.
            if (TextUtil.isEmpty(url)) return;

            String commonUrl = log.getCommonUrl();
            mLyricActionUrls.put(lyricId, commonUrl + url);
            mCurLyricAction = null;
        }

    }

    /**
     * 结束下载歌词
     *
     * @param lyricId
     * @param isSuccess
     */
    public void endLyricConnect(long lyricId, boolean isSuccess) {
        if (mCurLyricAction != null) {
            if (lyricId != mCurLyricAction.mLyricId) return;
            mCurLyricAction.endConnect(isSuccess);
        }
    }

    /**
     * 广告日志
     */

    /**
     * 发送开屏策略接口数据统计 param：type=loadtactic
     */
    public void sendAdTactics() {
        // The ad common URL, the S2L and net fragments and a type tag make up the splash-strategy
        // record.
        StringBuilder sb = new StringBuilder();
        sb.append(log.getAdCommonUrl()).append("&")
                .append(log.getAdS2L()).append("&")
                .append(log.getAdNet()).append("&type=loadtactic");

        LogUtil.i(TAG, "sendAdTactics:" + sb.toString());
        // Offline records go to the database under a code that is different for each send method
        // in this class, so each kind can be told apart later.
        if (NetworkUtil.isNetworkConnected(mContext)) {
            log.sendLog(sb.toString(), "loadtactic");
        } else {
            log.writeUrltoDb(13, sb.toString());
        }
        // Ad counters are reset whether the record was sent or stored, so the next ad record
        // starts fresh.
        log.resetAdvDatas();
    }

    /**
     * 发送开屏素材接口数据统计 param：type=loadmatieral
     */
    public void sendAdMatieral() {
        StringBuilder sb = new StringBuilder();
        sb.append(log.getAdCommonUrl()).append("&")
                .append(log.getAdS2L()).append("&")
                .append(log.getAdNet()).append("&type=loadmatieral");

        LogUtil.i(TAG, "sendAdMatieral:" + sb.toString());
        if (NetworkUtil.isNetworkConnected(mContext)) {
            log.sendLog(sb.toString(), "loadmatieral");
        } else {
            log.writeUrltoDb(14,
                    sb.toString());
        }
        log.resetAdvDatas();
    }

    /**
     * 发送开屏素材数据 param:
     * 
     * @param pic
     * @param comid
     * @param post
     */
    public void sendAdPic(String pic, String comid, String post) {
        StringBuilder sb = new StringBuilder();
        // Unlike the other ad records, this one carries no ad common URL, only the picture and
        // campaign id pairs and the type.
        sb.append(LogHelper.getKeyAndValue("pic2load", pic)).append("&")
                .append(LogHelper.getKeyAndValue("com_id", comid))
                .append("&type=loadpic");
        if (NetworkUtil.isNetworkConnected(mContext)) {
            log.sendLog(sb.toString(), "loadpic");
        } else {
            log.writeUrltoDb(18, sb.toString());
        }
        log.resetAdvDatas();
        LogUtil.i(TAG, "sendAdPic:" + sb.toString());
    }

    /**
     * 发送开屏广告 播放完成 type=playend
     * 
     * @param comid
     */
    public void sendAdPlayEnd(String comid) {
        StringBuilder sb = new StringBuilder();
        sb.append(log.getAdCommonUrl()).append("&")
                .append(log.getAdBuffct()).append("&")
                .append(log.getAdL2P()).append("&")
                .append(LogHelper.getKeyAndValue("com_id", comid))
                .append("&type=playend");

        if (NetworkUtil.isNetworkConnected(mContext)) {
            log.sendLog(sb.toString(), "playend");
        } else {
            log.writeUrltoDb(17, sb.toString());
        }
        log.resetAdvDatas();
        LogUtil.i(TAG, "sendAdPlayEnd:" + sb.toString());
    }

    /**
     * 发送开屏广告 开始播放 type=playstart
     * 
     * @param comid
     */
    public void sendAdPlayStart(String comid) {
        StringBuilder sb = new StringBuilder();
        sb.append(log.getAdCommonUrl()).append("&")
                .append(LogHelper.getKeyAndValue("com_id", comid))
                .append("&type=playstart");
        // Play-start and play-100ms records leave the ad data untouched, unlike the strategy,
        // material, picture and play-end records.
        if (NetworkUtil.isNetworkConnected(mContext)) {
            log.sendLog(sb.toString(), "playstart");
        } else {
            log.writeUrltoDb(15, sb.toString());
        }
        LogUtil.i(TAG, "sendAdPlayStart:" + sb.toString());
    }

    /**
     * 发送开屏广告 播放100ms type=play100ms
     * 
     * @param comid
     */
    public void sendAdPlay100ms(String comid) {
        StringBuilder sb = new StringBuilder();
        sb.append(log.getAdCommonUrl()).append("&")
                .append(LogHelper.getKeyAndValue("com_id", comid))
                .append("&type=play100ms");

        if (NetworkUtil.isNetworkConnected(mContext)) {
            log.sendLog(sb.toString(), "play100ms");
        } else {
            log.writeUrltoDb(16, sb.toString());
        }
        LogUtil.i(TAG, "sendAdPlay100ms:" + sb.toString());

    }

    /**
     * 搜索 添加数据到搜索接口
     */
    public void sendSearchActionLog(String key) {
        // For search, favorite, unfavorite and behaviour, the offline database code is the same
        // number passed to getAction.
        String url = log.getCommonUrl() + "&"
                + LogHelper.getKeyAndValue(SearchAction.TAG_SEARCH, key) + "&"
                + log.getAction(8);
        if (NetworkUtil.isNetworkConnected(mContext)) {
            log.sendLog(url, "search");
        } else {
            log.writeUrltoDb(8, url);
        }
    }

    /**
     * 收藏 添加数据到收藏接口
     * 
     * @param singerId
     */
    public void sendFavoriteActionLog(String singerId) {
        // The same singid key is used by favorite and unfavorite; only the action number and send
        // tag differ.
        String url = log.getCommonUrl()
                + "&"
                + LogHelper.getKeyAndValue(FavoriteAction.TAG_SINGID, singerId)
                + "&" + log.getAction(5);
        if (NetworkUtil.isNetworkConnected(mContext)) {
            log.sendLog(url, "af");// add_favorite
        } else {
            log.writeUrltoDb(5, url);
        }
    }

    /**
     * 取消收藏 添加数据到取消收藏接口
     * 
     * @param singerId
     */
    public void sendUnfavoriteActionLog(String singerId) {
        String url = log.getCommonUrl()
                + "&"
                + LogHelper.getKeyAndValue(FavoriteAction.TAG_SINGID, singerId)
                + "&" + log.getAction(6);
        if (NetworkUtil.isNetworkConnected(mContext)) {
            log.sendLog(url, "cf");// cancel_favorite
        } else {
            log.writeUrltoDb(6, url);
        }
    }

    /**
     * Built on the behaviour URL rather than the common URL used by the other user-action logs.
     */
    public void sendBehaviourLog() {
        String url = log.getBehaviourUrl() + "&"
                + log.getAction(12);
        if (NetworkUtil.isNetworkConnected(mContext)) {
            log.sendLog(url, "behaviour");
        } else {
            log.writeUrltoDb(12, url);
        }
    }


    /**
     * 安装
     */
    public void sendFirstLaunch() {
        // Install is reported only while the helper still flags a first launch.
        boolean isFirst = log.isFirstLauch();
        if (!isFirst)
            return;
        String url = log.getCommonUrl() + "&action=install";
        if (NetworkUtil.isNetworkConnected(mContext)) {
            log.sendLog(url, "install");
        } else {
            log.writeUrltoDb(10, url);
        }
        // The first-launch flag is cleared even when the record was only stored offline, so
        // install is recorded once.
        log.setFirstLaunch();
    }

    /**
     * 启动页统计
     */
     public void sendStartLog() {
     String url = log.getCommonUrl() + getStartParams() + "&action=start";
     // The start record is sent with no connectivity check and no offline fallback.
     log.sendLog(url, "start");
     }
}
