/*
 * Handles the token-account response for a skill order. It reads the user's token amount, turns it
 * into an int and calls startConfirmOrder with the partner, skill and position captured when the
 * request was made.
 */
package com.meltavex.mobile.android.chat;

import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

class ChatContentFragment$SkillListPagerAdapter$6 implements INetResponse {
	private ChatContentFragment$SkillListPagerAdapter adapter;
	private String partnerId;
	private String partnerSkillId;
	private int position;

	ChatContentFragment$SkillListPagerAdapter$6(ChatContentFragment$SkillListPagerAdapter adapter, String partnerId, String partnerSkillId, int position) {
		this.adapter = adapter;
		this.partnerId = partnerId;
		this.partnerSkillId = partnerSkillId;
		this.position = position;
	}

	@Override
	public void response(INetRequest request, JsonValue response, Throwable e) {
		JsonObject jsonObject = (JsonObject) response;
		// Nothing happens when Methods.noError rejects the response.
		if (Methods.noError(request, jsonObject)) {
			// Defaults to "0" when TokensAccountResponse is absent.
			String amount = "0";
			JsonObject accountResponse = jsonObject.getJsonObject("TokensAccountResponse");
			if (accountResponse != null) {
				amount = accountResponse.getString("tokensAmount");
			}
			if (amount != null) {
				// Strip the last character and any trailing ".0" before parsing.
				String tokensAmount = amount.substring(0, -1 + amount.length());
				if (tokensAmount.endsWith(".0")) {
					tokensAmount = tokensAmount.substring(0, -2 + tokensAmount.length());
				}
				// For example, "5.00" becomes "5.0" and then "5", which gives 5. The default "0"
				// becomes an empty string, which gives 0.
				adapter.startConfirmOrder(partnerId, partnerSkillId, tokensAmount.length() == 0 ? 0 : Integer.parseInt(tokensAmount), position);
			}
		}
	}
}
