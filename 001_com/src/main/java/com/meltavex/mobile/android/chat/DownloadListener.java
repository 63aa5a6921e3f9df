/*
 * Receives the callbacks for one background download and passes them to the page. It keeps
 * fragment.downloadingTasks in step and posts a runnable through fragment.runOnUiThread for each
 * event. The runnable then updates the cell in holder and the flags on item. Failure and removal
 * also delete the file at taskInfo.filePath.
 */
package com.meltavex.mobile.android.chat;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.utils.Methods;

import java.io.File;

//下载背景的监听器
class DownloadListener implements OnBackgroundDownloadListener {

	final ChatBackgroundFragment fragment;
	final ViewHolder holder;
	final RecommendBgItem item;
	final boolean showOptionsOnComplete;

	DownloadListener(ChatBackgroundFragment chatBackgroundFragment, ViewHolder viewHolder,
			RecommendBgItem bgItem, boolean showOptionsAfterDownloaded) {
		this.fragment = chatBackgroundFragment;
		this.holder = viewHolder;
		this.item = bgItem;
		this.showOptionsOnComplete = showOptionsAfterDownloaded;
	}

	@Override
	public final void onStart(DownloadBackgroundBaseInfo taskInfo) {
		fragment.runOnUiThread(new DownloadStartedRunnable(this));
	}

	/**
	 * On removal or failure the task leaves downloadingTasks and the file at filePath is deleted,
	 * so fileExists will not count a partial download.
	 */
	@Override
	public final void onPause(DownloadBackgroundBaseInfo taskInfo) {
		fragment.downloadingTasks.remove(taskInfo);
		Methods.deleteFile(new File(taskInfo.filePath));
		fragment.runOnUiThread(new DownloadRemovedRunnable(this));
	}

	@Override
	public final void onSuccess(DownloadBackgroundBaseInfo taskInfo) {
		// On success the file stays in place, so fileExists finds it on the next load.
		fragment.downloadingTasks.remove(taskInfo);
		fragment.runOnUiThread(new DownloadCompletedRunnable(this));
	}

	@Override
	public final void onFailure(DownloadBackgroundBaseInfo taskInfo) {
		fragment.downloadingTasks.remove(taskInfo);
		Methods.deleteFile(new File(taskInfo.filePath));
		fragment.runOnUiThread(new DownloadFailedRunnable(this));
		fragment.getActivity();
		// The failure toast is shown only when Methods.isNetworkUnavailable() returns false.
		if (!Methods.isNetworkUnavailable()) {
			Methods.showToast(RenrenApplication.getContext().getString(
					R.string.download_failed), false);
		}
	}

	@Override
	public final void onProgress(DownloadBackgroundBaseInfo taskInfo, int nowCount, int totalCount) {
		// Progress is a percentage for a bar whose max is 100. The product is taken as long so
		// large byte counts do not overflow int. Example: 30,000,000 of 60,000,000 gives 50, and a
		// total of 0 gives 0.
		int process = totalCount > 0 ? (int) (nowCount * 100L / totalCount) : 0;
		fragment.runOnUiThread(new DownloadProgressRunnable(this, process));
	}

}
