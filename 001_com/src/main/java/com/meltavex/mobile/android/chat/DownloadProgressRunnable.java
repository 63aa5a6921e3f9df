/*
 * Shows the downloading layout at the given percentage and keeps the item flagged as downloading,
 * so getView and onItemClick treat it as in progress.
 */
package com.meltavex.mobile.android.chat;

import android.view.View;

/** 正在下载，更新进度 */
class DownloadProgressRunnable implements Runnable {

	private DownloadListener owner;
	private int progress;

	DownloadProgressRunnable(DownloadListener downloadListener, int process) {
		this.owner = downloadListener;
		this.progress = process;
	}

	@Override
	public void run() {
		owner.holder.bgDownloadedLL.setVisibility(View.GONE);
		owner.holder.bgDownloadingLL.setVisibility(View.VISIBLE);
		owner.holder.bgDownloadingPb.setProgress(progress);
		owner.holder.bgUndownloadedLL.setVisibility(View.GONE);
		owner.holder.bgUsingLL.setVisibility(View.GONE);
		owner.item.setDownloading(true);
	}

}
