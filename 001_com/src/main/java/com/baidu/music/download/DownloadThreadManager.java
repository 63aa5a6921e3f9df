/*
 * Schedules song downloads over a fixed thread pool. Entries loaded from the download table sit in
 * a map keyed by song id and bitrate, and callers pause, resume or delete them by that key. Queued
 * entries wait in a pending queue until chooseToStart hands one to a DownloadThread, as long as
 * the running count is below mMaxSize. The count is raised in startDownload and lowered in
 * cancelDownloadThread. Each thread reports back through a DownloadHandler, which detaches it and
 * calls chooseToStart again, so the queue keeps draining. At construction, one thread trims the
 * database and clears temp files, and another fills the map from the database.
 */
package com.baidu.music.download;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.baidu.music.download.db.DBConfig$DownloadItemColumns;
import com.baidu.music.download.db.DBHelper;
import com.baidu.music.helper.PreferencesHelper;
import com.baidu.music.log.DownloadLog;
import com.baidu.music.manager.Job;
import com.baidu.music.manager.MediaScanner;
import com.baidu.music.manager.MediaScanner.MediaScannerListener;
import com.baidu.music.manager.MinPriorityThreadPool;
import com.baidu.music.model.DownloadEntry;
import com.baidu.music.util.LogUtil;
import com.baidu.utils.FileUtil;
import com.baidu.utils.TextUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Also receives media scan callbacks and deletes the table row of a scanned file found in
 * mScanFileList.
 */
class DownloadThreadManager implements MediaScannerListener {

	private static final String TAG = "DownloadThreadManager";
	private static final int DEFAULT_MAX_POOL_SIZE = 5;
	private static final int DEFAULT_CORE_POOL_SIZE = 5;
	private static final int DEFAULT_THREAD_PRIORITY = 4;

	/**
	 * 等待下载的任务列表
	 */
	private LinkedBlockingQueue<DownloadEntry> mPendingQueue = new LinkedBlockingQueue<DownloadEntry>();
	/**
	 * 加载数据库数据的Map，<generalKey, downloadEntry>
	 */
	Map<String, DownloadEntry> mDownloadEntryMap = Collections.synchronizedMap(new HashMap<String, DownloadEntry>());
	/**
	 * 下载线程池的任务队列
	 */
	private LinkedBlockingQueue<Runnable> mRunningThread = new LinkedBlockingQueue<Runnable>();
	/**
	 * Core and maximum are equal and the work queue is unbounded, so the pool never grows past its
	 * core size; the limit on concurrent downloads is enforced by mRunningThreadNum against
	 * mMaxSize in chooseToStart.
	 */
	private ThreadPoolExecutor downloadThreadPool = new ThreadPoolExecutor(DEFAULT_CORE_POOL_SIZE, DEFAULT_MAX_POOL_SIZE, 0L, TimeUnit.SECONDS,
			mRunningThread, new ThreadFactory() {
				public Thread newThread(Runnable r) {
					// Every pool thread gets the same name, TAG.
					return new Thread(r, TAG);
				}
			});
	/**
	 * Number of threads attached by startDownload and not yet detached by cancelDownloadThread.
	 */
	private AtomicInteger mRunningThreadNum = new AtomicInteger();
	/**
	 * 可同时下载的任务数
	 */
	private int mMaxSize = DEFAULT_MAX_POOL_SIZE;

	/**
	 * 数据库加载数据的线程
	 */
	BuildListThread mBuildListThread = null;

	/** 操作标志 */
	private static final int USER_BEHAVIOR_NONE = 0;
	private static final int USER_BEHAVIOR_CONTINUE = 1;
	private static final int USER_BEHAVIOR_PAUSE = 2;

	private int mUserBehavior = USER_BEHAVIOR_NONE;

	private Handler mHandler;
	private MediaScannerConnection mMediaScannerConnection;

	Context mContext;
	DownloadController mDownloadController;
	DownloadLog mLogController;
	TempDataCleaner mTempDataCleaner;

	/**
	 * The handler and controllers are set before the two worker threads start, because both
	 * threads call back into this manager; TempDataCleaner reaches mDownloadController through
	 * trimDatabase.
	 */
	protected DownloadThreadManager(Context context) {
		mContext = context;
		mHandler = new DownloadHandler(this);
		mLogController = DownloadLog.createInstance(mContext);
		mDownloadController = DownloadController.getInstance(mContext);
		if (mTempDataCleaner == null) {
			mTempDataCleaner = new TempDataCleaner(this);
			mTempDataCleaner.start();
		}
		buildListFromDB(); // 从数据库加载下载列表
	}

