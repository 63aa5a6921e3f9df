/*
 * Parses the token product list. It builds one TokensMoney per JSON entry, with the discount
 * applied to the unit price and the activity text chosen. It then posts the list to the UI thread,
 * where $8 builds the price options.
 */
package com.meltavex.mobile.android.chat;

import com.meltavex.mobile.android.accompanyplay.presenters.SkillDetailsPresenter;
import com.meltavex.mobile.android.tokenmoney.beans.TokensMoney;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponseWrapper;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.ArrayList;
import java.util.List;

class ChatContentFragment$SkillListPagerAdapter$7 extends INetResponseWrapper {
	private ChatContentFragment$SkillListPagerAdapter adapter;

	ChatContentFragment$SkillListPagerAdapter$7(ChatContentFragment$SkillListPagerAdapter adapter) {
		super();
		this.adapter = adapter;
	}

	@Override
	public void onFailed(INetRequest request, JsonValue value, Throwable e) {
		super.onFailed(request, value, e);
	}

	@Override
	public void onSuccess(INetRequest request, JsonObject response) {
		response.getNum("total");
		List tokensMoneyList = new ArrayList();
		JsonArray jsonArray = response.getJsonArray("tokensProductInfoList");
		// A missing or empty array leaves the list empty, but the list is still posted below.
		if ((jsonArray != null) && (jsonArray.size() > 0)) {
			for (int i = 0; i < jsonArray.size(); i++) {
				TokensMoney tokensMoney = new TokensMoney();
				JsonObject productInfo = (JsonObject) jsonArray.get(i);
				tokensMoney.id = ((int) productInfo.getNum("id"));
				tokensMoney.isDiscount = productInfo.getBool("isDiscount");
				productInfo.getString("productName");
				tokensMoney.unitPrice = Double.parseDouble(productInfo.getString("unitPrice"));
				// commonActivityType defaults to 0 when the key is absent.
				tokensMoney.commonActivityType = ((int) productInfo.getNum("commonActivityType", 0L));
				if (tokensMoney.isDiscount) {
					tokensMoney.discount = Double.parseDouble(productInfo.getString("discount"));
					// For a discounted product, unitPrice is replaced by SkillDetailsPresenter.mul
					// of the parsed unit price and discount.
					tokensMoney.unitPrice = SkillDetailsPresenter.mul(tokensMoney.unitPrice, tokensMoney.discount);
				}
				productInfo.getString("productDescription");
				tokensMoney.tokensCount = ((int) productInfo.getNum("tokensCount"));
				tokensMoney.hasActivity = productInfo.getBool("hasActivity");
				// A nonzero commonActivityType takes precedence: the hasActivity fields are read
				// only when it is 0.
				if (tokensMoney.commonActivityType != 0) {
					tokensMoney.activityInfo = productInfo.getString("commonActivityInfo");
					tokensMoney.commonActivityIcon = productInfo.getString("commonActivityIcon");
				} else if (tokensMoney.hasActivity) {
					tokensMoney.activityInfo = productInfo.getString("activityInfo");
					tokensMoney.activityAmount = productInfo.getString("activityAmount");
				}
				// Products with a tokensCount of exactly 1 are left out of the list.
				if (tokensMoney.tokensCount != 1) {
					tokensMoneyList.add(tokensMoney);
				}
			}
		}
		// The UI work in $8 runs on the fragment's UI thread because this response may arrive on
		// another thread.
		adapter.chatFragment.runOnUiThread(new ChatContentFragment$SkillListPagerAdapter$8(adapter, tokensMoneyList));
	}
}
