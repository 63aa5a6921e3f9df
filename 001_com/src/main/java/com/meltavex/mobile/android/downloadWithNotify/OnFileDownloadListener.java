package com.meltavex.mobile.android.downloadWithNotify;

public interface OnFileDownloadListener {

	public abstract void onDownloadStart(DownloadBaseInfo info);

	public abstract void onDownloadPause(DownloadBaseInfo info);

	public abstract void onDownloadComplete(DownloadBaseInfo info);

	/**
	 * Both sizes are int, so counts above Integer.MAX_VALUE cannot be passed.
	 */
	public abstract void onDownloadProgress(DownloadBaseInfo info,
			final int downloadedSize, final int totalSize);

	public abstract void onDownloadError(DownloadBaseInfo info,
			final String error);

}
