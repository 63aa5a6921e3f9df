/*
 * Handles the server reply to a list request sent by loadActivities, for both list types. A
 * successful reply's result array is appended to the fragment's ongoingItems, and the same rows
 * are passed to the adapter by $8$1 on the UI thread; $8$2 then settles progress and footer. A
 * failed reply goes to handleLoadError. In both cases $8$3 finishes the refresh and load-more
 * states.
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

class PoiActivityListFragment$8 implements INetResponse {
    final PoiActivityListFragment fragment;
    final boolean refresh;
    private boolean loadMore;

    PoiActivityListFragment$8(PoiActivityListFragment poiActivityListFragment, boolean loadMore, boolean refresh) {
        this.fragment = poiActivityListFragment;
        this.loadMore = loadMore;
        this.refresh = refresh;
    }

    @Override
    public final void onResponse(INetRequest request, JsonValue value) {
        // Replies that arrive after the fragment lost its activity, or that are not JSON objects,
        // are ignored entirely, so not even the refresh state is ended.
        if (this.fragment.getCurrentActivity() != null && (value instanceof JsonObject)) {
            JsonObject jsonObject = (JsonObject) value;
            if (Methods.isSuccess(jsonObject, false)) {
                // Only non-paging loads update lastRefreshTime, in milliseconds since the epoch.
                if (!this.loadMore) {
                    this.fragment.lastRefreshTime = new Date().getTime();
                }
                JsonArray results = jsonObject.getJsonArray("result");
                if (results != null) {
                    JsonObject[] items = new JsonObject[results.size()];
                    results.copyInto(items);
                    ArrayList newItems = new ArrayList();
                    // A refresh clears the stored rows so the new page replaces the old ones
                    // instead of following them.
                    if (this.refresh) {
                        this.fragment.ongoingItems.clear();
                    }
                    for (JsonObject item : items) {
                        this.fragment.ongoingItems.add(item);
                        newItems.add(item);
                    }
                    // Only the rows of this page go to the adapter, which appends them or, on
                    // refresh, clears first.
                    this.fragment.activity.runOnUiThread(new PoiActivityListFragment$8$1(this, newItems));
                }
                // Runs even when result is missing, so progress and footer are still settled.
                this.fragment.activity.runOnUiThread(new PoiActivityListFragment$8$2(this));
            } else {
                this.fragment.handleLoadError(jsonObject, this.refresh, this.loadMore);
            }
            // Posted after both the success and the error path.
            this.fragment.activity.runOnUiThread(new PoiActivityListFragment$8$3(this));
        }
    }
}
