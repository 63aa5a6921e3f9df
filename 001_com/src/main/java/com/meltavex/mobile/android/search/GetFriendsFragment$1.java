/*
 * Runnable the fragment posts to the UI thread on first load; if the progress bar was set up, it
 * shows it and hides any error message.
 */
package com.meltavex.mobile.android.search;

import com.meltavex.mobile.android.errorMessage.ErrorMessageUtils;

class GetFriendsFragment$1 implements Runnable {
    private GetFriendsFragment fragment;

    GetFriendsFragment$1(GetFriendsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        if (fragment.isInitProgressBar()) {
            fragment.showProgressBar();
            ErrorMessageUtils.setVisible(false);
        }
    }
}
