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
        // Already on the gossip page, so it only logs and closes the menu, leaving list and page
        // data untouched.
        if ("profile_gossip".equals(this.fragment.pageType)) {
            Methods.logEvent("10241");
            this.fragment.pageMenuDialog.dismiss();
            return;
        }
        this.fragment.runOnUi(new ProfileContentFragment$48$1(this));
        this.fragment.pageMenuDialog.dismiss();
        // listKey and currentPageData are set before switchPage is called, and isBlogPage only
        // after it returns.
        this.fragment.listKey = "gossip_list";
        this.fragment.currentPageData = this.fragment.gossipPageData;
        this.fragment.switchPage("profile_gossip");
        this.fragment.isBlogPage = false;
    }
}
