package com.meltavex.mobile.android.newsfeed;

/**
 * Rebinds the rows after tags were added to the shown photos.
 */
class NewsfeedContentWithoutLoginFragment$8 implements Runnable {
    private NewsfeedContentWithoutLoginFragment fragment;

    NewsfeedContentWithoutLoginFragment$8(NewsfeedContentWithoutLoginFragment newsfeedContentWithoutLoginFragment) {
        this.fragment = newsfeedContentWithoutLoginFragment;
    }

    public void run() {
        this.fragment.adapter.notifyDataSetChanged();
    }
}
