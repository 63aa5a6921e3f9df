/*
 * Network callback for may-know friends. An OK response with a positive count passes rec_list to
 * addMayKnowsFriends and appends mayKnowsAddList to friendItems; isFirstResume records whether
 * another page may be shown. Whenever the response is a JsonObject, NewsContentFragment$7$1 then
 * updates the list on the UI thread.
 */
package com.meltavex.mobile.android.news;

import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

class NewsContentFragment$7 implements INetResponse {

	NewsContentFragment$7(final NewsContentFragment fragment, final boolean refresh) {
		this.owner = fragment;
		this.refresh = refresh;
	}

	final NewsContentFragment owner;
	final boolean refresh;

	@Override
	public final void onResponse(INetRequest request, final JsonValue response) {
		if (response instanceof JsonObject) {
			final JsonObject object = (JsonObject) response;

			String logMessage = "getMayKnows response = " + object.toJsonString();
			
			if (Methods.isResponseOk(request, object)) {

				owner.friendsHasError = false;
				if ((int) object.getNum("count") > 0) {
					JsonArray items = object.getJsonArray("rec_list");

					owner.addMayKnowsFriends(items);

					owner.newsFragment.friendItems
							.addAll(owner.mayKnowsAddList);

					// Paging continues only while the server reports has_more and mayKnowsPage is
					// below 8; at page 8 isFirstResume becomes false even if has_more is true.
					if (object.getBool("has_more") && owner.mayKnowsPage < 8) {

						owner.isFirstResume = true;

					}

					else {
						owner.isFirstResume = false;

					}
				}

				else {
					owner.isFirstResume = false;

				}
			}

			else {

				// A failed response is recorded in friendsHasError and also stops paging.
				owner.friendsHasError = true;
				owner.isFirstResume = false;

			}
			owner.runOnUiThread(new NewsContentFragment$7$1(this));
			return;
		}
	}
}
