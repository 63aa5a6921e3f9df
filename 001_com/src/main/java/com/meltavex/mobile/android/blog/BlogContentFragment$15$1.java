/*
 * Progress callbacks given to PublicServiceSettingFragment.loadAccount, which show and hide the
 * blog fragment's progress bar; onFailed is empty, so a failure adds no handling of its own.
 */
package com.meltavex.mobile.android.blog;

import com.meltavex.mobile.android.chat.PublicServiceSettingFragment$IProgressHandler;

class BlogContentFragment$15$1 implements PublicServiceSettingFragment$IProgressHandler {
    private BlogContentFragment$15 listener;

    BlogContentFragment$15$1(BlogContentFragment$15 listener) {
        this.listener = listener;
    }

    @Override
    public final void onFailed() {
    }

    @Override
    public final void dismissProgressBar() {
        this.listener.fragment.dismissProgressBar();
    }

    @Override
    public final void showProgressBar() {
        this.listener.fragment.showProgressBar();
    }
}