	private void buildListFromDB() {
		// Locking on this ensures at most one BuildListThread is created per manager.
		synchronized (this) {
			if (mBuildListThread == null) {
				mBuildListThread = new BuildListThread(this);
				mBuildListThread.start();
			}
		}
	}

	/**
	 * 删除下载信息
	 * 
	 * @param downloadEntry
	 */
	private void removeDownloadInfo(DownloadEntry downloadEntry) {
		if (downloadEntry == null) {
			return;
		}
		String fileDigest = downloadEntry.mUrlDigest;
		// Rows are matched by url_md, the entry's URL digest.
		int rows = DBHelper.getInstance(mContext, "TingMp3DB.db", 2)
				.delete(DBConfig$DownloadItemColumns.getContentUri(), "url_md = ?", new String[] { String.valueOf(fileDigest) });
		// The data-changed message is sent only when a row was actually deleted. Pending copies
		// are removed first, so a burst of deletions collapses into one message.
		if (rows > 0 && mHandler != null) {
			Message msg = mHandler.obtainMessage(101);
			msg.arg1 = downloadEntry.mId;
			mHandler.removeMessages(101);
			mHandler.sendMessage(msg);
		}
	}

	/**
	 * 取消下载线程
	 * 
	 * @param downloadInfo
	 */
	final void cancelDownloadThread(DownloadEntry downloadInfo) {
		// mHasActiveThread is cleared even with no thread attached. The count drops only when a
		// thread was attached and is nulled here, so a repeated call for the same entry does not
		// decrement twice.
		downloadInfo.mHasActiveThread = false;
		if (downloadInfo.mDownloadThread != null) {
			downloadInfo.mDownloadThread.cancelTask();
			downloadInfo.mDownloadThread = null;
			mRunningThreadNum.decrementAndGet();
			// Keeps the count at zero or above so the comparison in chooseToStart stays
			// meaningful.
			if (mRunningThreadNum.get() < 0) {
				mRunningThreadNum.set(0);
			}
		}
	}

	/**
	 * 生成数据的key，存于HashMap
	 * 
	 * @param musicId
	 * @param bitrate
	 */
	private String generalEntryKey(long musicId, String bitrate) {
		// Song 42 at bitrate "128" gives "42#128"; a null bitrate is appended as the text null,
		// giving "42#null".
		StringBuilder builder = new StringBuilder(String.valueOf(musicId));
		builder.append("#").append(bitrate);
		return builder.toString();
	}

	/**
	 * 从数据库的cursor中获取DownloadEntry
	 * 
	 * @param cursor
	 */
	final DownloadEntry getDownloadEntry(Cursor cursor) {
		// Reads the cursor's current row. Any missing column makes getColumnIndexOrThrow throw
		// IllegalArgumentException.
		if (cursor == null) {
			return null;
		}
		final int columnStatus = cursor.getColumnIndexOrThrow("status");

		DownloadEntry downloadInfo = new DownloadEntry(cursor.getInt(cursor.getColumnIndexOrThrow("_id")),
				cursor.getString(cursor.getColumnIndexOrThrow("url")),
				cursor.getString(cursor.getColumnIndexOrThrow("url_md")),
				cursor.getString(cursor.getColumnIndexOrThrow("track_title")),
				cursor.getString(cursor.getColumnIndexOrThrow("artist")),
				cursor.getString(cursor.getColumnIndexOrThrow("album")),
				cursor.getString(cursor.getColumnIndexOrThrow("singer_img")),
				cursor.getString(cursor.getColumnIndexOrThrow("lyric_url")),
				cursor.getString(cursor.getColumnIndexOrThrow("save_path")), // save_path
				cursor.getString(cursor.getColumnIndexOrThrow("file_name")),
				cursor.getString(cursor.getColumnIndexOrThrow("save_name")),
				cursor.getString(cursor.getColumnIndexOrThrow("postfix")),
				cursor.getLong(cursor.getColumnIndexOrThrow("added_time")),
				cursor.getLong(cursor.getColumnIndexOrThrow("last_mod")),
				cursor.getInt(cursor.getColumnIndexOrThrow("visibility")),
				cursor.getInt(cursor.getColumnIndexOrThrow("control")), cursor.getInt(columnStatus),
				cursor.getLong(cursor.getColumnIndexOrThrow("total_bytes")),
				cursor.getLong(cursor.getColumnIndexOrThrow("current_bytes")),
				cursor.getInt(cursor.getColumnIndexOrThrow("scanned")) == 1 ? true : false,
				cursor.getLong(cursor.getColumnIndexOrThrow("song_id")),
				cursor.getString(cursor.getColumnIndexOrThrow("bitrate")));

		// Entries rebuilt from the table never carry a running thread. _data is not a constructor
		// argument, so it is set afterwards.
		downloadInfo.mHasActiveThread = false;
		downloadInfo.mData = cursor.getString(cursor.getColumnIndexOrThrow("_data"));

		return downloadInfo;
	}

