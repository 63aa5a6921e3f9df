/*
 * Click listener for the notice title that opens the group activities list through openByGroupId,
 * passing the fragment's mUserId, false and the string "ggal-comment".
 */
package com.meltavex.mobile.android.chat;

import android.view.View;

import com.meltavex.mobile.android.lbsgroup.activities.LbsGroupActivitiesFragment;

class ChatContentFragment$57$3 implements View.OnClickListener {
	private ChatContentFragment$57 owner;

	ChatContentFragment$57$3(
			ChatContentFragment$57 chatContentFragment$57) {
		owner = chatContentFragment$57;
	}
	
	@Override
	public void onClick(View view) {
		LbsGroupActivitiesFragment.openByGroupId(
				owner.chatFragment.getActivity(), owner.chatFragment.mUserId, false,
				"ggal-comment");
	}
}
