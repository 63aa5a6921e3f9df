package com.meltavex.mobile.android.newsfeed;

import android.view.View;

/**
 * The close button of the visitors' feed: leaves the page.
 */
class NewsfeedContentWithoutLoginFragment$2 implements View.OnClickListener {
    private NewsfeedContentWithoutLoginFragment fragment;

    NewsfeedContentWithoutLoginFragment$2(NewsfeedContentWithoutLoginFragment newsfeedContentWithoutLoginFragment) {
        this.fragment = newsfeedContentWithoutLoginFragment;
    }

    public void onClick(View view) {
        this.fragment.activity.popFragment();
    }
}
