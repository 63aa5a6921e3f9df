/*
 * Handles the download start, success, pause, failure and progress callbacks with empty final
 * methods, so these events are ignored and subclasses cannot override them.
 */
package com.meltavex.mobile.android.chat;

public class BaseBackgroundDownloadListener implements OnBackgroundDownloadListener{

	@Override
	public final void onStart(DownloadBackgroundBaseInfo info) {
	}

	@Override
	public final void onSuccess(DownloadBackgroundBaseInfo info) {
	}

	@Override
	public final void onPause(DownloadBackgroundBaseInfo info) {
	}

	@Override
	public final void onFailure(DownloadBackgroundBaseInfo info) {
	}

	@Override
	public final void onProgress(DownloadBackgroundBaseInfo info, int nowCount, int totalCount) {
	}

}
