/*
 * Click handler for the floating festival image. It stores that the current user dismissed this
 * tip, opens the tip's page in a web view and then hides the floating image.
 */
package com.meltavex.mobile.android.newsfeed;

import android.view.View;

import com.meltavex.mobile.android.utils.SharedPrefHelper;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.webview.BaseWebViewFragment;

class NewsfeedContentFragment$30$1 implements View.OnClickListener {
    private NewsfeedContentFragment$30 task;

    NewsfeedContentFragment$30$1(NewsfeedContentFragment$30 newsfeedContentFragment$30) {
        this.task = newsfeedContentFragment$30;
    }

    @Override
    public void onClick(View view) {
        SharedPrefHelper.putBoolean("festival_activity_show_tip_" + Variables.user_id + this.task.tip.id, true);
        // Reads back the key that was just written, so the in-memory dismissed flag follows the
        // stored value and the tip loader sees the same state.
        this.task.tip.dismissed = SharedPrefHelper.getBoolean("festival_activity_show_tip_" + Variables.user_id + this.task.tip.id, false);
        BaseWebViewFragment.openUrl(this.task.fragment.getActivity(), null, this.task.tip.actUrl);
        this.task.fragment.hideFloatingImage();
    }
}
