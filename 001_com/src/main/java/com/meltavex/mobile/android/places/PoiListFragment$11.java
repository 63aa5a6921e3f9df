/*
 * Handles the server's answer to a POI list page request, and hands every view change to the
 * fragment's handler or to the activity's runOnUiThread. Nothing happens once the fragment's view
 * is gone. A good result updates the location, the counts and the locate type. It then parses
 * poi_list into item models, posts them with follow-up runnables and counts the page. A bad result
 * goes to handleListError. The loadMore flag decides whether the cached POI is put first and
 * whether the load-more spinner is stopped.
 */
package com.meltavex.mobile.android.places;

import android.text.TextUtils;

import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonParser;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.ArrayList;

class PoiListFragment$11 implements INetResponse {
    final boolean loadMore;
    final PoiListFragment fragment;

    PoiListFragment$11(PoiListFragment fragment, boolean loadMore) {
        this.fragment = fragment;
        this.loadMore = loadMore;
    }

    @Override
    public final void onResponse(INetRequest request, JsonValue value) {
        // A null view means the fragment's layout is gone, so the response is dropped without
        // touching any state.
        if (this.fragment.getView() != null) {
            if (value != null && value instanceof JsonObject) {
                JsonObject result = (JsonObject) value;
                if (Methods.isResponseOk(result, false)) {
                    boolean wasLoadMore = this.loadMore;
                    this.fragment.loadLocationFromJson(result);
                    // These coordinates are read only to decide below whether $11$3 is posted.
                    long latGps = result.getNum("lat_gps");
                    long lonGps = result.getNum("lon_gps");
                    this.fragment.totalCount = result.getNum("count");
                    this.fragment.pageSize = result.getNum("page_size");
                    Variables.locateType = ((int) result.getNum("locate_type"));
                    this.fragment.locationHelper.setState(20);
                    JsonArray poiArray = result.getJsonArray("poi_list");
                    // With no poi_list no items are posted, but the counts, the page counter and
                    // the other runnables still go ahead.
                    if (poiArray != null) {
                        JsonObject[] poiObjects = new JsonObject[poiArray.size()];
                        poiArray.copyInto(poiObjects);
                        ArrayList items = new ArrayList();

                        for (int i = 0; i < poiObjects.length; ++i) {
                            items.add(PoiListFragment$PoiItemDataModel.parse(poiObjects[i]));
                        }

                        // On a fresh load the cached POI goes to the top of the list
                        if (!TextUtils.isEmpty(this.fragment.cachedPoiJson) && !this.loadMore) {
                            items.add(0, PoiListFragment$PoiItemDataModel.parse((JsonObject) JsonParser.parse(this.fragment.cachedPoiJson)));
                        }

                        // Runnables posted to the same handler run in the order they were posted,
                        // so the items reach $11$1 before $11$2 and $11$3 run.
                        this.fragment.handler.post(new PoiListFragment$11$1(this, items));
                    }

                    this.fragment.handler.post(new PoiListFragment$11$2(this));
                    // 255000000 marks a missing coordinate
                    if (latGps != 255000000 && lonGps != 255000000) {
                        this.fragment.handler.post(new PoiListFragment$11$3(this));
                    }

                    // loadedPages grows only on a good result, never on an error.
                    ++this.fragment.loadedPages;
                    this.fragment.activity.runOnUiThread(new PoiListFragment$11$4(this));
                } else {
                    PoiListFragment.handleListError(this.fragment, result, this.loadMore);
                }

                // This line runs for both good and bad results, but only when the value was a JSON
                // object.
                PoiListFragment.setLoading(this.fragment, false);
            }

            // This check runs even when the value is null or not an object, so a load-more request
            // always stops its spinner while the view exists.
            if (this.loadMore && this.fragment.loadMoreView != null) {
                this.fragment.activity.runOnUiThread(new PoiListFragment$11$5(this));
            }

        }
    }
}
