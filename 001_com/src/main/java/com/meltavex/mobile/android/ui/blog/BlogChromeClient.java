package com.meltavex.mobile.android.ui.blog;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Shows the loading dialog while the blog page loads and takes it away when it is done.
 */
public class BlogChromeClient extends WebChromeClient {

    private final BlogContent activity;

    public BlogChromeClient(BlogContent activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        if (newProgress >= 100) {
            activity.showLoading(null, false);
        }
    }
}
