package com.meltavex.mobile.android.newsfeed;

import android.app.Activity;
import android.view.View;

/**
 * Uses the fragment's stored activity: sets RESULT_OK as the result, then pops this page.
 */
class RightViewClickListener implements View.OnClickListener {
    private NewsfeedContentWithoutLoginFragment fragment;

    RightViewClickListener(NewsfeedContentWithoutLoginFragment newsfeedContentWithoutLoginFragment) {
        this.fragment = newsfeedContentWithoutLoginFragment;
    }

    public void onClick(View view) {
        this.fragment.activity.setResult(Activity.RESULT_OK);
        this.fragment.activity.popFragment();
    }
}
