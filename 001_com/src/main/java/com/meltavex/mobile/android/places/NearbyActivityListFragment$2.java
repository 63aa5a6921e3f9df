/*
 * Network callback for one page of events. It returns early if the fragment's activity is gone,
 * the body is not a JSON object, or the request's type no longer matches the selected type. On
 * success it records the count and location data and fills the type's list on the calling thread.
 * It then posts the adapter update, footer update and completion steps to the UI thread in that
 * order. Failures go to handleLoadError.
 */
package com.meltavex.mobile.android.places;

import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.ArrayList;
import java.util.Date;

class NearbyActivityListFragment$2 implements INetResponse {
		private boolean isLoadMore;
		final NearbyActivityListFragment fragment;
		final boolean clearExisting;

		NearbyActivityListFragment$2(
				NearbyActivityListFragment nearbyActivityListFragment,
				boolean isAppend, boolean resetData) {
			this.fragment = nearbyActivityListFragment;
			this.isLoadMore = isAppend;
			this.clearExisting = resetData;
		}

		@Override
		public final void response(INetRequest request, JsonValue jsonValue) {
			// 判断是否析构过，以及是否仍是当前类型的请求
			if (this.fragment.getActivity() == null
					|| !(jsonValue instanceof JsonObject)
					|| !this.fragment.matchesCurrentType(request))
				return;
			JsonObject json = (JsonObject) jsonValue;
			if (Methods.isSuccess(json, false)) {

				// Only full loads stamp the refresh time; load-more pages keep the earlier
				// timestamp.
				if (!this.isLoadMore) {
					long nowDate = new Date().getTime();
					this.fragment.recordRefreshTime(nowDate,
							this.fragment.currentType);
				}
				this.fragment.setCurrentPageSize(
						((int) json.getNum("count")));

				this.fragment.loadLocationFromJson(json);

				JsonArray jsonList = json.getJsonArray("poi_list");
				if (jsonList != null) {
					JsonObject[] infos = new JsonObject[jsonList.size()];
					jsonList.copyInto(infos);
					ArrayList partItems = new ArrayList();
					// currentList is the selected type's stored list itself, so a reload clears
					// that type's cache before page 1 is added.
					if (this.clearExisting)
						this.fragment.currentList.clear();
					for (JsonObject json2 : infos) {
						this.fragment.currentList.add(json2);
						partItems.add(json2);
					}

					this.fragment.activity
							.runOnUiThread(new NearbyActivityListFragment$2$1(this, partItems));
				}

				this.fragment.activity.runOnUiThread(new NearbyActivityListFragment$2$2(this));
			} else
				this.fragment.handleLoadError(json, this.clearExisting,
						this.isLoadMore);

			this.fragment.activity.runOnUiThread(new NearbyActivityListFragment$2$3(this));
		}
	}
