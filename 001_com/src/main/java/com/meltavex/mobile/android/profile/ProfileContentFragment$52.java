/*
 * Click handler for the share entry in the popup. If "profile_share" is already the tab key, it
 * logs "10236" and closes the popup. Otherwise it queues the clearing runnable and switches the
 * fragment to shareItems.
 */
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
        if ("profile_share".equals(this.fragment.tabKey)) {
            Methods.logEvent("10236");
            this.fragment.popupWindow.dismiss();
            return;
        }
        this.fragment.runOnUiThread(new ProfileContentFragment$52$1(this));
        this.fragment.popupWindow.dismiss();
        // The share and collection tabs both use "item_list", so only tabKey tells them apart.
        this.fragment.listTag = "item_list";
        this.fragment.currentEvents = this.fragment.shareItems;
        this.fragment.setTabKey("profile_share");
        this.fragment.isBlogPage = false;
    }
}