	protected void setMaxDownloadingSize(int maxSize) {
		// Zero and negative sizes are rejected before any pool change.
		if (maxSize <= 0) {
			throw new IllegalArgumentException("the maxSize must greatter than zero");
		}
		mMaxSize = maxSize;
		// ThreadPoolExecutor rejects a core size above the maximum. So when growing, the maximum
		// is raised first; when shrinking, the core size is lowered first. For example, going from
		// 5 to 3 sets core 3 and then maximum 3.
		if (maxSize > downloadThreadPool.getMaximumPoolSize()) {
			downloadThreadPool.setMaximumPoolSize(maxSize);
			downloadThreadPool.setCorePoolSize(maxSize);
		} else {
			downloadThreadPool.setCorePoolSize(maxSize);
			downloadThreadPool.setMaximumPoolSize(maxSize);
		}
	}

	protected DownloadEntry getDownloadEntry(long musicID, String bitrate) {

		String key = generalEntryKey(musicID, bitrate);
		LogUtil.d(TAG, "getDownloadEntry=========== musicId=" + musicID + ", bitrate=" + bitrate);
		// While the map is empty, for example before BuildListThread has filled it, the newest
		// matching row by added_time is read straight from the table. Once the map has any
		// entries, only the map is consulted.
		if (mDownloadEntryMap == null || mDownloadEntryMap.size() == 0) {
			DownloadEntry downloadEntry = null;
			String selection = "song_id=? and bitrate=?";
			String order = "added_time DESC";
			String[] selectionArgs = { String.valueOf(musicID), bitrate };
			Cursor cursor = DBHelper.getInstance(mContext, "TingMp3DB.db", 2).query(DBConfig$DownloadItemColumns.getContentUri(), null, selection,
					selectionArgs, order);
			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToFirst();
				downloadEntry = getDownloadEntry(cursor);
			}
			if (cursor != null) {
				cursor.close();
			}
			return downloadEntry;
		}

