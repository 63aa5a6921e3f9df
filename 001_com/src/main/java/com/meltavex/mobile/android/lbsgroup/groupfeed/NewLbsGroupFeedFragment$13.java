/*
 * Click handler for the header's topic entry: opens the publisher activity for the group id that
 * groupInfo holds at click time.
 */
package com.meltavex.mobile.android.lbsgroup.groupfeed;

import android.view.View;

import com.meltavex.mobile.android.publisher.InputPublisherActivity;

class NewLbsGroupFeedFragment$13 implements View.OnClickListener {
    private NewLbsGroupFeedFragment fragment;

    NewLbsGroupFeedFragment$13(NewLbsGroupFeedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        InputPublisherActivity.showForGroup(this.fragment.activity, this.fragment.groupInfo.groupId);
    }
}
