/*
 * Runs on the UI thread after a successful comment and raises the fragment's replyCount by one; it
 * refreshes no view.
 */
package com.meltavex.mobile.android.blog;

class BlogContentFragment$14$1$2 implements Runnable {
    private BlogContentFragment$14$1 callback;

    BlogContentFragment$14$1$2(BlogContentFragment$14$1 callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        BlogContentFragment blogContentFragment = this.callback.handler.fragment;
        blogContentFragment.replyCount++;
    }
}