		return mDownloadEntryMap.get(key);
	}

	protected void removeDownloadEntry(long musicId, String bitrate) {
		String generalEntry = generalEntryKey(musicId, bitrate);
		mDownloadEntryMap.remove(generalEntry);
	}

	protected void addToDownloadEntryMap(DownloadEntry downloadEntry) {

		String entryKey = generalEntryKey(downloadEntry.mMusicId, downloadEntry.bitrate);
		mDownloadEntryMap.put(entryKey, downloadEntry);
	}

	/**
	 * 删除下载
	 * 
	 * @param musicId
	 * @param bitrate
	 * @param removeEntry
	 *            是否同时从下载列表中移除
	 */
	protected void deleteDownload(long musicId, String bitrate, boolean removeEntry) {
		// Steps: mark status 490 and user action 4, detach the thread, optionally drop the map
		// entry, leave the pending queue, schedule temp file deletion, then let chooseToStart fill
		// the freed slot.
		DownloadEntry downloadEntry = getDownloadEntry(musicId, bitrate);
		if (downloadEntry != null) {
			downloadEntry.mDownloadStatus = 490;
			downloadEntry.mUserAction = 4;
			cancelDownloadThread(downloadEntry);
			if (removeEntry) {
				removeDownloadEntry(musicId, bitrate);
			}
			removePendingEntry(downloadEntry);
			removeTempFile(downloadEntry);
			chooseToStart();
		}
	}

	/**
	 * 恢复下载
	 * 
	 * @param musicId
	 * @param bitrate
	 * @return 是否成功添加到下载队列中
	 */
	protected boolean resumeDownload(long musicId, String bitrate) {

		DownloadEntry downloadEntry = getDownloadEntry(musicId, bitrate);
		// A missing entry is reported to the controller with code 189 and a null entry.
		if (downloadEntry == null) {
			LogUtil.d(TAG, "the entry(id=" + musicId + ") for resumeDownload is null");
			mDownloadController.onDownloadDataChanged(downloadEntry, 189);
			return false;
		}

		int downloadStatus = downloadEntry.getDownloadStatus();
		LogUtil.d(TAG, "in resume status = " + downloadStatus);
		// Statuses 190 (set on resume), 192 (set by startDownload), 200 (stored on finish) and 201
		// are refused with code 211. This keeps an entry already queued or running from being
		// queued twice.
		if (downloadStatus == 190 || downloadStatus == 192 || downloadStatus == 200
				|| downloadStatus == 201) {
			LogUtil.d(TAG, "the invalidate status of the  music(id=" + musicId + ")");
			mDownloadController.onDownloadDataChanged(downloadEntry, 211);
		} else {
			// Any other status, such as 193 from pauseDownload, is reset to 190, detached from its
			// old thread and queued. chooseToStart may then start it at once if a slot is free.
			downloadEntry.mUserAction = USER_BEHAVIOR_NONE;
			downloadEntry.mDownloadStatus = 190;
			cancelDownloadThread(downloadEntry);
			addPendingEntry(downloadEntry);
			chooseToStart();
			return true;
		}
		return false;
	}

	/**
	 * 暂停下载
	 * 
	 * @param musicId
	 * @param bitrate
	 * @return 是否成功暂停
	 */
	protected boolean pauseDownload(long musicId, String bitrate) {

		DownloadEntry downloadEntry = getDownloadEntry(musicId, bitrate);
		if (downloadEntry == null) {
			LogUtil.d(TAG, "the music(id=" + musicId + ")  hasn't been download yet, so you can't do the pause operation");
			mDownloadController.onDownloadDataChanged(downloadEntry, 189);
			return false;
		}

		int downloadStatus = downloadEntry.getDownloadStatus();
		LogUtil.d(TAG, "in pause status = " + downloadStatus);
		// Only queued (190) or started (192) entries can be paused. A queued entry is taken out of
		// the pending queue so chooseToStart cannot pick it up.
		if (downloadStatus == 192 || downloadStatus == 190) {

			if (downloadStatus == 190) {
				removePendingEntry(downloadEntry);
			}

			downloadEntry.mUserAction = 1;
			// 193 is a status that resumeDownload accepts, so the entry can be resumed later.
			downloadEntry.mDownloadStatus = 193;
			cancelDownloadThread(downloadEntry);

			chooseToStart();
		} else {
			LogUtil.d(TAG, "the invalidate status of the  music(id=" + musicId + ")");
			mDownloadController.onDownloadDataChanged(downloadEntry, 210);
			return false;
		}
		return true;
	}

	/**
	 * 移除下载过程中的数据文件
	 * 
	 * @param downloadEntry
	 */
	private void removeTempFile(DownloadEntry downloadEntry) {
		String fileName = downloadEntry.mFileName;
		String savePath = downloadEntry.mSavePath;
		String saveName = downloadEntry.mSaveName;
		// The directory falls back from the entry's save path to the preferences download
		// directory, then to DownloadHelper.DEFAULT_DL_SUBDIR. The name falls back from save name
		// to file name. For example, "/sdcard/music" and "a.mp3" give "/sdcard/music/a.mp3.temp".
		if (TextUtil.isEmpty(savePath)) {
			LogUtil.d(TAG, "++savepath is null");
			savePath = PreferencesHelper.getPreferences(mContext).getDownloadDirectory();
			if (null == savePath) {
				savePath = DownloadHelper.DEFAULT_DL_SUBDIR;
			}
		}
		if (TextUtil.isEmpty(saveName)) {
			saveName = fileName;
		}
		final String tempFile = savePath + File.separator + saveName + ".temp";

		LogUtil.d(TAG, "+++savePath:" + savePath + " tempFile = " + tempFile);
		// The deletion is handed to MinPriorityThreadPool as a Job instead of running inline. A
		// file that does not exist is skipped.
		Job removeJob = new Job() {
			@Override
			protected void run() {
				LogUtil.d(TAG, "+++run removeTempFile Thread :: " + Thread.currentThread().getName());
				File file = new File(tempFile);
				if (file.exists()) {
					file.delete();
				}
			}
		};

		removeJob.setName("delete temp file" + " job ");
		MinPriorityThreadPool.submit(removeJob);
	}

	/**
	 * 移除等待队列中的下载任务
	 * 
	 * @param downloadEntry
	 */
	private void removePendingEntry(DownloadEntry downloadEntry) {
		if (downloadEntry == null) {
			return;
		}
		// isPending is cleared even when the entry was not in the queue.
		downloadEntry.isPending = false;
		mPendingQueue.remove(downloadEntry);
	}

	/**
	 * 将下载任务加入等待队列，同一首歌只加入一次
	 * 
	 * @param entry
	 */
	protected void addPendingEntry(DownloadEntry entry) {
		// isPending is set even if the entry is then rejected as a duplicate.
		entry.isPending = true;
		if (mPendingQueue.contains(entry)) {
			return;
		}
		// Besides equality, any queued entry with the same song id blocks the add, so a second
		// bitrate of a song already waiting is not queued.
		for (DownloadEntry downloadEntry : mPendingQueue) {
			if (downloadEntry.mMusicId == entry.mMusicId) {
				return;
			}
		}
		mPendingQueue.offer(entry);
	}

	/**
	 * 正在下载的数量未达上限时，从等待队列中取出一个任务开始下载
	 */
	protected void chooseToStart() {
		// Locks on mContext, the monitor BuildListThread holds while loading, so a start waits
		// until the map load finishes. Each call starts at most one entry.
		synchronized (mContext) {
			LogUtil.d(TAG, "in chooseToStart,running thread:" + mRunningThreadNum + " mMaxSize = " + mMaxSize);
			if (mRunningThreadNum.get() >= mMaxSize) {
				return;
			}

			if (mPendingQueue.size() == 0) {
				return;
			}
			DownloadEntry pendingInfo = mPendingQueue.poll();
			LogUtil.d(TAG, "pendingInfo = " + pendingInfo);
			startDownload(pendingInfo);
		}

	}

	/**
	 * 开始下载任务
	 * 
	 * @param downloadEntry
	 */
	private void startDownload(DownloadEntry downloadEntry) {
		LogUtil.d(TAG, "in startDownload mRunningThread = " + mRunningThreadNum + " mPendingList.size =  " + mPendingQueue.size());
		// 改变下载状态
		downloadEntry.mDownloadStatus = 192;
		downloadEntry.mUserAction = USER_BEHAVIOR_NONE;
		DownloadController.updateDownloadStatus(downloadEntry.mMusicId, downloadEntry.bitrate, 192);
		mRunningThreadNum.incrementAndGet();
		DownloadThread downloadThread = new DownloadThread(mContext, downloadEntry, mHandler);
		downloadEntry.mDownloadThread = downloadThread;
		downloadEntry.mHasActiveThread = true;
		downloadThreadPool.submit(downloadThread);
		// The id returned by beginDlAction immediately opens the connect phase of the same log
		// action.
		long logId = mLogController.beginDlAction(downloadEntry);
		mLogController.beginDlConnect(logId);
	}

	final ArrayList<String> trimDatabase() {
		// The directories returned by the controller's trim are swept of temp files by
		// TempDataCleaner.
		return this.mDownloadController.trim(30);
	}

	/**
	 * Entries searched by onScanCompleted for the path of a finished scan.
	 */
	private Map<String, DownloadEntry> mScanFileList;

	@Override
	public void onScanCompleted(String filePath, Uri uri) {
		LogUtil.d(TAG, "+++onScanCompleted,uri:" + uri);
		// 根据文件路径找到对应的下载项
		DownloadEntry downloadInfo = null;
		if (mScanFileList != null && mScanFileList.size() > 0) {
			// Matching is by exact equality of mData with the scanned path; the first match wins,
			// and an unmatched path is only logged.
			for (DownloadEntry entry : mScanFileList.values()) {

				if (entry.mData != null && entry.mData.equals(filePath)) {
					downloadInfo = entry;
					break;
				}
			}
		}

		if (downloadInfo == null) {
			LogUtil.d(TAG, "+++ downloadInfo == null onScanCompleted ");
		} else {
			removeDownloadInfo(downloadInfo);
			LogUtil.d(TAG, "downloadInfo.isExist>> " + downloadInfo.isExist);
		}
	}

	protected void onMediaScannerConnected() {
		mMediaScannerConnection.connect();
	}

	/**
	 * 扫描文件到音乐库
	 * 
	 * @param downloadEntry
	 *            需要扫描的下载信息
	 */
	private boolean scanFile(DownloadEntry downloadEntry) {
		// Synchronized on this, so a scan and its scanned-flag write run one at a time. Returns
		// false only for a null entry.
		synchronized (this) {
			// 扫描文件
			if (downloadEntry != null) {
				String data = downloadEntry.mData;
				LogUtil.d(TAG, "+++begin scanning file " + data);
				MediaScanner mediaScanner = new MediaScanner(mContext);
				mediaScanner.setMediaScannerListener(this);
				mediaScanner.scanFile(data, "media/*");
				downloadEntry.mMediaScanned = true;
				LogUtil.d(TAG, "+++end scanning file " + data);
				String fileDigest = downloadEntry.mUrlDigest;
				// The in-memory flag is always set, but the table is updated only when the entry
				// has a URL digest, since rows are matched by url_md.
				if (!TextUtil.isEmpty(fileDigest)) {
					/** 标记已经扫描到媒体库的项 */
					ContentValues valuesForDb = new ContentValues();
					valuesForDb.put("scanned", Integer.valueOf(1));
					DBHelper.getInstance(mContext, "TingMp3DB.db", 2).update(DBConfig$DownloadItemColumns.getContentUri(), valuesForDb,
							"url_md = ?", new String[] { fileDigest });
				}
				return true;
			}
		}
		return false;
	}

	static class BuildListThread extends Thread {
		final DownloadThreadManager threadManager;

		public BuildListThread(DownloadThreadManager threadManager) {
			super(TAG);
			this.threadManager = threadManager;
		}

		public void run() {
			// mContext stays locked for the whole load, which holds chooseToStart back until the
			// map is rebuilt.
			synchronized (threadManager.mContext) {
				android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
				LogUtil.d(TAG, "+++buildListThread run begin!!");
				// Only the instance registered in mBuildListThread may run a load.
				if (threadManager.mBuildListThread != this) {
					throw new IllegalStateException("++multiple BuildThreads in DownloadThreadManager");
				}
				// Clearing first drops any map entries not backed by a current row.
				threadManager.mDownloadEntryMap.clear();
				DownloadEntry downloadInfo = null;
				String order = "added_time DESC";
				Cursor cursor = DBHelper.getInstance(threadManager.mContext, "TingMp3DB.db", 2).query(
						DBConfig$DownloadItemColumns.getContentUri(), null, null, null, order);
				// With a null cursor the map stays empty, so getDownloadEntry(long, String) keeps
				// querying the table directly.
				if (cursor == null) {
					LogUtil.d(TAG, "+++update thread get null cursor!!");
					return;
				}
				// On an empty cursor, moveToFirst leaves it after the last row, so the loop body
				// never runs.
				cursor.moveToFirst();
				boolean isAfterLast = cursor.isAfterLast();
				LogUtil.d(TAG, "isAfterLast : " + isAfterLast);
				LogUtil.d(TAG, "cursor.getCount() : " + cursor.getCount());
				while (!isAfterLast) {
					downloadInfo = threadManager.getDownloadEntry(cursor);
					if (downloadInfo != null) {
						threadManager.addToDownloadEntryMap(downloadInfo);
					}
					cursor.moveToNext();
					isAfterLast = cursor.isAfterLast();
				}
				if (cursor != null) {
					cursor.close();
				}
				LogUtil.d(TAG, "+++buildListThread run end!!");
			}
		}
	}

	/**
	 * Runs once from the constructor: trims the database through the controller and passes the
	 * returned directories with "temp" to FileUtil.clearFiles.
	 */
	static class TempDataCleaner extends Thread {
		final DownloadThreadManager threadManager;

		TempDataCleaner(DownloadThreadManager threadManager) {
			this.threadManager = threadManager;
		}

		public void run() {
			ArrayList<String> directories = threadManager.trimDatabase();
			FileUtil.clearFiles(directories, "temp");
		}
	}

}
