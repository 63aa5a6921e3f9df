/*
 * Returns a cell to the not-downloaded layout after a failed download and clears the item's
 * downloading flag.
 */
package com.meltavex.mobile.android.chat;

import android.view.View;

/** 下载失败 */
class DownloadFailedRunnable implements Runnable {

	private DownloadListener owner;

	DownloadFailedRunnable(DownloadListener downloadListener) {
		this.owner = downloadListener;
	}

	@Override
	public void run(){
		owner.holder.bgDownloadedLL.setVisibility(View.GONE);
		owner.holder.bgDownloadingLL.setVisibility(View.GONE);
		owner.holder.bgUndownloadedLL.setVisibility(View.VISIBLE);
		owner.holder.bgUsingLL.setVisibility(View.GONE);
		owner.item.setDownloading(false);
	}

}
