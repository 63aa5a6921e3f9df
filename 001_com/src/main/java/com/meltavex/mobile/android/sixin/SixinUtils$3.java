package com.meltavex.mobile.android.sixin;

import com.meltavex.mobile.utils.ApkDownloader;

import java.io.File;

/**
 * Download callback: clears the downloading flags, keeps the file name and installs the apk.
 */
class SixinUtils$3 implements ApkDownloader.Callback {
	private SixinUtils utils;

	SixinUtils$3(SixinUtils utils) {
		this.utils = utils;
	}

	public boolean onError(int errorCode) {
		SixinUtils.downloading = false;
		SixinUtils.saveBoolean(SixinUtils.downloadingKey, false);
		// stop at the first error
		return true;
	}

	public void onDownloaded(File apkFile) {
		SixinUtils.downloading = false;
		SixinUtils.saveBoolean(SixinUtils.downloadingKey, false);
		if (apkFile != null) {
			SixinUtils.saveFileName(apkFile.getName());
			this.utils.installApk(SixinUtils.appContext);
		}
	}
}
