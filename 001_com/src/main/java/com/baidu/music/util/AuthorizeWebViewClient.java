/*
 * Drives the authorization page inside WebviewDialog, showing the dialog's spinner while a page
 * loads and revealing the WebView when it finishes. Navigating to a URL that starts with the
 * dialog's redirect URL, or a load error, dismisses the dialog and passes that URL to its
 * listener's onLoad. Links starting with sms, tel or bdscenter are sent to an external activity
 * instead of being loaded.
 */
package com.baidu.music.util;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class AuthorizeWebViewClient extends WebViewClient {

	final WebviewDialog webviewDialog;

	AuthorizeWebViewClient(WebviewDialog dialog) {
		webviewDialog = dialog;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		LogUtil.d("Baidu-WebView", "onPageFinished");
		webviewDialog.mSpinner.dismiss();
		webviewDialog.mWebView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		LogUtil.d("Baidu-WebView", "onPageStarted ");
		webviewDialog.mSpinner.show();
	}

	@Override
	public void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
		webviewDialog.dismiss();
		webviewDialog.mListener.onLoad(failingUrl);
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		LogUtil.d("Baidu-WebView", "shouldOverrideUrlLoading URL: " + url);
		if (url.startsWith("sms") || url.startsWith("tel")
				|| url.startsWith("bdscenter")) {
			try {
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				// NEW_TASK lets startActivity work even when the dialog's context is not an
				// Activity.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				webviewDialog.getContext().startActivity(intent);
			} catch (Throwable e) {
				// no activity can handle this scheme; ignore
			}
			return true;
		}
		// This is a prefix match, so a redirect that adds a query string after the redirect URL
		// still matches.
		if (url.startsWith(webviewDialog.mRedirectUrl)) {
			webviewDialog.dismiss();
			webviewDialog.mListener.onLoad(url);
			return true;
		}
		return false;
	}
}
