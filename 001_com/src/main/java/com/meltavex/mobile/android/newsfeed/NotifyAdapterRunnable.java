/*
 * Runnable the fragment posts so the adapter's notifyDataSetChanged runs on the UI thread; it
 * expects the adapter to exist already.
 */
package com.meltavex.mobile.android.newsfeed;

class NotifyAdapterRunnable implements Runnable {
    private NewsfeedContentWithoutLoginFragment fragment;

    NotifyAdapterRunnable(NewsfeedContentWithoutLoginFragment newsfeedContentWithoutLoginFragment) {
        this.fragment = newsfeedContentWithoutLoginFragment;
    }

    public void run() {
        this.fragment.adapter.notifyDataSetChanged();
    }
}
