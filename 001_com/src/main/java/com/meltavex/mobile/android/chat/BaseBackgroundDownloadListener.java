package com.meltavex.mobile.android.chat;

/**
 * Every callback is an empty final method, so subclasses cannot override any of them.
 */
public class BaseBackgroundDownloadListener implements OnBackgroundDownloadListener{

	@Override
	public final void onDownloadStarted(DownloadBackgroundBaseInfo info) {
	}

	@Override
	public final void onDownloadCompleted(DownloadBackgroundBaseInfo info) {
	}

	@Override
	public final void onDownloadPaused(DownloadBackgroundBaseInfo info) {
	}

	@Override
	public final void onDownloadReset() {
	}

	@Override
	public final void onProgressChanged(int value) {
	}

}
