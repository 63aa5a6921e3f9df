/*
 * Switches a cell to the downloading layout at 0 of 100 when a download starts. The max of 100
 * matches the percentage that DownloadListener.onProgress computes.
 */
package com.meltavex.mobile.android.chat;

import android.view.View;

//下载开始
class DownloadStartedRunnable implements Runnable {

	private DownloadListener owner;

	DownloadStartedRunnable(DownloadListener downloadListener) {
		this.owner = downloadListener;
	}

	@Override
	public void run() {
		owner.holder.bgDownloadedLL.setVisibility(View.GONE);
		owner.holder.bgDownloadingLL.setVisibility(View.VISIBLE);
		owner.holder.bgDownloadingPb.setMax(100);
		owner.holder.bgDownloadingPb.setProgress(0);
		owner.holder.bgUndownloadedLL.setVisibility(View.GONE);
		owner.holder.bgUsingLL.setVisibility(View.GONE);
		owner.item.setDownloading(true);
	}

}
