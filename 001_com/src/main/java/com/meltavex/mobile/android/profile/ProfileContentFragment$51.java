/*
 * Click handler for the blog entry in the popup. If "profile_blog" is already the tab key, it logs
 * "10238" and closes the popup. Otherwise it queues the clearing runnable and points the fragment
 * at blogItems under "blog_list".
 */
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
        if ("profile_blog".equals(this.fragment.tabKey)) {
            Methods.logEvent("10238");
            this.fragment.popupWindow.dismiss();
            return;
        }
        this.fragment.runOnUiThread(new ProfileContentFragment$51$1(this));
        this.fragment.popupWindow.dismiss();
        this.fragment.listTag = "blog_list";
        this.fragment.currentEvents = this.fragment.blogItems;
        this.fragment.setTabKey("profile_blog");
        // Among these tab handlers only this one sets isBlogPage to true; every other tab switch
        // sets it to false.
        this.fragment.isBlogPage = true;
    }
}
