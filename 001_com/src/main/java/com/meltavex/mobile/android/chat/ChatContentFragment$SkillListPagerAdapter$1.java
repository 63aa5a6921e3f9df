/*
 * Swipe listener on the skill-list pager. When the fragment's shouldOpenOrderList flag is set, any
 * left or right swipe opens the order list activity; onScrollStart does nothing.
 */
package com.meltavex.mobile.android.chat;

import android.content.Intent;

import com.meltavex.mobile.android.accompanyplay.activitys.AccompanyPlayOrderListActivity;
import com.meltavex.mobile.android.view.SwipeMenuLayout;

class ChatContentFragment$SkillListPagerAdapter$1 implements SwipeMenuLayout.OnScrollLeftOrRightChangedListener {
	private ChatContentFragment$SkillListPagerAdapter adapter;

	ChatContentFragment$SkillListPagerAdapter$1(ChatContentFragment$SkillListPagerAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onScrollLeftOrRightChanged(boolean isLeft) {
		// The isLeft direction is not checked; both directions behave the same.
		if (adapter.chatFragment.shouldOpenOrderList) {
			// Called on the fragment with false before the new activity starts.
			ChatContentFragment.clearResumed(adapter.chatFragment, false);
			Intent intent = new Intent();
			intent.setClass(adapter.chatFragment.getActivity(), AccompanyPlayOrderListActivity.class);
			adapter.chatFragment.startActivity(intent);
		}
	}

	@Override
	public final void onScrollStart() {
	}
}
