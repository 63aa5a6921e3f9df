/*
 * Click listener for the action button on the chat banner's order card. It picks an action by
 * orderInfo.status, logs a tracking event and calls one fragment helper with the captured order.
 */
package com.meltavex.mobile.android.chat;

import android.view.View;

import com.meltavex.mobile.android.accompanyplay.beans.ChatBanner;
import com.meltavex.mobile.android.utils.ObvaDexBiUtils;

class ChatContentFragment$SkillListPagerAdapter$3 implements View.OnClickListener {
	private ChatContentFragment$SkillListPagerAdapter adapter;
	private ChatBanner.OrderPlainInfo orderInfo;

	ChatContentFragment$SkillListPagerAdapter$3(ChatContentFragment$SkillListPagerAdapter adapter, ChatBanner.OrderPlainInfo orderInfo) {
		this.adapter = adapter;
		this.orderInfo = orderInfo;
	}

	@Override
	public void onClick(View view) {
		// Status codes map to actions as follows: 3 confirm finish, 1 accept order, 5 refund
		// dialog, 2 immediate service, 0 pay. Any other status does nothing.
		if (orderInfo.status == 3) {
			ObvaDexBiUtils.getInstance();
			ObvaDexBiUtils.trackEvent("zb_app_chatzb_app_topconfirmfinish");
			ChatContentFragment.callShowConfirmFinishDialog(this.adapter.chatFragment, orderInfo);
			return;
		}
		if (orderInfo.status == 1) {
			ObvaDexBiUtils.getInstance();
			ObvaDexBiUtils.trackEvent("zb_app_chatzb_app_topacceptorder");
			ChatContentFragment.callAnswerOrder(this.adapter.chatFragment, orderInfo);
			return;
		}
		if (orderInfo.status == 5) {
			ObvaDexBiUtils.getInstance();
			ObvaDexBiUtils.trackEvent("zb_app_chatzb_app_topacceptrefund");
			ChatContentFragment.callShowRefundDialog(this.adapter.chatFragment, orderInfo);
			return;
		}
		if (orderInfo.status == 2) {
			ObvaDexBiUtils.getInstance();
			ObvaDexBiUtils.trackEvent("zb_app_chatzb_app_topservicenow");
			ChatContentFragment.callShowImmediateServiceDialog(this.adapter.chatFragment, orderInfo);
			return;
		}
		if (orderInfo.status == 0) {
			ObvaDexBiUtils.getInstance();
			ObvaDexBiUtils.trackEvent("zb_app_chatzb_app_toppay");
			ChatContentFragment.callPayPartnerOrder(this.adapter.chatFragment, orderInfo);
		}
	}
}
