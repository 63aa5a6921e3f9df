/*
 * Posted to the UI thread to make the adapter redraw its rows from its current data, without
 * changing events.
 */
package com.meltavex.mobile.android.newsfeed;

class NewsfeedContentFragment$28 implements Runnable {
    private NewsfeedContentFragment fragment;

    NewsfeedContentFragment$28(NewsfeedContentFragment newsfeedContentFragment) {
        this.fragment = newsfeedContentFragment;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.fragment.adapter.notifyDataSetChanged();
    }
}
