// Stand-in for a missing part of the Lorletec ad SDK (com.lorletec), whose views and landing page
// the app holds:
// the landing page's progress: the progress strip follows the page, and the loading indicator goes
// once the page is loaded. (It uses the app's AppActivity and ProgressBarView, so it lives beside
// them in the app's sources.)
package com.lorletec.ui;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.lorletec.AppActivity;
import com.lorletec.ProgressBarView;

public class AdWebChromeClient extends WebChromeClient {
	private final AppActivity activity;
	private final ProgressBarView progressBar;

	public AdWebChromeClient(AppActivity activity, ProgressBarView progressBar) {
		this.activity = activity;
		this.progressBar = progressBar;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		progressBar.setProgress(newProgress);
		if (newProgress >= 100) {
			activity.removeLoadingView();
		}
	}
}
