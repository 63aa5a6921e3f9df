/*
 * Success callback for the background prefetch in ApngAnimManager$1: it passes the downloaded
 * temporary file and its url to ApngDownloadUtil.commitTempFile to store it in the cache, and it
 * displays nothing.
 */
package com.meltavex.mobile.android.view.apng;

import com.meltavex.mobile.android.view.apng.assist.ApngDownloadUtil;
import com.meltavex.newnet.FileHttpResponseHandler;

import java.io.File;

class ApngAnimManager$1$1 extends FileHttpResponseHandler {
	private ApngAnimManager$1 owner;
	private String tempPath;
	private String url;

	ApngAnimManager$1$1(ApngAnimManager$1 task, String tempPath, String url) {
		super();
		this.tempPath = tempPath;
		this.url = url;
	}

	private void saveToCache() {
		File tempFile = new File(this.tempPath);
		ApngDownloadUtil.commitTempFile(tempFile, this.url);
	}

	@Override
	public final void onSuccess(Object content) {
		File tempFile = new File(this.tempPath);
		ApngDownloadUtil.commitTempFile(tempFile, this.url);
	}
}
