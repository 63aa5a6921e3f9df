/*
 * Download callback for a queued APNG in ApngAnimManager: on success it commits the temp file for
 * the URL through ApngDownloadUtil, and only if that yields a file does it post
 * ApngAnimManager$3$1 to the activity's UI thread to display it.
 */
package com.meltavex.mobile.android.view.apng;

import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.view.apng.assist.ApngDownloadUtil;
import com.meltavex.newnet.FileHttpResponseHandler;

import java.io.File;

class ApngAnimManager$3 extends FileHttpResponseHandler {
	private String tempPath;

	final String url;
	final ApngAnimManager manager;

	ApngAnimManager$3(ApngAnimManager apngAnimManager, String tempPath, String url) {
		super();
		this.manager = apngAnimManager;
		this.url = url;
		this.tempPath = tempPath;
	}

	private void onDownloadSuccess() {
		Methods.logInfo("ApngAnimManager", "VideoDownload onSuccess ! ");
		File tempFile = new File(this.tempPath);
		File saveFile = ApngDownloadUtil.commitTempFile(tempFile, this.url);
		// A null result means no cached file was produced; nothing is shown, so no end callback
		// fires and the manager's queue does not advance.
		if (saveFile != null) {
			this.manager.mActivity.runOnUiThread(new ApngAnimManager$3$1(this));
		} else {
			Methods.logInfo("ApngAnimManager", "saveDownloadFile not success... ");
		}
	}

	private void logFailure(Throwable error, File file) {
		super.onFailure(error, file);
		Methods.logInfo("ApngAnimManager", "\u52a0\u8f7dApng\u52a8\u753b\u6587\u4ef6\u51fa\u9519...");
	}

	@Override
	public final void onSuccess(Object content) {
		onDownloadSuccess();
	}

	@Override
	public final void onFailure(Throwable error, Object content) {
		super.onFailure(error, (File) content);
		Methods.logInfo("ApngAnimManager", "\u52a0\u8f7dApng\u52a8\u753b\u6587\u4ef6\u51fa\u9519...");
	}

	@Override
	public final void onProgress(int bytesWritten, int totalSize) {
		super.onProgress(bytesWritten, totalSize);
	}
}
