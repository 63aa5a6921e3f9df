package com.meltavex.mobile.android.guide;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * 把页面加载进度显示到进度条上, 到 100 时隐藏
 */
class ActivitiesRecChromeClient extends WebChromeClient {
	private final ActivitiesRecActivity activity;

	ActivitiesRecChromeClient(ActivitiesRecActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		super.onProgressChanged(view, newProgress);
		activity.progressBar.setProgress(newProgress);
		activity.progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
	}
}
