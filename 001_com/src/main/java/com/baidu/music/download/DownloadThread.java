/*
 * Downloads one entry's file over HTTP into a ".temp" file, picking up where an existing temp file
 * ends by sending a Range header, then renames it to its final name and reports to a Handler.
 * Everything happens in run, which is meant to be called once on a worker thread after
 * construction; the other private methods are steps it calls in order: wake lock, open or create
 * the temp file, request, database update, copy loop, rename. Progress (103), completion (104) and
 * failure (107) are sent as Handler messages, and the shared DownloadEntry fields are updated as
 * the download moves along. cancelTask only sets a flag that the copy loop reads.
 */
package com.baidu.music.download;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.os.Process;
import android.os.StatFs;
import android.text.TextUtils;

import com.baidu.music.download.db.DBConfig$DownloadItemColumns;
import com.baidu.music.download.db.DBHelper;
import com.baidu.music.model.DownloadEntry;
import com.baidu.music.net.HttpHelper;
import com.baidu.music.util.LogUtil;
import com.baidu.utils.TextUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class DownloadThread implements Runnable {

	private static final String TAG = "DownloadThread";

	/**
	 * One client per instance; run shuts down its connection manager in finally, so an instance
	 * can download only once.
	 */
	private final DefaultHttpClient mHttpClient = HttpHelper.createHttpClient();

	private DownloadEntry mDownloadEntry;
	private Handler mHandler;

	private Context mContext;
	private DBHelper mDownloadDatabaseHelper;
	/**
	 * Read before each buffer read in run, so a cancel stops at the next 4096-byte boundary and
	 * leaves the temp file on disk for a later resume.
	 */
	boolean mIsCancel;

	protected DownloadThread(Context context, DownloadEntry entry, Handler handler) {
		mContext = context;
		mDownloadDatabaseHelper = DBHelper.getInstance(mContext,
				"TingMp3DB.db", 2);

		mDownloadEntry = entry;
		mHandler = handler;
	}

	/**
	 * Builds the final name from the temp file's directory, the entry title, a dot and postFix.
	 * Example: temp "/sd/music/a.temp", title "Song", empty postFix gives "/sd/music/Song.mp3". If
	 * that file already exists, it is kept and the temp file is deleted.
	 */
	private void downloadSuccess(String postFix, String tempFileName,
			int contentLength) {
		if (TextUtils.isEmpty(postFix)) {
			postFix = "mp3";
		}
		String title = mDownloadEntry.mFileName;
		String fileName = new File(tempFileName).getParent() + File.separator + title
				+ "." + postFix;
		File tempFile = new File(tempFileName);
		File finalFile = new File(fileName);
		LogUtil.d(TAG, "+++success,rename temp:" + tempFileName + ",to real:"
				+ fileName);
		if (finalFile.exists()) {
			tempFile.delete();
		} else {
			tempFile.renameTo(new File(fileName));
		}

		mDownloadEntry.mTotalBytes = mDownloadEntry.mCurrentBytes = contentLength;
		mDownloadEntry.mData = fileName;
		mDownloadEntry.mDownloadStatus = 200;
	}

	/**
	 * On success it returns the path with an append-mode stream and status 0. On failure it
	 * returns an empty name and a null stream with status 498 (not enough space), 492 (file error)
	 * or 499 (no external storage); run tests for the empty name.
	 */
	private DownloadFileInfo generateSaveFile(String savePath,
			String filename, String postFix, long totalBytes) {

		String path;
		File base;
		File newFile;
		FileOutputStream stream;

		LogUtil.d(TAG, "+++generateSaveFile,savePath:" + savePath
				+ ",saveName:" + filename + ",postFix:" + postFix);

		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			File root = Environment.getExternalStorageDirectory();
			path = root.getPath();
			StatFs stat = new StatFs(path);
			// Four blocks are held back, and the space checked is on the external storage root,
			// not under savePath. Example: 1000 free blocks of 4096 bytes allow 996 × 4096 =
			// 4,079,616 bytes.
			long availableBlocks = (long) stat.getAvailableBlocks() - 4;
			if (availableBlocks * stat.getBlockSize() < totalBytes) {
				LogUtil.d(TAG,
						"+++download aborted - not enough free space");
				return new DownloadFileInfo("", null, 498);
			}
			base = new File(savePath);
			// mkdir creates only the last path level, so a missing parent ends in 492.
			if (!base.isDirectory() && !base.mkdir()) {
				// Can't create the path rooted at 'base'
				LogUtil.d(TAG, "file error :  "
						+ "can't create base directory " + base.getPath());
				return new DownloadFileInfo("", null, 492);
			}

			// postFix is appended without a dot; run passes ".temp", giving the same
			// savePath/saveName.temp name that run checks for a resume.
			path = base.getPath() + File.separator + filename + postFix;
			newFile = new File(path);
			if (newFile.exists()) {
				Long now = System.currentTimeMillis();
				path = path + "-" + now;
			} else {
				try {
					newFile.createNewFile();
				} catch (IOException ex) {
					LogUtil.d(TAG, "file error: newFile.createNewFile");
					return new DownloadFileInfo("", null, 492);
				}
			}

			try {
				stream = new FileOutputStream(path, true);
			} catch (Exception ex) {
				LogUtil.d(TAG, "file error: FileOutputStream error");
				return new DownloadFileInfo("", null, 492);
			}
			return new DownloadFileInfo(path, stream, 0);
		} else {
			LogUtil.d(TAG, "+++download aborted - no external storage");
			return new DownloadFileInfo("", null, 499);
		}
	}

	/**
	 * A partial wake lock keeps the CPU running while the screen is off; run releases it in
	 * finally.
	 */
	private PowerManager.WakeLock requireWakeLock() {
		PowerManager pm = (PowerManager) mContext
				.getSystemService(Context.POWER_SERVICE);

		PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
				"DownloadHelper");
		wl.acquire(); // wake up
		return wl;

	}

	/**
	 * Message layout: arg1 is the entry id, arg2 the status, obj the entry itself. Without a
	 * handler nothing is reported.
	 */
	private void sendDownloadMessage(int what, int statusCode) {
		if (mHandler != null) {
			Message mess = mHandler.obtainMessage(what);
			mess.arg1 = mDownloadEntry.mId;
			mess.arg2 = statusCode;
			mess.obj = mDownloadEntry;

		    LogUtil.d(TAG, "sendDownloadMessage :  " + "what = " + what + " status = " + statusCode);

			mHandler.sendMessage(mess);
		}
	}

	/**
	 * run passes the title as fileName, so "_data" holds the title until downloadSuccess stores
	 * the real path in the entry. A non-numeric length or one above the int range throws
	 * NumberFormatException, which run reports as 491.
	 */
	private int updateDatabase(String fileName, String postfix, Uri mUri,
			String contentLength) {

		ContentValues updateValues = new ContentValues();
		updateValues.put("_data", fileName);
		updateValues.put("postfix", postfix);

		int size = -1;
		if (contentLength != null) {
			size = Integer.parseInt(contentLength);
		}

		updateValues.put("total_bytes", size);
		mDownloadDatabaseHelper.update(mUri, updateValues,
					null, null);

		mDownloadEntry.mTotalBytes = size;
		return size;
	}

	/**
	 * cancel the thread
	 */
	public void cancelTask() {
		mIsCancel = true;
		LogUtil.d(TAG, "cancelTask :  ");

	}

	@Override
	public void run() {

		// Cleared again in finally together with mHasActiveThread, whatever way run exits.
		mDownloadEntry.isRunning = true;
		Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
		FileOutputStream stream = null;
		PowerManager.WakeLock wakelock = null;

		Uri mUri = ContentUris.withAppendedId(
				DBConfig$DownloadItemColumns.getContentUri(), mDownloadEntry.mId);

		String contentLength = null;
		int downloaded = 0;

		boolean resuming = false;
		String fileName = "";

		long startTime = 0;

		LogUtil.d(TAG, "+++DownloadThread,run,id:" + mDownloadEntry.mMusicId);
		try {
			byte[] bufferRead = new byte[4096];

			wakelock = requireWakeLock(); // wake up
			String title = mDownloadEntry.mFileName;
			String savePath = mDownloadEntry.mSavePath;
			String saveName = mDownloadEntry.mSaveName;
			String postFix = mDownloadEntry.mPostFix;
			
			if (TextUtil.isEmpty(savePath)) {
				savePath = DownloadHelper.DEFAULT_DL_SUBDIR;
				LogUtil.d(TAG,
						"savepath is null,use the default save path :"
								+ savePath);

			}
			
			if (TextUtil.isEmpty(saveName)) {
				saveName = title;
			}

			// Whether this file exists decides between a fresh download and a resume.
			fileName = savePath + File.separator + saveName + ".temp";

			LogUtil.d(TAG, "check temp file :" + fileName);

			File file = new File(fileName);
			if (!file.exists()) {
				LogUtil.d(TAG, "tempFile is  not exist,");
				File parent = file.getParentFile();
				if (!parent.exists()) {
					parent.mkdirs();
				}
				downloaded = 0;
			} else {
				// The temp file's current length becomes the resume offset and the starting byte
				// count.
				downloaded = (int) file.length();
				LogUtil.d(TAG, "tempFile exist and the fileLength:"
						+ downloaded);

				stream = new FileOutputStream(fileName, true);
				// an existing temp file means the download continues from its end
				resuming = true;
			}

			// On a resume the stored total size serves as the expected length for the early-end
			// check; -1 means unknown, so no check is made.
			if (resuming && mDownloadEntry.mTotalBytes != -1) {
				contentLength = Long.toString(mDownloadEntry.mTotalBytes);
			}

			String url = mDownloadEntry.mUrl;
			LogUtil.d(TAG, "mDownloadEntry.mUrl = " + mDownloadEntry.mUrl);
			HttpGet request = new HttpGet(url);

			if (resuming) {
				// For example, 1048576 bytes already on disk gives "bytes=1048576-", which asks
				// for the rest of the file.
				request.addHeader("RANGE", "bytes=" + downloaded + "-");
			}

			HttpResponse response = mHttpClient.execute(request);
			int status = response.getStatusLine().getStatusCode();
			LogUtil.d(TAG, "http response,statusCode:" + status);
			// A resume answered with the full file starts over from an empty temp file.
			if (resuming && status == HttpStatus.SC_OK) {
				stream.close();
				stream = null;
				new File(fileName).delete();
				resuming = false;
				downloaded = 0;
			}
			// A fresh download must get 200 and a resumed one 206. Any other status aborts the
			// request and reports a failure to the handler.
			if ((!resuming && status == HttpStatus.SC_OK)
					|| (resuming && status == HttpStatus.SC_PARTIAL_CONTENT)) {
			} else {
				// Its return value is not used; the status itself is what gets reported.
				DownloadHelper.isStatusError(status);
				request.abort();
				mDownloadEntry.mDownloadStatus = status;
				sendDownloadMessage(107, status);
				return;
			}

			LogUtil.d(TAG, "+++received response for " + url
					+ ",continuingDownload:" + resuming);

			if (!resuming) {
				Header header = response.getFirstHeader("Content-Length");

				if (header != null) {
					contentLength = header.getValue();
				}
				// Without a Content-Length header run returns without sending any message; finally
				// still frees the resources.
				if (contentLength == null) {
					LogUtil.d(TAG, "content length is zero");
					return;
				}

				DownloadFileInfo dfInfo = generateSaveFile(savePath, saveName,
						".temp", Integer.parseInt(contentLength));

				// generateSaveFile may return a different path (with a timestamp suffix), so
				// fileName and stream are taken from its result.
				if (!TextUtil.isEmpty(dfInfo.mFileName)) {
					fileName = dfInfo.mFileName;
					stream = dfInfo.mStream;
				} else {
					status = dfInfo.mStatus;
					request.abort();
					LogUtil.d(TAG, "error: generateSaveFile,error,status:"
							+ status);

					sendDownloadMessage(107, status);
					return;

				}
				LogUtil.d(TAG, "writing " + url + " to " + fileName);
				// Stores the title, postFix and total size on the database row before any bytes
				// are written.
				updateDatabase(title, postFix, mUri, contentLength);

			}

			InputStream input = response.getEntity().getContent();
			int bytesRead;
			// byte count at the last progress notification
			int notifiedBytes = downloaded;

			while (!mIsCancel) {
				bytesRead = input.read(bufferRead);
				if (bytesRead == -1) {
					// A body that ends short counts as an I/O failure (495), and the partial temp
					// file stays for a resume. Example: 5,000,000 expected but 4,200,000 received.
					if (contentLength != null
							&& downloaded < Long.parseLong(contentLength)) {
						throw new IOException("stream ended before all bytes arrived");
					}
					downloadSuccess(postFix, fileName, downloaded);
					break;
				}
				try {
					// Opens the temp file in append mode if no stream is open yet.
					if (stream != null) {
						// pass
					} else {
						stream = new FileOutputStream(fileName, true);
					}

					stream.write(bufferRead, 0, bytesRead);

					downloaded += bytesRead;
					long nowTime = System.currentTimeMillis();

					// Both limits must be passed: more than 4096 bytes and more than 1000 ms since
					// the last notice. Because startTime starts at 0, the first notice comes once
					// over 4096 bytes have arrived.
					if (downloaded - notifiedBytes > 4096
							&& nowTime - startTime > 1000) {
						startTime = nowTime;
						// now notify
						LogUtil.d(TAG, "download process notify,downloaded "
								+ downloaded + ", contentLength:"
								+ contentLength);

						mDownloadEntry.mCurrentBytes = downloaded;
						sendDownloadMessage(103,
								mDownloadEntry.getDownloadStatus());

						notifiedBytes = downloaded;

					}
				} catch (IOException ex) {
					LogUtil.d(TAG, "write file error,ex:" + ex.toString());

					// A write failure with the message "No space left on device" is reported as
					// 498 and any other as 492. Unlike the outer catches, this path does not set
					// mDownloadStatus.
					String errorInfo = ex.getMessage();
					int statusCode = 492;
					if ("No space left on device".equals(errorInfo)) {
						statusCode = 498;
					}
					sendDownloadMessage(107, statusCode);
					request.abort();
					return;
				}
			}

			LogUtil.d(TAG, "download thread has complete for path = "
					+ mDownloadEntry.mData);
			LogUtil.d(TAG, "download thread has complete  id = ("
					+ mDownloadEntry.mMusicId + "), currentbytes: "
					+ mDownloadEntry.mCurrentBytes + ", mTotalBytes："
					+ mDownloadEntry.mTotalBytes);

			// After success downloadSuccess makes both counters equal, so 104 goes out; after a
			// cancel it goes out only if the counters already pass this test.
			if (mDownloadEntry.mCurrentBytes >= mDownloadEntry.mTotalBytes) {
				sendDownloadMessage(104, 200);
			}

		} catch (FileNotFoundException ex) {
			LogUtil.d(TAG, "file error : FileNotFoundException for " + fileName
							+ " : " + ex);
			ex.printStackTrace();
			mDownloadEntry.mDownloadStatus = 492;
			sendDownloadMessage(107, 492);
		} catch (IOException ex) {
			LogUtil.d(TAG, " IOException : " + mDownloadEntry.mMusicId
					+ "  ex : " + ex);
			ex.printStackTrace();
			mDownloadEntry.mDownloadStatus = 495;
			sendDownloadMessage(107, 495);
		} catch (RuntimeException ex) {
			LogUtil.d(TAG,
					"+++Exception for id " + mDownloadEntry.mMusicId
							+ ",ex:" + ex);
			ex.printStackTrace();
			mDownloadEntry.mDownloadStatus = 491;
			sendDownloadMessage(107, 491);
		} finally {
			mDownloadEntry.isRunning = false;
			mDownloadEntry.mHasActiveThread = false;
			if (wakelock != null) {
				wakelock.release();
			}
			if (mHttpClient != null) {
				mHttpClient.getConnectionManager().shutdown();
			}
			if (stream != null) {
				try {
					stream.close();
				} catch (IOException e) {
					LogUtil.d(TAG,
							"+++Exception when closing the file after download : "
									+ e);
				}
			}
		}
	}

	/**
	 * Result of generateSaveFile: a path and an open stream on success, or an empty name with an
	 * error status.
	 */
	class DownloadFileInfo {
		String mFileName;
		FileOutputStream mStream;
		int mStatus;

		public DownloadFileInfo(String name, FileOutputStream stream,
				int status) {
			mFileName = name;
			mStream = stream;
			mStatus = status;
		}
	}
}
