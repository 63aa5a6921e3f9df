/*
 * Click handler for the album entry in the popup. If "profile_album" is already the tab key, it
 * logs "10234" and closes the popup. Otherwise it queues the clearing runnable and switches the
 * shared tab fields to the album tab.
 */
package com.meltavex.mobile.android.profile;

import android.view.View;

import com.meltavex.mobile.android.utils.Methods;

class ProfileContentFragment$49 implements View.OnClickListener {

    final ProfileContentFragment fragment;

    ProfileContentFragment$49(ProfileContentFragment profileContentFragment) {
        this.fragment = profileContentFragment;
    }

    @Override
    public void onClick(android.view.View view) {
        if ("profile_album".equals(this.fragment.tabKey)) {
            Methods.logEvent("10234");
            this.fragment.popupWindow.dismiss();
            return;
        }
        this.fragment.runOnUiThread(new ProfileContentFragment$49$1(this));
        this.fragment.popupWindow.dismiss();
        // currentEvents now refers to albumItems and the list tag becomes "album_list" before
        // setTabKey runs.
        this.fragment.listTag = "album_list";
        this.fragment.currentEvents = this.fragment.albumItems;
        this.fragment.setTabKey("profile_album");
        this.fragment.isBlogPage = false;
    }
}
