package com.meltavex.mobile.android.webview;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The web client of BaseWebViewFragment: web links open in the same page, other schemes go to
 * WebProtocolDealUtil, and the page's progress bar shows while a page loads. Pages extend it and
 * call super.
 */
public class BaseWebViewFragment$RenRenWebViewClient extends WebViewClient {

    protected final BaseWebViewFragment fragment;

    public BaseWebViewFragment$RenRenWebViewClient(BaseWebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url != null && (url.startsWith("http://") || url.startsWith("https://"))) {
            view.loadUrl(url);
            return true;
        }
        return WebProtocolDealUtil.handleUrl(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        if (fragment.isInitProgressBar()) {
            fragment.showProgressBar();
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (fragment.isInitProgressBar()) {
            fragment.dismissProgressBar();
        }
    }
}
