/*
 * Click handler for the collection entry in the popup. If "profile_collection" is already the tab
 * key, it logs "10237" and closes the popup. Otherwise it queues the clearing runnable and
 * switches the fragment to collectionItems.
 */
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
        if ("profile_collection".equals(this.fragment.tabKey)) {
            Methods.logEvent("10237");
            this.fragment.popupWindow.dismiss();
            return;
        }
        this.fragment.runOnUiThread(new ProfileContentFragment$53$1(this));
        this.fragment.popupWindow.dismiss();
        // This list tag is the same one the share tab uses; setTabKey below sets the
        // distinguishing key.
        this.fragment.listTag = "item_list";
        this.fragment.currentEvents = this.fragment.collectionItems;
        this.fragment.setTabKey("profile_collection");
        this.fragment.isBlogPage = false;
    }
}
