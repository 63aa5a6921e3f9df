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
        // Already on the visitor page, so it only logs and closes the menu, leaving list and page
        // data untouched.
        if ("profile_visitor".equals(this.fragment.pageType)) {
            Methods.logEvent("10231");
            this.fragment.pageMenuDialog.dismiss();
            return;
        }
        this.fragment.runOnUi(new ProfileContentFragment$45$1(this));
        this.fragment.pageMenuDialog.dismiss();
        // listKey and currentPageData are set before switchPage is called, and isBlogPage only
        // after it returns.
        this.fragment.listKey = "visitor_list";
        this.fragment.currentPageData = this.fragment.visitorPageData;
        this.fragment.switchPage("profile_visitor");
        this.fragment.isBlogPage = false;
    }
}
