/*
 * Click handler for the info entry in the popup. The tab key is "profile_pageinfo" when
 * Methods.isPageId accepts model.b and "profile_personinfo" otherwise. The same choice is computed
 * both in the already-open check and in the setTabKey call.
 */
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
        if ((Methods.isPageId(this.fragment.model.b) ? "profile_pageinfo" : "profile_personinfo").equals(this.fragment.tabKey)) {
            Methods.logEvent("10232");
            this.fragment.popupWindow.dismiss();
            return;
        }
        this.fragment.runOnUiThread(new ProfileContentFragment$47$1(this));
        this.fragment.popupWindow.dismiss();
        // This tab uses an empty list tag and shows feedItems, the same list that the $5 save
        // thread empties after writing it out.
        this.fragment.listTag = "";
        this.fragment.currentEvents = this.fragment.feedItems;
        this.fragment.setTabKey(Methods.isPageId(this.fragment.model.b) ? "profile_pageinfo" : "profile_personinfo");
        this.fragment.isBlogPage = false;
    }
}
