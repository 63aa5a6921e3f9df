/*
 * Applies results sent by download threads on the handler's thread. A failure (107) or finish
 * (104) detaches the entry's thread, writes status, byte counts, _data and postfix to the row
 * matched by song id and bitrate, and notifies the controller. It then lets chooseToStart use the
 * freed slot and closes the download log. Progress (103) is only forwarded to the controller.
 */
package com.baidu.music.download;

import android.content.ContentValues;
import android.database.DatabaseUtils;
import android.os.Handler;
import android.os.Message;

import com.baidu.music.model.DownloadEntry;
import com.baidu.music.util.LogUtil;

class DownloadHandler extends Handler {
	private static final String TAG = "DownloadThreadManager";

	/**
	 * Owning manager; the branches use its controller, log controller and running-thread
	 * bookkeeping.
	 */
	final DownloadThreadManager threadManager;

	DownloadHandler(DownloadThreadManager manager) {
		threadManager = manager;
	}

	/**
	 * Escapes and single-quotes a bitrate as an SQL literal, e.g. 128 becomes '128'; the callers
	 * below use IS NULL for a null bitrate instead.
	 */
	private static String quoteBitrate(String bitrate) {
		return bitrate == null ? "null" : DatabaseUtils.sqlEscapeString(bitrate);
	}

	public void handleMessage(Message msg) {
		final int downloadId = msg.arg1;
		final int userAction = msg.arg2;
		DownloadEntry downloadEntry = null;
		try {
			// A failed cast is only logged, and downloadEntry stays null.
			downloadEntry = (DownloadEntry) msg.obj;
		} catch (ClassCastException e) {
			e.printStackTrace();
			LogUtil.e(TAG, "ClassCastException DownloadInfo : " + e.getMessage());
		}
		switch (msg.what) {
		/** 下载失败 */
		case 107:
			// Detaching first lowers the running count, so chooseToStart below can start the next
			// pending entry.
			threadManager.cancelDownloadThread(downloadEntry);
			if (threadManager.mDownloadController != null) {
				threadManager.mDownloadController.onDownloadDataChanged(downloadEntry, userAction);
			}

			String errorWhere = " = " + downloadEntry.mMusicId;
			// A null bitrate needs IS NULL because = NULL never matches in SQL; song 42 at bitrate
			// 128 yields song_id = 42 AND bitrate = '128'.
			String errorWhere2 = downloadEntry.bitrate == null ? " IS NULL" : " = " + quoteBitrate(downloadEntry.bitrate);

			ContentValues values = new ContentValues();
			// On failure the stored status comes from arg2 and current_bytes keeps the partial
			// count.
			values.put("status", Integer.valueOf(userAction));
			values.put("current_bytes", Long.valueOf(downloadEntry.mCurrentBytes));
			values.put("total_bytes", Long.valueOf(downloadEntry.mTotalBytes));
			values.put("_data", downloadEntry.mData);
			values.put("postfix", downloadEntry.mPostFix);
			// update to database
			DownloadController.updateDownloadStatus(values, "song_id" + errorWhere + " AND bitrate" + errorWhere2);
			threadManager.chooseToStart();

			DownloadEntry info = (DownloadEntry) msg.obj;
			// false records the action as failed before the log is sent.
			threadManager.mLogController.endDlAction(info.mMusicId, false);
			threadManager.mLogController.sendDlLog(info.mMusicId);
			break;
		/** 下载完成 */
		case 104:
			LogUtil.d(TAG, " handle DOWNLOAD_MESSAGE_PROGRESS_FINISH " + "id : " + downloadEntry.mMusicId + "mData="+downloadEntry.mData);
			threadManager.cancelDownloadThread(downloadEntry);
			if (threadManager.mDownloadController != null) {
				String where = " = " + downloadEntry.mMusicId;
				String where2 = downloadEntry.bitrate == null ? " IS NULL" : " = " + quoteBitrate(downloadEntry.bitrate);
				ContentValues values2 = new ContentValues();
				// current_bytes is written as total_bytes, so the row shows the file complete
				// whatever the last progress report said.
				values2.put("current_bytes", Long.valueOf(downloadEntry.mTotalBytes));
				values2.put("total_bytes", Long.valueOf(downloadEntry.mTotalBytes));
				values2.put("_data", downloadEntry.mData);
				values2.put("postfix", downloadEntry.mPostFix);
				values2.put("status", Integer.valueOf(200));
				DownloadController.updateDownloadStatus(values2, "song_id" + where + " AND bitrate" + where2);
				threadManager.mDownloadController.onDownloadDataChanged(downloadEntry, downloadEntry.getDownloadStatus());
				threadManager.mDownloadController.onDownloadProgressChanged(downloadEntry);
			}
			// Runs even without a controller, so the pending queue still advances.
			threadManager.chooseToStart();
			DownloadEntry info2 = (DownloadEntry) msg.obj;
			threadManager.mLogController.endDlAction(info2.mMusicId, true);
			threadManager.mLogController.sendDlLog(info2.mMusicId);
			break;
		/** 下载进度变化 */
		case 103:
			LogUtil.d(TAG, "++ handle DOWNLOAD_MESSAGE_PROGRESS_CHANGED," + "downloadId:" + downloadId);
			if (threadManager.mDownloadController != null) {
				threadManager.mDownloadController.onDownloadProgressChanged(downloadEntry);
			}
			break;
		/** 下载数据变化 */
		case 101:
			// Sent by removeDownloadInfo after a row is deleted; only logged here.
			LogUtil.d(TAG, "++ handle DOWNLOAD_MESSAGE_DATA_CHANGED," + "");
			break;
		default:
			break;
		}
	}

}
