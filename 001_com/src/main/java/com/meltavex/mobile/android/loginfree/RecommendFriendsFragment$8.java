/*
 * Closes the hosting activity when a broadcast arrives, but only while the fragment's where is 3.
 */
package com.meltavex.mobile.android.loginfree;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meltavex.mobile.android.utils.Methods;

class RecommendFriendsFragment$8 extends BroadcastReceiver {
	private RecommendFriendsFragment fragment;

	RecommendFriendsFragment$8(RecommendFriendsFragment recommendfriendsfragment) {
		fragment = recommendfriendsfragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String s = intent.getAction();
		// Any non-null action passes; which actions arrive depends on the filter this receiver is
		// registered with.
		if (s != null
				&& fragment.where == 3) {
			Methods.log(this, "tag", "关闭免登录好友推荐广播" + fragment.where);
			fragment.activity.finish();
		}
	}
}
