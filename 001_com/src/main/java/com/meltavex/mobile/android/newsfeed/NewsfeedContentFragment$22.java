/*
 * Listener for the Tanx ad request. On success it stores the response's seat array as insertItems,
 * or clears insertItems when the response is null or has no seat. On error it leaves insertItems
 * alone. Either way it then loads the feed from the server on the UI thread, using the feedJson
 * given at construction.
 */
package com.meltavex.mobile.android.newsfeed;

import com.meltavex.mobile.android.newsfeed.newsad.TanxAdData;
import com.meltavex.mobile.utils.json.JsonObject;

class NewsfeedContentFragment$22 implements TanxAdData.NewsFeedAdListener {
    final NewsfeedContentFragment fragment;
    final JsonObject feedJson;

    NewsfeedContentFragment$22(NewsfeedContentFragment newsfeedContentFragment, JsonObject jsonObject) {
        this.fragment = newsfeedContentFragment;
        this.feedJson = jsonObject;
    }

    @Override
    public final void onSuccess(JsonObject insertFeedJson) {
        new StringBuilder("insertFeedJson = ").append(insertFeedJson);
        if (insertFeedJson != null && insertFeedJson.containsKey("seat")) {
            this.fragment.insertItems = insertFeedJson.getJsonArray("seat");
        } else {
            this.fragment.insertItems.clear();
        }
        this.fragment.activity.runOnUiThread(new NewsfeedContentFragment$22$1(this));
    }

    @Override
    public final void error() {
        this.fragment.activity.runOnUiThread(new NewsfeedContentFragment$22$2(this));
    }
}
