// Stand-in for a missing part of the Lorletec ad SDK (com.lorletec), whose views and landing page
// the app holds:
// the landing page's navigation: web links stay in the page, other links (audio, video, other
// schemes) go to the app that opens them; the loading indicator goes when a page is finished. (It
// uses the app's AppActivity, so it lives beside it in the app's sources.)
package com.lorletec.ui;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lorletec.AppActivity;
import com.lorletec.adcore.net.HttpUtils;

public class AdWebViewClient extends WebViewClient {
	private final AppActivity activity;

	public AdWebViewClient(AppActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		if (AdWebView.shouldOpenExternally(url)) {
			return HttpUtils.openUrl(activity, url);
		}
		return false;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		activity.removeLoadingView();
	}
}
