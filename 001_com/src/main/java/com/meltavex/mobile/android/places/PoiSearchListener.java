package com.meltavex.mobile.android.places;

import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;

import java.util.ArrayList;

/**
 * One page of C_PoiList's search for keyword: the places found are shown under the keyword.
 */
class PoiSearchListener implements INetResponse {
	private final C_PoiList list;
	private final String keyword;

	PoiSearchListener(C_PoiList list, String keyword) {
		this.list = list;
		this.keyword = keyword;
	}

	public void response(INetRequest request, final JsonObject value) {
		if (value == null) {
			list.runOnUiThread(new LoadErrorRunnable(list));
			Methods.showToastByNetworkError();
			return;
		}
		if (!Methods.isSuccess(value, false)) {
			C_PoiList.onLoadError(list, value);
			return;
		}
		final ArrayList<PoiItem> pois = PoiLoadListener.parsePois(value);
		list.runOnUiThread(new Runnable() {
			public void run() {
				synchronized (list) {
					list.searchTotalCount = value.getNum("count");
					list.searchLoadedCount += pois.size();
					list.pendingPois.addAll(pois);
				}
				list.progressDialog.hide();
				C_PoiList.showSearchResult(list, keyword);
			}
		});
	}
}
