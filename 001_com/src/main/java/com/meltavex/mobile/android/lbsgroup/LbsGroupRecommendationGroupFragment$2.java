/*
 * Handles the recommended-groups response: a JSON object that Methods.noError accepts and that has
 * a positive count is parsed into the adapter, and error code -97 or -99 shows an error hint.
 * Every call, including one with a non-object body, then ends the refresh, hides the progress bar
 * and re-checks the empty view.
 */
package com.meltavex.mobile.android.lbsgroup;

import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

class LbsGroupRecommendationGroupFragment$2 implements INetResponse {
	
	final LbsGroupRecommendationGroupFragment fragment;
	
	LbsGroupRecommendationGroupFragment$2(LbsGroupRecommendationGroupFragment fragment) {
		this.fragment = fragment;
	}
	
    @Override
	public void response(INetRequest req, JsonValue json, Throwable error) {
        if (json instanceof JsonObject) {
            JsonObject jsonObject = ((JsonObject) json);

            if (Methods.noError(req, jsonObject)) {
                int count = (int) jsonObject.getNum("count");
                // A count of 0 leaves the adapter's current list as it is.
                if (count > 0) {
                	fragment.parseGroups(jsonObject.getJsonArray("group_list"));
                }
            } else {
                final int errorCode = (int) jsonObject.getNum("error_code");
                jsonObject.getString("error_msg");
                // Other error codes show no hint and only go through the common steps below.
                if (errorCode == -97 || errorCode == -99) {
                    fragment.runOnUiThread(new LbsGroupRecommendationGroupFragment$2$1(this));
                }
            }
        }
        fragment.runOnUiThread(new LbsGroupRecommendationGroupFragment$2$2(this));
        fragment.setProgressVisible(false);
        fragment.updateEmptyState();
    }
}
