/*
 * Runs after a download is removed from the manager. As after a failure, it shows the
 * not-downloaded layout and clears the item's downloading flag.
 */
package com.meltavex.mobile.android.chat;

import android.view.View;

/** 恢复为未下载状态 */
class DownloadRemovedRunnable implements Runnable {

	private DownloadListener owner;

	DownloadRemovedRunnable(DownloadListener downloadListener) {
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
