package com.meltavex.mobile.android.profile;

import android.view.View;

import com.meltavex.mobile.android.utils.Methods;

class ProfileContentFragment$51 implements View.OnClickListener {

    final ProfileContentFragment fragment;

    ProfileContentFragment$51(ProfileContentFragment profileContentFragment) {
        this.fragment = profileContentFragment;
    }

    @Override
    public void onClick(View view) {
        // Already on the blog page, so it only logs and closes the menu, leaving list and page
        // data untouched.
        if ("profile_blog".equals(this.fragment.pageType)) {
            Methods.logEvent("10238");
            this.fragment.pageMenuDialog.dismiss();
            return;
        }
        this.fragment.runOnUi(new ProfileContentFragment$51$1(this));
        this.fragment.pageMenuDialog.dismiss();
        this.fragment.listKey = "blog_list";
        this.fragment.currentPageData = this.fragment.blogPageData;
        this.fragment.switchPage("profile_blog");
        // Blog is the only page switch that sets isBlogPage to true.
        this.fragment.isBlogPage = true;
    }
}
