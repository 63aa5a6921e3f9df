/*
 * Callbacks for download events. Implementers must handle start and progress, and the other events
 * default to doing nothing. The exceptions are completion, which forwards to notifyDownloadSuccess
 * with the info's filePath (null when info is null), and error, which drops the message and
 * forwards to onDownloadFailed.
 */
package com.meltavex.mobile.android.downloadWithNotify;

public interface OnFileDownloadListener {

	public abstract void onDownloadStart(DownloadBaseInfo info);

	public default void onDownloadPause(DownloadBaseInfo info) {
	}

	/** 下载完成：默认转给 notifyDownloadSuccess，result 为存好的文件路径 */
	public default void onDownloadComplete(DownloadBaseInfo info) {
		notifyDownloadSuccess(info, info == null ? null : info.filePath);
	}

	public abstract void onDownloadProgress(DownloadBaseInfo info,
			final int downloadedSize, final int totalSize);

	/** 下载出错：默认转给 onDownloadFailed */
	public default void onDownloadError(DownloadBaseInfo info,
			final String error) {
		onDownloadFailed(info);
	}

	/** 下载被取消 */
	public default void onDownloadCanceledNotify(DownloadBaseInfo info) {
	}

	/** 下载失败 */
	public default void onDownloadFailed(DownloadBaseInfo info) {
	}

	/** 下载成功，result 为存好的文件路径 */
	public default void notifyDownloadSuccess(DownloadBaseInfo info, String result) {
	}

}
