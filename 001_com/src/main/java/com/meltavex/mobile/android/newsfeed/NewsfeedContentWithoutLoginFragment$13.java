package com.meltavex.mobile.android.newsfeed;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The visitor has logged in: like the login button, the page returns RESULT_OK to its caller
 * and closes.
 */
class NewsfeedContentWithoutLoginFragment$13 extends BroadcastReceiver {
    private NewsfeedContentWithoutLoginFragment fragment;

    NewsfeedContentWithoutLoginFragment$13(NewsfeedContentWithoutLoginFragment newsfeedContentWithoutLoginFragment) {
        this.fragment = newsfeedContentWithoutLoginFragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (this.fragment.activity != null) {
            this.fragment.activity.setResult(Activity.RESULT_OK);
            this.fragment.activity.popFragment();
        }
    }
}
