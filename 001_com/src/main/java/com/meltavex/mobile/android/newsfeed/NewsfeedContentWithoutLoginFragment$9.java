package com.meltavex.mobile.android.newsfeed;

/**
 * Rebinds the rows after tags were deleted from the shown photos.
 */
class NewsfeedContentWithoutLoginFragment$9 implements Runnable {
    private NewsfeedContentWithoutLoginFragment fragment;

    NewsfeedContentWithoutLoginFragment$9(NewsfeedContentWithoutLoginFragment newsfeedContentWithoutLoginFragment) {
        this.fragment = newsfeedContentWithoutLoginFragment;
    }

    public void run() {
        this.fragment.adapter.notifyDataSetChanged();
    }
}
