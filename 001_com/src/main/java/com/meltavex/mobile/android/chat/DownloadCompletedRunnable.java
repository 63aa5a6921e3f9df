/*
 * Updates a grid cell after its background download finishes. For downloads started by a tap, it
 * also opens the options dialog for that item.
 */
package com.meltavex.mobile.android.chat;

import android.view.View;

/** 下载完成 */
class DownloadCompletedRunnable implements Runnable {

	private DownloadListener owner;

	DownloadCompletedRunnable(DownloadListener downloadListener) {
		this.owner = downloadListener;
	}

	@Override
	public void run() {
		owner.holder.bgDownloadedLL.setVisibility(View.VISIBLE);
		owner.holder.bgDownloadingLL.setVisibility(View.GONE);
		owner.holder.bgUndownloadedLL.setVisibility(View.GONE);
		owner.holder.bgUsingLL.setVisibility(View.GONE);
		owner.item.markExistLocally(true);
		owner.item.setDownloading(false);
		// The dialog opens only when it was asked for, is not already showing, and the fragment is
		// attached and on top of its activity. This keeps a finished download from opening a
		// dialog over another page.
		if (  // 弹出菜单，只有正在进行的下载任务完成后才执行
				owner.showOptionsOnComplete 	//是否弹出菜单
				&& owner.fragment.optionsDialog != null 
				&& !owner.fragment.optionsDialog.isShowing() 
				&& !owner.fragment.isDetached() 
				&& owner.fragment.getActivity() != null
				&& owner.fragment.getActivity().getTopFragment() instanceof ChatBackgroundFragment 
			) {
			owner.fragment.dialogEvent.selectedItem = owner.item;
			owner.fragment.optionsDialog.show();
		}
	}

}
