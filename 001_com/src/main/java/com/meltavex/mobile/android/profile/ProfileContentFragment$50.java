/*
 * Click handler for the status entry in the popup. If "profile_status" is already the tab key, it
 * logs "10235" and closes the popup. Otherwise it queues the clearing runnable, closes the popup
 * and switches the fragment's tab fields to the status tab.
 */
package com.meltavex.mobile.android.profile;

import android.view.View;

import com.meltavex.mobile.android.utils.Methods;

class ProfileContentFragment$50 implements View.OnClickListener {

    final ProfileContentFragment fragment;

    ProfileContentFragment$50(ProfileContentFragment profileContentFragment) {
        this.fragment = profileContentFragment;
    }

    @Override
    public void onClick(android.view.View view) {
        if ("profile_status".equals(this.fragment.tabKey)) {
            Methods.logEvent("10235");
            this.fragment.popupWindow.dismiss();
            return;
        }
        this.fragment.runOnUiThread(new ProfileContentFragment$50$1(this));
        this.fragment.popupWindow.dismiss();
        // The list tag "status_list" and the statusItems list are set before setTabKey runs.
        this.fragment.listTag = "status_list";
        this.fragment.currentEvents = this.fragment.statusItems;
        this.fragment.setTabKey("profile_status");
        this.fragment.isBlogPage = false;
    }
}
