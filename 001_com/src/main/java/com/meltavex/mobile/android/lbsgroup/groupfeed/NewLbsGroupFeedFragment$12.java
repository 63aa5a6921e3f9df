/*
 * Runnable that clears the empty/error view and the loading indicator. It then shows either a
 * no-permission prompt or the feed list, based on the fragment's current groupType and userRole.
 */
package com.meltavex.mobile.android.lbsgroup.groupfeed;

import com.meltavex.mobile.android.R;

class NewLbsGroupFeedFragment$12 implements Runnable {
    private NewLbsGroupFeedFragment fragment;

    NewLbsGroupFeedFragment$12(NewLbsGroupFeedFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * 显示或隐藏View
     */
    @Override
    public void run() {
        this.fragment.emptyErrorView.hide();
        this.fragment.setLoading(false);
        // Only groupType 3 together with userRole 4 is blocked. For example, groupType 3 with
        // userRole 1, or groupType 1 with userRole 4, both show feeds.
        if (this.fragment.groupType == 3 && this.fragment.userRole == 4) {
            this.fragment.emptyErrorView.showEmptyText(R.drawable.group_invite_prompt, this.fragment.activity.getString(R.string.network_none_permission_to_feeding));
            this.fragment.feedFacade.showNoPermission();
        } else {
           fragment.feedFacade.show();
        }
    }
}
