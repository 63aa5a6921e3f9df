package com.meltavex.mobile.android.newsfeed;

/**
 * Rebinds the rows 100 ms after a configuration change.
 */
class NewsfeedContentWithoutLoginFragment$7 implements Runnable {
    private NewsfeedContentWithoutLoginFragment fragment;

    NewsfeedContentWithoutLoginFragment$7(NewsfeedContentWithoutLoginFragment newsfeedContentWithoutLoginFragment) {
        this.fragment = newsfeedContentWithoutLoginFragment;
    }

    public void run() {
        this.fragment.adapter.notifyDataSetChanged();
    }
}
