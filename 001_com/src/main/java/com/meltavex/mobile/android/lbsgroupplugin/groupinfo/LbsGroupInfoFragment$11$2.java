/*
 * Runnable run on the UI thread after every group info response. It ends the pull-to-refresh,
 * hides loading and shows the top layout.
 */
package com.meltavex.mobile.android.lbsgroupplugin.groupinfo;

import android.view.View;

class LbsGroupInfoFragment$11$2 implements Runnable {
    private LbsGroupInfoFragment$11 owner;

    LbsGroupInfoFragment$11$2(LbsGroupInfoFragment$11 owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.fragment.coverListView.refreshComplete();
        owner.fragment.showLoading(false);
        // Only a GONE layout is made visible; an INVISIBLE one is left as it is.
        if (owner.fragment.topLayout.getVisibility() == View.GONE) {
            owner.fragment.topLayout.setVisibility(View.VISIBLE);
        }

    }
}
