/*
 * Network response handler for a recharge order. On success, it copies the fields of
 * rechargeOrderInfo into the fragment's shared tokenMoneyRechargeData and then hands that record
 * to the adapter's paymentCompleted. Failures go only to the wrapper's default handling.
 */
package com.meltavex.mobile.android.chat;

import com.meltavex.mobile.android.tokenmoney.TokenMoneyRechargeData;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponseWrapper;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

class ChatContentFragment$SkillListPagerAdapter$10 extends INetResponseWrapper {
	private ChatContentFragment$SkillListPagerAdapter adapter;

	ChatContentFragment$SkillListPagerAdapter$10(ChatContentFragment$SkillListPagerAdapter adapter) {
		super();
		this.adapter = adapter;
	}

	@Override
	public void onFailed(INetRequest request, JsonValue value, Throwable e) {
		super.onFailed(request, value, e);
	}

	@Override
	public void onSuccess(INetRequest request, JsonObject response) {
		JsonObject rechargeOrderInfo = response.getJsonObject("rechargeOrderInfo");
		// If rechargeOrderInfo is missing, the record keeps its earlier values, and
		// paymentCompleted is still called with it.
		if (rechargeOrderInfo != null) {
			TokenMoneyRechargeData tokenMoneyRechargeData = adapter.chatFragment.tokenMoneyRechargeData;
			rechargeOrderInfo.getNum("rechargeOrderId");
			// Writes into the fragment's tokenMoneyRechargeData, so any other code holding that
			// record sees the new values.
			adapter.chatFragment.tokenMoneyRechargeData.clientShowOrder = rechargeOrderInfo.getString("clientShowOrder");
			adapter.chatFragment.tokenMoneyRechargeData.createTime = rechargeOrderInfo.getNum("createTime");
			adapter.chatFragment.tokenMoneyRechargeData.remark = rechargeOrderInfo.getString("remark");
			TokenMoneyRechargeData tokenMoneyRechargeData2 = adapter.chatFragment.tokenMoneyRechargeData;
			rechargeOrderInfo.getString("totalTokensCount");
			adapter.chatFragment.tokenMoneyRechargeData.totalPrice = rechargeOrderInfo.getString("totalPrice");
			// The numeric payType from the JSON is narrowed to int.
			adapter.chatFragment.tokenMoneyRechargeData.payType = (int) rechargeOrderInfo.getNum("payType");
		}
		adapter.paymentCompleted(adapter.chatFragment.tokenMoneyRechargeData);
	}
}
