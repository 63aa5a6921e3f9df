package com.meltavex.mobile.android.profile;

import android.view.View;

import com.meltavex.mobile.android.utils.Methods;

class ProfileContentFragment$53 implements View.OnClickListener {

    final ProfileContentFragment fragment;

    ProfileContentFragment$53(ProfileContentFragment profileContentFragment) {
        this.fragment = profileContentFragment;
    }

    @Override
    public void onClick(View view) {
        // Already on the collection page, so it only logs and closes the menu, leaving list and
        // page data untouched.
        if ("profile_collection".equals(this.fragment.pageType)) {
            Methods.logEvent("10237");
            this.fragment.pageMenuDialog.dismiss();
            return;
        }
        this.fragment.runOnUi(new ProfileContentFragment$53$1(this));
        this.fragment.pageMenuDialog.dismiss();
        // Collection shares the list key item_list with the share page.
        this.fragment.listKey = "item_list";
        this.fragment.currentPageData = this.fragment.collectionPageData;
        this.fragment.switchPage("profile_collection");
        this.fragment.isBlogPage = false;
    }
}
