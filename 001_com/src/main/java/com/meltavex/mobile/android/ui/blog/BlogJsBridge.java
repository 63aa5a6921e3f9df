package com.meltavex.mobile.android.ui.blog;

import android.webkit.JavascriptInterface;

/**
 * The object the blog page reaches from its scripts: it may ask for the blog to be loaded again.
 */
public class BlogJsBridge {

    private final BlogContent activity;

    public BlogJsBridge(BlogContent activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    public void refresh() {
        activity.refreshHandler.sendEmptyMessage(0);
    }
}
