/*
 * Handles the reply to the gallery request sent by loadNextPage. Like the list handler it ignores
 * replies once the activity is gone or when they are not JSON objects. On success it sets
 * lastRefreshTime for non-paging loads, appends the result array to historyItems and posts $9$1 to
 * hand the new rows to the gallery adapter; on failure it calls handleLoadError. Unlike the list
 * handler it posts no progress, footer or refresh-complete step.
 */
package com.meltavex.mobile.android.lbs;

import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.ArrayList;
import java.util.Date;

class PoiActivityListFragment$9 implements INetResponse {
    final PoiActivityListFragment fragment;
    private boolean loadMore;
    final boolean refresh;

    PoiActivityListFragment$9(PoiActivityListFragment poiActivityListFragment, boolean loadMore, boolean refresh) {
        this.fragment = poiActivityListFragment;
        this.loadMore = loadMore;
        this.refresh = refresh;
    }

    @Override
    public final void onResponse(INetRequest request, JsonValue value) {
        if (this.fragment.getCurrentActivity() != null && (value instanceof JsonObject)) {
            JsonObject jsonObject = (JsonObject) value;
            // Both successful outcomes return inside this branch, so handleLoadError runs only for
            // a reply that fails Methods.isSuccess.
            if (Methods.isSuccess(jsonObject, false)) {
                if (!this.loadMore) {
                    this.fragment.lastRefreshTime = new Date().getTime();
                }
                JsonArray results = jsonObject.getJsonArray("result");
                if (results != null) {
                    JsonObject[] items = new JsonObject[results.size()];
                    results.copyInto(items);
                    ArrayList newItems = new ArrayList();
                    // A refresh empties historyItems before the new page is added.
                    if (this.refresh) {
                        this.fragment.historyItems.clear();
                    }
                    for (JsonObject item : items) {
                        this.fragment.historyItems.add(item);
                        newItems.add(item);
                    }
                    this.fragment.activity.runOnUiThread(new PoiActivityListFragment$9$1(this, newItems));
                    return;
                }
                return;
            }
            this.fragment.handleLoadError(jsonObject, this.refresh, this.loadMore);
        }
    }
}
