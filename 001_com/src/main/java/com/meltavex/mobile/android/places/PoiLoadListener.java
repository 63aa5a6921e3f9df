package com.meltavex.mobile.android.places;

import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.ArrayList;

/**
 * One page of C_PoiList's nearby places ("poi_list", total "count"). The places go to the list's
 * pendingPois and are shown by refreshPoiList; loadMore: the page is added to the rows shown,
 * else it replaces them.
 */
class PoiLoadListener implements INetResponse {
	private final C_PoiList list;
	private final boolean loadMore;

	PoiLoadListener(C_PoiList list, boolean loadMore) {
		this.list = list;
		this.loadMore = loadMore;
	}

	/** A place of a "poi_list" entry. */
	static PoiItem parsePoi(JsonObject json) {
		PoiItem poi = new PoiItem();
		poi.pid = json.getString("pid");
		poi.name = json.getString("poi_name");
		poi.address = json.getString("address");
		poi.activityName = json.getString("activity_caption");
		poi.latitude = json.getNum("lat", 255000000L);
		poi.longitude = json.getNum("lon", 255000000L);
		return poi;
	}

	/** The places of a reply's "poi_list", in order. */
	static ArrayList<PoiItem> parsePois(JsonObject value) {
		ArrayList<PoiItem> pois = new ArrayList<PoiItem>();
		JsonArray array = value.getJsonArray("poi_list");
		if (array != null) {
			for (JsonValue item : array.toArray()) {
				if (item instanceof JsonObject) {
					pois.add(parsePoi((JsonObject) item));
				}
			}
		}
		return pois;
	}

	public void response(INetRequest request, final JsonObject value) {
		if (value == null) {
			list.runOnUiThread(new LoadErrorRunnable(list));
			Methods.showToastByNetworkError();
			list.checking = false;
			return;
		}
		if (!Methods.isSuccess(value, false)) {
			C_PoiList.onLoadError(list, value);
			return;
		}
		final ArrayList<PoiItem> pois = parsePois(value);
		list.runOnUiThread(new Runnable() {
			public void run() {
				synchronized (list) {
					if (!loadMore) {
						list.loadedCount = 0;
						list.poiAdapter.clearPois();
					}
					list.totalCount = value.getNum("count");
					list.loadedCount += pois.size();
					list.pageNo++;
					list.pendingPois.addAll(pois);
				}
				list.checking = false;
				list.progressDialog.hide();
				list.setTitleProgress(false);
				list.footerLoadMore.setHasMore(list.loadedCount < list.totalCount);
				list.footerLoadMore.stopLoading();
				list.poiAdapter.setExtraFooterView(list.addPoiItemView);
				list.refreshPoiList();
			}
		});
	}
}
