/*
 * Network callback for one list request sent by loadTopics. A successful JSON object reply adds
 * its result entries to the fragment's dataList and hands them to AddItemsRunnable, then
 * FooterStateRunnable updates the footer. A rejected reply goes to handleError.
 * RefreshDoneRunnable is queued after either outcome, and the runnables reach the UI thread in
 * that order.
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

class TopicListResponse implements INetResponse {
    private boolean isRefresh;
    final boolean isLoadMore;
    final int listType;
    final PoiTopicListFragment fragment;

    TopicListResponse(PoiTopicListFragment f, boolean isRefresh, boolean isLoadMore, int listType) {
        this.fragment = f;
        this.isRefresh = isRefresh;
        this.isLoadMore = isLoadMore;
        this.listType = listType;
    }

    @Override
    public final void response(INetRequest request, JsonValue jsonValue) {
        // Replies that arrive after the fragment has lost its activity, or that are not JSON
        // objects, are dropped with no UI update.
        if (this.fragment.getAttachedActivity() != null
                && jsonValue instanceof JsonObject) {
            JsonObject dataObject = (JsonObject) jsonValue;
            if (Methods.isResponseOk(dataObject, false)) {
                // Only non-refresh replies record the time, so appending pages does not move
                // lastRefreshTime.
                if(!this.isRefresh){
                    this.fragment.lastRefreshTime = new Date().getTime();
                }
                JsonArray resultArray = dataObject.getJsonArray("result");
                if (resultArray != null) {
                    JsonObject[] jsonArray = new JsonObject[resultArray.size()];
                    resultArray.copyInto(jsonArray);
                    ArrayList newItems = new ArrayList();
                    // A load-more reply starts the list over; AddItemsRunnable empties the adapter
                    // to match.
                    if (this.isLoadMore) {
                        this.fragment.dataList.clear();
                    }

                    for (JsonObject json : jsonArray) {
                        this.fragment.dataList.add(json);
                        newItems.add(json);
                    }

                    this.fragment.activity.runOnUiThread(new AddItemsRunnable(this, newItems));
                }

                // Queued even when result is absent, so progress is dismissed and the footer
                // updated without any change to the items.
                this.fragment.activity.runOnUiThread(new FooterStateRunnable(this));
            } else {
                // The third argument is isRefresh, which handleError passes on as
                // ErrorToastRunnable's showError.
                this.fragment.handleError(dataObject, this.isLoadMore, this.isRefresh);
            }

            this.fragment.activity.runOnUiThread(new RefreshDoneRunnable(this));
        }
    }
}
