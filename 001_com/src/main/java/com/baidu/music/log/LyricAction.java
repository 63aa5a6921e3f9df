/*
 * Tracks one lyric download as a small state machine: beginConnect stamps the start and enters the
 * connect state, endConnect either moves on to the download state or resets to the initial one,
 * and endLyricAction promotes the download state to done only on success. Each instance takes a
 * fresh id from a static counter, so a caller holding an id can tell whether it still refers to
 * the current action.
 */
package com.baidu.music.log;

import com.baidu.music.util.LogUtil;

/**
 * 在线 下载歌词统计
 */

class LyricAction {

	/**
	 * 歌词下载过程中的状态定义
	 */
	private static final int LYRIC_STATE_NULL = 0;// 初始阶段，上一个歌词播放完成
	private static final int LYRIC_STATE_CONNECT = 1;// 请求歌词xml文件
	private static final int LYRIC_STATE_DL = 2;// 歌词下载xml文件成功，开始解析
	private static final int LYRIC_STATE_DL_DONE = 3;// 歌词下载、解析成功、歌词显示

	/**
	 * 记录本次操作的唯一ID
	 */
	private static long mLyricIdx;
	/**
	 * Ids start at 1 for the first instance created in the process and rise by one with each
	 * construction.
	 */
	long mLyricId;

	public int mLyricState = LYRIC_STATE_NULL;
	public long mLyricBeginTime = -1;
	public long mLyricConnectBegin = 0;
	public long mLyricConnectDuration = 0;
	public long mLyricSongUid = 0;
	public String mLyricSongVersion;
	public String mLyricSinger = "";
	public String mLyricTrackTitle = "";
	public String mLyricAlbum = "";
	public String mLyricFrom = "";
	public String mLyricFrom2 = "";

	public LyricAction() {
		mLyricIdx++;
		mLyricId = mLyricIdx;
		mLyricState = LYRIC_STATE_NULL;
	}

	/**
	 * Lyric 开始下载
	 */
	public void beginConnect() {
		long now = System.currentTimeMillis();
		mLyricState = LYRIC_STATE_CONNECT;
		mLyricConnectBegin = now;
		mLyricBeginTime = now;
	}

	/**
	 * lyric 结束下载
	 */
	public void endConnect(boolean is200) {
		long now = System.currentTimeMillis();
		// 如果是静默失败, 直接变成 null，重来
		if (is200) {
			// On success the state moves to download, and the elapsed connect time is stored in
			// whole seconds, truncated, so a connect that began 2500 ms earlier gives 2; if the
			// clock has not moved past the start, the state goes back to initial.
			mLyricState = LYRIC_STATE_DL;
			// A success with no recorded connect start means beginConnect was never called, so the
			// action resets instead of reporting a duration measured from zero.
			if (mLyricConnectBegin <= 0) {
				mLyricState = LYRIC_STATE_NULL;
				mLyricBeginTime = 0;
				return;
			}

			// 计时，开始播放
			if ((now - LYRIC_STATE_NULL) > mLyricConnectBegin) {
				// 统计连接时间, 含函数执行阻塞时间。
				mLyricConnectDuration = (now - mLyricConnectBegin) / 1000;
				// 记录播放开始等待的时间
				mLyricBeginTime = now;
			} else {
				// 重新变为STATE_NULL，重来
				mLyricState = LYRIC_STATE_NULL;
			}
		} else {
			// 请求失败
			mLyricState = LYRIC_STATE_NULL;
			mLyricBeginTime = 0;
		}
	}

	/**
	 * lyric 一次 lyric动作的结束
	 * <p>
	 * 每次来的时候都要判断当前动作处于什么阶段。
	 */
	public void endLyricAction(boolean is200) {
		// Only the download state reaches done, and only when is200 is true; the connect and
		// initial states are logged and left unchanged.
		if (mLyricState == LYRIC_STATE_DL) {// 可播放
			LogUtil.d("OnlineDataLog", "+++endLyricAction,LYRIC_STATE_DL");
			if (is200) {
				mLyricState = LYRIC_STATE_DL_DONE;
			}
		} else if (mLyricState == LYRIC_STATE_CONNECT) {
			// 连接阶段，不要记录
			LogUtil.d("OnlineDataLog", "+++endLyricAction,LYRIC_STATE_CONNECT");
		} else {
			// LYRIC_STATE_NULL 时，什么也不记或者 不播放
			LogUtil.d("OnlineDataLog", "+++endLyricAction,Lyric_STATE_NULL");
		}

	}
}
