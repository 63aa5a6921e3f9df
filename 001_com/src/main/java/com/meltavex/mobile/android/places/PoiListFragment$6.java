/*
 * Handles the server's answer to a keyword POI search for the fragment, doing nothing once its
 * view is gone. A good result stores the count and page size, parses poi_list into item models and
 * posts them to $6$1, which appends them without duplicates. The page number then advances while
 * results remain; otherwise progress is hidden and $6$2 may drop the footer. Finally the number of
 * POIs in this answer, 0 on any failure, goes to $6$3 to update the search footer.
 */
package com.meltavex.mobile.android.places;

import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.ArrayList;

class PoiListFragment$6 implements INetResponse {
    final String keyword;
    final PoiListFragment fragment;

    PoiListFragment$6(PoiListFragment fragment, String keyword) {
        this.fragment = fragment;
        this.keyword = keyword;
    }

    @Override
    public final void onResponse(INetRequest request, JsonValue value) {
        if (this.fragment.getView() != null) {
            int count;
            if (value != null && value instanceof JsonObject) {
                JsonObject result = (JsonObject) value;
                if (Methods.isRequestOk(request, result)) {
                    this.fragment.resultCount = result.getNum("count");
                    this.fragment.resultPageSize = result.getNum("page_size");
                    JsonArray poiArray = result.getJsonArray("poi_list");
                    if (poiArray != null) {
                        JsonObject[] poiObjects = new JsonObject[poiArray.size()];
                        // count is the number of POIs in this answer, not the server's total.
                        count = poiObjects.length;
                        poiArray.copyInto(poiObjects);
                        ArrayList items = new ArrayList();

                        for (int i = 0; i < poiObjects.length; ++i) {
                            items.add(PoiListFragment$PoiItemDataModel.parse(poiObjects[i]));
                        }

                        this.fragment.handler.post(new PoiListFragment$6$1(this, items));
                    } else {
                        count = 0;
                    }

                    // Advance the page while more results remain
                    if (this.fragment.resultPageSize * this.fragment.currentPage < this.fragment.resultCount) {
                        // With page size 20 and total 45, page 1 advances to 2 and page 2 to 3; at
                        // page 3, 60 is not below 45, so the last-page branch runs.
                        ++this.fragment.currentPage;
                    } else {
                        Methods.hideProgress();
                        if (this.fragment.adapter != null) {
                            this.fragment.handler.post(new PoiListFragment$6$2(this, count));
                        }
                    }
                } else {
                    count = 0;
                }
            } else {
                count = 0;
            }

            // This runs on both success and failure, so the footer spinner always stops while the
            // view and the footer exist.
            if (this.fragment.searchLoadMoreView != null) {
                Methods.hideProgress();
                this.fragment.activity.runOnUiThread(new PoiListFragment$6$3(this, count));
            }

        }
    }
}
