/*
 * Collects download actions for each song and turns each finished one into a log URL that
 * LogHelper sends. The intended call order is beginDlAction, beginDlConnect, endDlConnect,
 * endDlAction, then sendDlLog. Both maps are keyed by song uid, so starting a second download of
 * the same song replaces its pending action. endDlAction moves an entry from mDownloadActions into
 * mDlActionUrls, and sendDlLog removes it from there when it sends.
 */
package com.baidu.music.log;

import android.content.Context;

import com.baidu.music.model.DownloadEntry;
import com.baidu.music.util.LogUtil;
import com.baidu.utils.TextUtil;

import java.util.HashMap;

public class DownloadLog {
	private static final String TAG = "DownloadLog";
	static Context mContext;
	private static LogHelper log;
	private static DownloadLog mLogController;
	/**
	 * The most built URLs that can wait unsent; once this many are pending, endDlAction builds no
	 * more.
	 */
	private static final int CACHE_DL_NUM = 10;
	boolean mIsBuildingCache;
	public long mDownLoadConnectBegin = 0;
	public long mDownLoadConnectDuration = 0;
	public long mDownloadCostTime = 0;

	public static final long MAX_CONNECT_TIME = 30 * 1000;

	public static final String TAG_BEGIN_TIME = "st";

	public static final String TAG_CONNECT_TIME = "ct";

	public static final String PARAM_SEP = "&";

	public static final String TAG_SONG_UID = "suid";
	public static final String TAG_SONG_VERSION = "svs";
	public static final String TAG_SINGER = "singer";
	public static final String TAG_ALBUM = "album";
	public static final String TAG_TRACK_TITLE = "title";

	public static final String TAG_SONG_FROM = "from";

	public static final String TAG_SONG_FROM2 = "from2";

	private HashMap<Long, DownloadAction> mDownloadActions = new HashMap<Long, DownloadAction>();

	private HashMap<Long, String> mDlActionUrls = new HashMap<Long, String>();

	/**
	 * Synchronized so that concurrent first calls create one instance; the context passed in later
	 * calls is ignored.
	 */
	public synchronized static DownloadLog createInstance(Context context) {
		if (mLogController == null)
			mLogController = new DownloadLog(context);
		return mLogController;
	}

	private DownloadLog(Context context) {
		mContext = context;
		log = LogHelper.createInstance(context);
	}

	/**
	 * Joins the LogHelper-formatted fields with "&", starting with one, so the result can be
	 * appended straight onto the common URL. Action code 2 marks the entry as a download, and the
	 * lossless field is always false.
	 */
	private String getDlParams(DownloadAction action) {
		if (action == null) {
			return ("");
		}
		final StringBuffer sb = new StringBuffer();
		// action 2: download
		sb.append(PARAM_SEP).append(log.getAction(2))
				.append(PARAM_SEP)
				.append(log.getSongUid(Long.toString(action.mDlSongUid)))
				.append(PARAM_SEP).append(log.getSongVersion(action.mDlSongVersion))
				.append(PARAM_SEP)
				.append(log.getSinger(action.mDlSinger)).append(PARAM_SEP)
				.append(log.getTrackTitle(action.mDlTrackTitle)).append(PARAM_SEP)
				.append(log.getAlbum(action.mDlAlbum)).append(PARAM_SEP)
				.append(log.getDuration(action.mDlDuration)).append(PARAM_SEP)
				.append(log.getSuccess(action.mDlSuccess)).append(PARAM_SEP)
				.append(log.getFrom(action.mDlFrom)).append(PARAM_SEP)
 				.append(log.getFrom2(action.mDlFrom2)).append(PARAM_SEP)
				.append(log.getConnectTime(action.mDlConnectDuration))
				.append(PARAM_SEP).append(log.getBeginTime(action.mDlBeginTime))
				.append(PARAM_SEP).append(log.isLossless(false)).append(PARAM_SEP)
				.append(log.getFactory()).append(PARAM_SEP)
				.append(log.getSdkVersion());

		return sb.toString();
	}

	/**
	 * 开始下载动作
	 * 
	 * @param songInfo
	 * @return
	 */
	public long beginDlAction(DownloadEntry songInfo) {
		if (songInfo == null) {
			// On null the method returns -1; later calls with -1 find no action and do nothing.
			return -1;
		}
		DownloadAction action = new DownloadAction();
		action.mDlSongUid = songInfo.getMusicId();
		action.mDlSongVersion = songInfo.getMusicVersion();
		action.mDlSinger = songInfo.getArtist();
		action.mDlAlbum = songInfo.getAlbum();
		action.mDlTrackTitle = songInfo.getTrackTitle();
		action.mBeginDlTime = System.currentTimeMillis();
		// The song uid is both the map key and the return value, which callers pass to the later
		// methods.
		mDownloadActions.put(action.mDlSongUid, action);
		return action.mDlSongUid;
	}

	public void beginDlConnect(long songId) {
		DownloadAction action = mDownloadActions.get(songId);
		if (action == null)
			return;
		action.beginConnect();
	}

	public void endDlConnect(long songId, boolean connectSuccess) {
		DownloadAction action = mDownloadActions.get(songId);
		if (action == null)
			return;
		action.endConnect(connectSuccess);
	}

	/**
	 * 停止 下载动作
	 * 
	 * @param songId
	 * @param isSuccess
	 */
	public void endDlAction(long songId, boolean isSuccess) {
		DownloadAction action = mDownloadActions.get(songId);
		if (action == null)
			return;
		action.endDlAction(isSuccess);
		if (mDlActionUrls == null) {
			mDlActionUrls = new HashMap<Long, String>();
		}
		// With 10 URLs pending, the method returns before computing the duration, and the action
		// stays in mDownloadActions.
		if (mDlActionUrls.size() >= CACHE_DL_NUM) {
			return;
		}
		// Measured from beginDlAction in whole seconds: 12,900 ms becomes 12.
		action.mDlDuration = (System.currentTimeMillis() - action.mBeginDlTime)/1000;
		final String params = getDlParams(action);
		if (TextUtil.isEmpty(params)) {
			return;
		}
		final String commonUrl = log.getCommonUrl();
		final String dlAction = commonUrl + params;
		mDlActionUrls.put(songId, dlAction);
		// The action is dropped only after its URL is cached, so sendDlLog can still find the
		// entry by song uid.
		mDownloadActions.remove(songId);
	}

	public void sendDlLog(long songId) {
		String url = mDlActionUrls.get(songId);
		if (TextUtil.isEmpty(url)) {
			return;
		}
		// The entry is removed before sending, so each cached URL is sent at most once.
		mDlActionUrls.remove(songId);
		LogUtil.d(TAG, "++++sendDlLog, songId;" + songId + " url = " + url);
		log.sendLog(url,"download");
	}

}
