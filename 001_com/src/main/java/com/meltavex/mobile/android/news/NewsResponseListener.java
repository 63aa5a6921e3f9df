/*
 * Receives the main news list response. A JSON object without error goes to ProcessUGCNewsHelper
 * for saving, and loadMore tells the helper whether this was a page request or a refresh.
 */
package com.meltavex.mobile.android.news;

import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

class NewsResponseListener implements INetResponse {

    final NewsFragment fragment;
    final boolean loadMore;
    
    NewsResponseListener(NewsFragment fragment, boolean loadMore) {
        this.fragment = fragment;
        this.loadMore = loadMore;
    }
    
    @Override
    public void response(INetRequest req, JsonValue jsonValue, Throwable throwable) {
        if (jsonValue != null && jsonValue instanceof JsonObject) {
            JsonObject obj = (JsonObject) jsonValue;
            if (Methods.noError(req, obj)) {
                ProcessUGCNewsHelper.getInstance().saveNewsList(obj, RenrenApplication.getContext(), loadMore);
            }
        }
        
        // Posted for every response, including errors and null bodies, so the list always leaves
        // its refreshing or loading state.
        fragment.runOnUiThread(new NewsResponseRunnable(this));
    }
}
