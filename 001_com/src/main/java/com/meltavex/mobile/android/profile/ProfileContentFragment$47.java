package com.meltavex.mobile.android.profile;

import android.view.View;

import com.meltavex.mobile.android.utils.Methods;

class ProfileContentFragment$47 implements View.OnClickListener {

    final ProfileContentFragment fragment;

    ProfileContentFragment$47(ProfileContentFragment profileContentFragment) {
        this.fragment = profileContentFragment;
    }

    @Override
    public void onClick(View view) {
        // The info page is profile_pageinfo when the uid is a page id and profile_personinfo
        // otherwise; the same test picks the target below.
        if ((Methods.isPageId(this.fragment.profileModel.uid) ? "profile_pageinfo" : "profile_personinfo").equals(this.fragment.pageType)) {
            Methods.logEvent("10232");
            this.fragment.pageMenuDialog.dismiss();
            return;
        }
        this.fragment.runOnUi(new ProfileContentFragment$47$1(this));
        this.fragment.pageMenuDialog.dismiss();
        // The info page uses no list key, so listKey is empty.
        this.fragment.listKey = "";
        this.fragment.currentPageData = this.fragment.infoPageData;
        this.fragment.switchPage(Methods.isPageId(this.fragment.profileModel.uid) ? "profile_pageinfo" : "profile_personinfo");
        this.fragment.isBlogPage = false;
    }
}
