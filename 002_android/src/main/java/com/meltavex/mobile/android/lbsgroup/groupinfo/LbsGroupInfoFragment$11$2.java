/*
 * Runnable posted at the end of every LbsGroupInfoFragment$11 response, whatever the outcome. It
 * ends coverListView's refresh state and hides loading.
 */
package com.meltavex.mobile.android.lbsgroup.groupinfo;

import android.view.View;

class LbsGroupInfoFragment$11$2 implements Runnable {
    private LbsGroupInfoFragment$11 parentResponse;

    LbsGroupInfoFragment$11$2(LbsGroupInfoFragment$11 lbsGroupInfoFragment$11) {
        this.parentResponse = lbsGroupInfoFragment$11;
    }

    @Override
    public void run() {
        // Because $11 posts this on every response path, including non-JSON replies,
        // refreshComplete is reached after each load attempt.
        this.parentResponse.ownerFragment.coverListView.refreshComplete();
        this.parentResponse.ownerFragment.showLoading(false);
        // A GONE back container is shown again.
        if (this.parentResponse.ownerFragment.backContainer.getVisibility() == View.GONE) {
            this.parentResponse.ownerFragment.backContainer.setVisibility(View.VISIBLE);
        }
    }
}
