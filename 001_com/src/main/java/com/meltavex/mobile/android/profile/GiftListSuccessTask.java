/*
 * Applies a successful gift list response on the UI thread: it records the total count, clears the
 * fragment's list on refresh, appends each returned gift as a model, hands the list to the
 * adapter, and then chooses between the list with a footer and the empty layout.
 */
package com.meltavex.mobile.android.profile;

import android.view.View;

import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;

class GiftListSuccessTask implements Runnable {
	final GiftListResponse response;
	final JsonObject obj;
	GiftListSuccessTask(final GiftListResponse response,
			final JsonObject obj) {
		this.response = response;
		this.obj = obj;
	}
	public void run() {
		
		response.fragment.totalCount = (int) obj.getNum("count");
		JsonArray array = obj.getJsonArray("privateGiftList");	
		if(response.refresh){
			response.fragment.gifts.clear();
			response.fragment.listView.notifyRefreshComplete();
		}else{
			response.fragment.listView.notifyLoadMoreComplete();
		}
		
		// hasMore stays true only when this page had entries and the total is at least 20, the
		// page size the fragment requests; e.g. count 15 gives false, while count 45 with 20
		// entries gives true.
		if (array == null || array.size() == 0
				|| response.fragment.totalCount < 20) {
			response.fragment.hasMore = false;		
		} else {
			response.fragment.hasMore = true;			
		}
		// An empty or missing array leaves the adapter's data untouched.
		if (array != null && array.size() > 0) {				
			for (int i = 0; i < array.size(); i++) {
				ProfileSendPrivateGiftsFragment.SendPrivateGiftModel model = new ProfileSendPrivateGiftsFragment.SendPrivateGiftModel();
				JsonObject object = (JsonObject) array.get(i);
				model.giftName = object.getString("giftName");
				model.postscript = object.getString("postscript");
				model.receiveTime = object.getNum("recvTime");
				model.picUrl = object.getString("picUrl");
				model.price = (int) object.getNum("price");
				response.fragment.gifts.add(model);
			}
			response.fragment.adapter.setData(response.fragment.gifts);
		}
		
		response.fragment.dismissProgressBar();
		if (response.fragment.gifts!=null && response.fragment.gifts.size() > 0) {
			response.fragment.listView.setVisibility(View.VISIBLE);
			response.fragment.emptyLayout.setVisibility(View.GONE);
			if (response.fragment.hasMore) {
				response.fragment.listView.setShowFooter();
			} else {
				response.fragment.listView.setHideFooter();
			}
		} else {
			response.fragment.emptyLayout.setVisibility(View.VISIBLE);
			response.fragment.listView.setVisibility(View.GONE);
		}							
	}
}
