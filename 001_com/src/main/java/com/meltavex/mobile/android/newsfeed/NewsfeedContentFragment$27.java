/*
 * Posted to the UI thread to make the adapter redraw its rows from its current data, without
 * changing events.
 */
package com.meltavex.mobile.android.newsfeed;

class NewsfeedContentFragment$27 implements Runnable {
    private NewsfeedContentFragment fragment;

    NewsfeedContentFragment$27(NewsfeedContentFragment newsfeedContentFragment) {
        this.fragment = newsfeedContentFragment;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.fragment.adapter.notifyDataSetChanged();
    }
}
