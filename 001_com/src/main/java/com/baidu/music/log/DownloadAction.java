/*
 * Holds the timing state of one download as a small state machine. beginConnect moves it from NULL
 * to CONNECT. A successful endConnect moves it to DL, and a successful endDlAction moves it to
 * DL_DONE. A failed connect, a missing connect start or a clock that did not advance sends it back
 * to NULL.
 */
package com.baidu.music.log;

import com.baidu.music.util.LogUtil;

class DownloadAction {
	private static final int DL_STATE_NULL = 0;
	private static final int DL_STATE_CONNECT = 1;
	private static final int DL_STATE_DL = 2;
	private static final int DL_STATE_DL_DONE = 3;

	public int mDlState = DL_STATE_NULL;
	public boolean mDlSuccess = true;
	public long mBeginDlTime;
	public long mDlDuration;
	/**
	 * Set at connect start, then moved to the moment the connect finished, so it marks when data
	 * transfer began; 0 means the connect failed.
	 */
	public long mDlBeginTime = -1;
	public long mDlConnectBegin = 0;
	public long mDlConnectDuration = 0;

	public long mDlSongUid = 0l;
	public String mDlSongVersion;
	public String mDlSinger = "";
	public String mDlTrackTitle = "";
	public String mDlAlbum = "";
	public String mDlFrom = "";
	public String mDlFrom2 = "";

	public DownloadAction() {
		mDlState = DL_STATE_NULL;
	}

	public void beginConnect() {
		final long beginTime = System.currentTimeMillis();
		mDlState = DL_STATE_CONNECT;
		mDlConnectBegin = beginTime;
		mDlBeginTime = beginTime;
	}

	public void endConnect(boolean connectSuccess) {
		final long time = System.currentTimeMillis();
		if (connectSuccess) {
			mDlState = DL_STATE_DL;
			if (mDlConnectBegin > 0) {
				if (time > mDlConnectBegin) {
					// Integer division gives whole seconds: 2500 ms becomes 2.
					mDlConnectDuration = (time - mDlConnectBegin)/1000;
					mDlBeginTime = time;
				} else {
					mDlState = DL_STATE_NULL;
				}
			} else {
				mDlBeginTime = 0;
				mDlState = DL_STATE_NULL;
			}
		} else {
			mDlBeginTime = 0;
			mDlState = DL_STATE_NULL;
		}
	}

	public void endDlAction(boolean isSuccess) {
		// The outcome is recorded whatever the state is; only an action in DL state advances to
		// DL_DONE.
		mDlSuccess = isSuccess;
		if (mDlState == DL_STATE_DL) {
			LogUtil.d("DownloadLog", "+++endDlAction,DL_STATE_DL");
			if (isSuccess) {
				mDlState = DL_STATE_DL_DONE;
			}
		} else if (mDlState == DL_STATE_CONNECT) {
			LogUtil.d("DownloadLog", "+++endDlAction,DL_STATE_CONNECT");
		} else {
			LogUtil.d("DownloadLog", "+++endDlAction,DL_STATE_NULL");
		}
	}
}
