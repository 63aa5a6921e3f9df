package com.meltavex.mobile.android.profile;

import android.view.View;

import com.meltavex.mobile.android.utils.Methods;

class ProfileContentFragment$52 implements View.OnClickListener {

    final ProfileContentFragment fragment;

    ProfileContentFragment$52(ProfileContentFragment profileContentFragment) {
        this.fragment = profileContentFragment;
    }

    @Override
    public void onClick(View view) {
        // Already on the share page, so it only logs and closes the menu, leaving list and page
        // data untouched.
        if ("profile_share".equals(this.fragment.pageType)) {
            Methods.logEvent("10236");
            this.fragment.pageMenuDialog.dismiss();
            return;
        }
        this.fragment.runOnUi(new ProfileContentFragment$52$1(this));
        this.fragment.pageMenuDialog.dismiss();
        // Share and collection both use the list key item_list.
        this.fragment.listKey = "item_list";
        this.fragment.currentPageData = this.fragment.sharePageData;
        this.fragment.switchPage("profile_share");
        this.fragment.isBlogPage = false;
    }
}
