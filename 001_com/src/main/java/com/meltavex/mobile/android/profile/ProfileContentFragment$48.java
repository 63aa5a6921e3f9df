/*
 * Click handler for the gossip entry in the popup. If "profile_gossip" is already the tab key, it
 * logs "10241" and closes the popup. Otherwise it queues the clearing runnable and moves the
 * fragment to the gossip tab.
 */
package com.meltavex.mobile.android.profile;

import android.view.View;

import com.meltavex.mobile.android.utils.Methods;

class ProfileContentFragment$48 implements View.OnClickListener {

    final ProfileContentFragment fragment;

    ProfileContentFragment$48(ProfileContentFragment profileContentFragment) {
        this.fragment = profileContentFragment;
    }

    @Override
    public void onClick(View view) {
        if ("profile_gossip".equals(this.fragment.tabKey)) {
            Methods.logEvent("10241");
            this.fragment.popupWindow.dismiss();
            return;
        }
        this.fragment.runOnUiThread(new ProfileContentFragment$48$1(this));
        this.fragment.popupWindow.dismiss();
        // The list tag "gossip_list" and the gossipItems list are set before setTabKey; isBlogPage
        // is cleared last.
        this.fragment.listTag = "gossip_list";
        this.fragment.currentEvents = this.fragment.gossipItems;
        this.fragment.setTabKey("profile_gossip");
        this.fragment.isBlogPage = false;
    }
}
