package com.meltavex.mobile.android.ui.blog;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The blog page finished loading: the loading dialog goes and commenting is enabled. Links in
 * the blog open in the browser.
 */
public class BlogWebViewClient extends WebViewClient {

    private final BlogContent activity;

    public BlogWebViewClient(BlogContent activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        activity.showLoading(null, false);
        activity.commentButton.setEnabled(true);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        return true;
    }
}
