/*
 * Handles the insert feed response, and only afterwards requests the main feed. It records
 * pendingTimeB, then decodes and decrypts the data string with SecureKit and the insert key, and
 * parses the result as JSON. When result is 1, it keeps the data array as insertItems after
 * callConvertInsertTypes. Whatever the response, it then sets insertDone and loads the main feed
 * on the UI thread.
 */
package com.meltavex.mobile.android.newsfeed;

import com.meltavex.mobile.android.newsfeed.insert.NewsfeedInsertUtil;
import com.meltavex.mobile.android.newsfeed.monitor.utils.SecureKit;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonParser;
import com.meltavex.mobile.utils.json.JsonValue;

class NewsfeedContentFragment$25 implements INetResponse {
    final NewsfeedContentFragment fragment;
    final JsonObject feedJson;

    NewsfeedContentFragment$25(NewsfeedContentFragment newsfeedContentFragment, JsonObject jsonObject) {
        this.fragment = newsfeedContentFragment;
        this.feedJson = jsonObject;
    }

    @Override // com.meltavex.mobile.net.INetResponse
    public void response(INetRequest request, JsonValue jsonValue, Throwable arg2) {
        // Null values and non-object values skip parsing and keep the previous insertItems.
        if (jsonValue != null && (jsonValue instanceof JsonObject)) {
            JsonObject feedJson = (JsonObject) jsonValue;
            this.fragment.pendingTimeB = System.currentTimeMillis() - this.fragment.lastRequestTime;
            Methods.logInfo("marion", "# loadInsertFeed Cost: " + this.fragment.pendingTimeB);
            // A response without data also keeps the previous insertItems; insertItems are cleared
            // only when the decrypted result is not 1.
            if (feedJson.containsKey("data")) {
                String data = feedJson.getString("data");
                // The insert feed payload arrives encrypted
                byte[] result = SecureKit.decode(data);
                result = SecureKit.decrypt(result, NewsfeedInsertUtil.INSERT_FEED_KEY.getBytes());
                // The decrypted bytes become a String with the platform default charset before
                // parsing.
                JsonObject decryptedJson = (JsonObject) JsonParser.parse(new String(result));
                Methods.logInfo("marion", "" + decryptedJson);
                // The 0 passed to getNum is the fallback, so a missing result counts as failure
                // and clears insertItems.
                if (decryptedJson != null && decryptedJson.getNum("result", 0) == 1) {
                    this.fragment.insertItems = decryptedJson.getJsonArray("data");
                    this.fragment.insertItems = NewsfeedContentFragment.callConvertInsertTypes(this.fragment, this.fragment.insertItems);
                } else {
                    this.fragment.insertItems.clear();
                }
            }
        }
        Methods.logInfo("marion", "ad Count:" + this.fragment.insertItems.size());
        // insertDone is set before the UI load is posted, so the main feed load runs with insert
        // handling already marked done.
        this.fragment.insertDone.set(true);
        this.fragment.activity.runOnUiThread(new NewsfeedContentFragment$25$1(this));
    }
}
