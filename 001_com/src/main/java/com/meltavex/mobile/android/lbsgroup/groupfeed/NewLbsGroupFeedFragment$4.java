/*
 * Click handler for the publish bar: opens the publisher for the current group id, the same action
 * as the header's topic entry ($13).
 */
package com.meltavex.mobile.android.lbsgroup.groupfeed;

import android.view.View;

import com.meltavex.mobile.android.publisher.InputPublisherActivity;

class NewLbsGroupFeedFragment$4 implements View.OnClickListener {
	private NewLbsGroupFeedFragment fragment;

	NewLbsGroupFeedFragment$4(NewLbsGroupFeedFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		InputPublisherActivity.showForGroup(this.fragment.activity, this.fragment.groupInfo.groupId);
	}
}
