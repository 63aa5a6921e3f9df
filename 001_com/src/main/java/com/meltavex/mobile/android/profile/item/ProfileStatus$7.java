/*
 * Network callback for the removal request that deleteStatus sends. It checks the response for
 * errors and logs a feed-action statistic on success. It then picks the localized success or
 * failure tip and posts it to the UI thread, because toasts and broadcasts are done from there.
 */
package com.meltavex.mobile.android.profile.item;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.newsfeed.NewsfeedEvent;
import com.meltavex.mobile.android.service.VarComponent;
import com.meltavex.mobile.android.statisticsLog.StatisticsManager;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

class ProfileStatus$7 implements INetResponse {
	final ProfileStatus status;
	ProfileStatus$7(ProfileStatus status){
		this.status = status;
	}
	@Override
	public void response(INetRequest request, JsonValue response, Throwable exception) {
		final JsonObject jsonObject = (JsonObject) response;
		// On an error the activity's API error handler runs, and no toast or broadcast follows.
		if (!Methods.noError(request, jsonObject)) {
			VarComponent.getRootActivity().handleAPIResponseError(jsonObject);
			return;
		}
		// A numeric result of exactly 1 counts as deleted; any other value produces the failure
		// tip and no broadcast.
		boolean result = jsonObject.getNum("result") == 1;
		if (result) {
			StatisticsManager.logFeedAction(1, String.valueOf(NewsfeedEvent.statisticsPageId), String.valueOf(status.newsfeedItem.getId()), String.valueOf(status.newsfeedItem.getType()));
		}
		String tip = result ? RenrenApplication.getContext().getResources().getString(R.string.newsfeed_delete_success) : RenrenApplication.getContext().getResources().getString(R.string.newsfeed_delete_fail);
		VarComponent.getRootActivity().runOnUiThread(new ProfileStatus$7$1(this,tip,result));
	}
}
