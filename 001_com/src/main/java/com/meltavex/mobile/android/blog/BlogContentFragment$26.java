/*
 * Runnable that calls refreshBar with true on the fragment, so the bar refresh can be posted to
 * run later.
 */
package com.meltavex.mobile.android.blog;

class BlogContentFragment$26 implements Runnable {
    private BlogContentFragment fragment;

    BlogContentFragment$26(BlogContentFragment blogContentFragment) {
        this.fragment = blogContentFragment;
    }

    @Override // java.lang.Runnable
    public void run() {
        BlogContentFragment.refreshBar(this.fragment, true);
    }
}
