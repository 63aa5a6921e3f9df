/*
 * Click handler for the minifeed entry in the popup. If "profile_minifeed" is already the tab key,
 * it only logs "10233" and closes the popup. Otherwise it queues the clearing runnable and
 * switches the tab state.
 */
package com.meltavex.mobile.android.profile;

import android.view.View;

import com.meltavex.mobile.android.utils.Methods;

class ProfileContentFragment$46 implements View.OnClickListener {

    final ProfileContentFragment fragment;

    ProfileContentFragment$46(ProfileContentFragment profileContentFragment) {
        this.fragment = profileContentFragment;
    }

    @Override
    public void onClick(View view) {
        if ("profile_minifeed".equals(this.fragment.tabKey)) {
            Methods.logEvent("10233");
            this.fragment.popupWindow.dismiss();
            return;
        }
        this.fragment.runOnUiThread(new ProfileContentFragment$46$1(this));
        this.fragment.popupWindow.dismiss();
        // The list tag becomes "feed_list" and currentEvents is pointed at minifeedItems before
        // setTabKey runs.
        this.fragment.listTag = "feed_list";
        this.fragment.currentEvents = this.fragment.minifeedItems;
        this.fragment.setTabKey("profile_minifeed");
        this.fragment.isBlogPage = false;
    }
}
