/*
 * Click handler for the visitor entry in the fragment's popup. The popup is dismissed on both
 * paths, and "10231" is logged on both: directly when the visitor tab is already open, otherwise
 * from the queued runnable.
 */
package com.meltavex.mobile.android.profile;

import android.view.View;

import com.meltavex.mobile.android.utils.Methods;

class ProfileContentFragment$45 implements View.OnClickListener {

    final ProfileContentFragment fragment;

    ProfileContentFragment$45(ProfileContentFragment profileContentFragment) {
        this.fragment = profileContentFragment;
    }

    @Override
    public void onClick(View view) {
        if ("profile_visitor".equals(this.fragment.tabKey)) {
            Methods.logEvent("10231");
            this.fragment.popupWindow.dismiss();
            return;
        }
        this.fragment.runOnUiThread(new ProfileContentFragment$45$1(this));
        this.fragment.popupWindow.dismiss();
        // These fields are set after the empty-list runnable is queued. currentEvents now refers
        // to the visitorItems list itself.
        this.fragment.listTag = "visitor_list";
        this.fragment.currentEvents = this.fragment.visitorItems;
        this.fragment.setTabKey("profile_visitor");
        this.fragment.isBlogPage = false;
    }
}
