package com.meltavex.mobile.android.ui;

/**
 * 按上次的标签取新鲜事的回应, 处理同 FeedCallback
 */
public class TagFeedCallback extends FeedCallback {

    public TagFeedCallback(Desktop desktop) {
        super(desktop);
    }
}
