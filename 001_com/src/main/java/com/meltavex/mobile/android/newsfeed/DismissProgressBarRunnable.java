/*
 * Runnable the fragment posts to the UI thread; it dismisses the fragment's progress bar only
 * while that bar is shown, so extra posts do nothing.
 */
package com.meltavex.mobile.android.newsfeed;

class DismissProgressBarRunnable implements Runnable {
    private NewsfeedContentWithoutLoginFragment fragment;

    DismissProgressBarRunnable(NewsfeedContentWithoutLoginFragment newsfeedContentWithoutLoginFragment) {
        this.fragment = newsfeedContentWithoutLoginFragment;
    }

    public void run() {
        if (this.fragment.isProgressBarShow()) {
            this.fragment.dismissProgressBar();
        }
    }
}
