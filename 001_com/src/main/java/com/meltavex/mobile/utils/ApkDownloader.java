/*
 * Background task that downloads APK files from the given URLs into a downloads folder on external
 * storage. onPreExecute checks the storage and creates the folder, and doInBackground runs
 * downloadApk. For each URL, downloadApk vets it with checkUrl, names the file from the URL path
 * and streams the body to disk. Each problem goes to Callback.onError: a true reply cancels the
 * task, so onPostExecute and onDownloaded are not reached, while false skips the URL or carries on
 * with a fallback.
 */
package com.meltavex.mobile.utils;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Calendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ApkDownloader extends AsyncTask<URL, Void, Void> {

	private static final String logTag = "ApkDownloader";

	/**
	 * Codes passed to Callback.onError, one per failure point.
	 */
	private static int errNoStorage = 1;
	private static int errMakeDir = 2;
	private static int errCheckUrl = 3;
	private static int errNoLength = 4;
	private static int errBadType = 5;
	private static int errNoFileName = 6;
	private static int errFileNotFound = 7;
	private static int errIO = 8;
	private static int errFileExists = 9;

	private static final String apkMimeType = "application/vnd.android.package-archive";
	/**
	 * A 524,288-byte copy buffer, allocated once per URL.
	 */
	private static final int bufferSize = 512 * 1024;

	/**
	 * onError's return value chooses between aborting the whole task (true) and carrying on
	 * (false).
	 */
	public interface Callback {
		public boolean onError(int errorCode);
		public void onDownloaded(File apkFile);
	}

	private Context context;
	private Callback callback;
	private File downloadDir;
	private File downloadedFile;

	public ApkDownloader(Context context, Callback callback) {
		this.callback = callback;
	}

	private Void downloadApk(URL... urls) {
		String fileName;

línea:for (URL url : urls) {
			URLConnection conn = checkUrl(url);

			if (conn == null) {
				continue línea;
			}

			// -1 means no Content-Length was sent; the download still proceeds unless the callback
			// aborts.
			int contentLen = conn.getContentLength();

			if (contentLen == -1) {
				if (callback.onError(errNoLength)) {
					this.cancel(true);
					return null;
				}
			}

			String tailUrl = conn.getURL().getFile();
			Matcher m = Pattern.compile(".*/(.*\\.apk)$").matcher(tailUrl);
			if (m.find()) {
				fileName = m.group(1);
			} else {
				if (callback.onError(errNoFileName)) {
					this.cancel(true);
					return null;
				} else {
					// The fallback name is the current time in milliseconds, with no .apk
					// extension.
					fileName = String.valueOf(Calendar.getInstance().getTimeInMillis());
				}
			}

			byte buffer[] = new byte[bufferSize];
			FileOutputStream os;
			InputStream is;
			int bytesRead;

			// Reset per URL; once this URL reaches the try block it points at this URL's target,
			// which is what onDownloaded later receives.
			downloadedFile = null;

			try {
				downloadedFile = new File(downloadDir, fileName);
				if (downloadedFile.exists()) {
					if (callback.onError(errFileExists)) {
						this.cancel(true);
						return null;
					} else {
						// A false reply means overwrite, so the old file is removed first.
						downloadedFile.delete();
					}
				}

				os = new FileOutputStream(downloadedFile);

				is = conn.getInputStream();
				while ((bytesRead = is.read(buffer)) != -1) {
					// read may return 0; only positive counts are written.
					if (bytesRead > 0) {
						os.write(buffer, 0, bytesRead);
					}
				}

				is.close();
				os.flush();
				os.close();

			} catch (FileNotFoundException ex) {
				// FileNotFoundException must be caught before IOException because it is a
				// subclass; it comes from opening the output file or, over HTTP, from a missing
				// resource.
				String msg = "@doInBackground " + ex.getMessage();
				if (callback.onError(errFileNotFound)) {
					this.cancel(true);
					return null;
				} else {
					continue línea;
				}
			} catch (IOException ex) {
				String msg = "@doInBackground " + ex.getMessage();
				if (callback.onError(errIO)) {
					this.cancel(true);
					return null;
				} else {
					continue línea;
				}
			}
		}

		return null;
	}

	private URLConnection checkUrl(URL url) {
		URLConnection conn = null;
		String ct;

		try {
			conn = url.openConnection();
			
			// getContentType connects if needed, and only an exact match counts, so a value
			// carrying parameters such as a charset is rejected.
			ct = conn.getContentType();
			if (!apkMimeType.equals(ct)) {
				if (callback.onError(errBadType)) {
					this.cancel(true);
				} else {
					conn = null;
				}
			}
		} catch (IOException ex) {
			String msg = "@checkURL " + ex.getMessage();
			// A failure to open or connect lands here; a false reply makes this return null so the
			// caller skips the URL.
			if (callback.onError(errCheckUrl)) {
				this.cancel(true);
			} else {
				conn = null;
			}
		}

		return conn;
	}

	private void notifyCallback() {
		callback.onDownloaded(downloadedFile);
	}

	@Override
	protected Void doInBackground(URL... urls) {
		downloadApk(urls);
		return null;
	}

	@Override
	protected void onPostExecute(Void arg0) {
		// Called on the UI thread only when the task was not cancelled.
		notifyCallback();
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();

		// Missing storage stops the task only if onError also returns true; otherwise the folder
		// is set up as usual.
		if (!android.os.Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
				&& callback.onError(errNoStorage)) {
			this.cancel(true);
			return;
		} else {
			downloadDir = new File(
					Environment.getExternalStorageDirectory().getAbsoluteFile() + "/Renren/downloads");

			if (!downloadDir.exists()) {
				// mkdirs also creates missing parent folders; a failure aborts only on a true
				// reply.
				if (!downloadDir.mkdirs()) {
					if (callback.onError(errMakeDir)) {
						this.cancel(true);
						return;
					}
				}
			}
		}
	}


}
