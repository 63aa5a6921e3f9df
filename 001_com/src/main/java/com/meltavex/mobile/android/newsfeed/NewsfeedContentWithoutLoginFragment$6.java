package com.meltavex.mobile.android.newsfeed;

/**
 * Rebinds the rows 10 ms after a configuration change.
 */
class NewsfeedContentWithoutLoginFragment$6 implements Runnable {
    private NewsfeedContentWithoutLoginFragment fragment;

    NewsfeedContentWithoutLoginFragment$6(NewsfeedContentWithoutLoginFragment newsfeedContentWithoutLoginFragment) {
        this.fragment = newsfeedContentWithoutLoginFragment;
    }

    public void run() {
        this.fragment.adapter.notifyDataSetChanged();
    }
}
