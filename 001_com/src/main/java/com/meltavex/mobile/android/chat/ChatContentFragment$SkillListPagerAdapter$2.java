/*
 * Click listener on the order card in the chat banner. It logs a tracking event and opens the
 * order details for the captured order, passing a role that depends on whether the current user is
 * that order's partner.
 */
package com.meltavex.mobile.android.chat;

import android.content.Intent;
import android.view.View;

import com.meltavex.mobile.android.accompanyplay.activitys.AccompanyPlayOrderDetailsActivity;
import com.meltavex.mobile.android.accompanyplay.beans.ChatBanner;
import com.meltavex.mobile.android.utils.ObvaDexBiUtils;
import com.meltavex.mobile.android.utils.Variables;

class ChatContentFragment$SkillListPagerAdapter$2 implements View.OnClickListener {
	private ChatContentFragment$SkillListPagerAdapter adapter;
	private ChatBanner.OrderPlainInfo orderInfo;

	ChatContentFragment$SkillListPagerAdapter$2(ChatContentFragment$SkillListPagerAdapter adapter, ChatBanner.OrderPlainInfo orderInfo) {
		this.adapter = adapter;
		this.orderInfo = orderInfo;
	}

	@Override
	public void onClick(View view) {
		ObvaDexBiUtils.getInstance();
		ObvaDexBiUtils.trackEvent("zb_app_chatzb_app_topordercard");
		Intent intent = new Intent(adapter.chatFragment.getActivity(), AccompanyPlayOrderDetailsActivity.class);
		intent.putExtra("orderId", this.orderInfo.orderId);
		// roleType is 1 when the signed-in user (Variables.user_id) is the order's partner, and 2
		// for anyone else.
		if (orderInfo.partnerId == Variables.user_id) {
			intent.putExtra("roleType", 1);
		} else {
			intent.putExtra("roleType", 2);
		}
		adapter.chatFragment.startActivity(intent);
	}
}
