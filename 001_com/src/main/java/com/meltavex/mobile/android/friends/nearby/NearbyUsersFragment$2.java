/*
 * Network response handler for a request the fragment sends. It acts only on a JSON object
 * response that Methods.noError accepts, and shows the server's summary text as a toast. When the
 * fragment's jumpToGroupFeed flag is set, it posts $2$1 to the UI thread to leave this screen.
 * Responses that are not JSON objects lead to no action.
 */
package com.meltavex.mobile.android.friends.nearby;

import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

class NearbyUsersFragment$2 implements INetResponse {

    final NearbyUsersFragment fragment;

    NearbyUsersFragment$2(NearbyUsersFragment fragment) {
        this.fragment = fragment;
    }

    public void response(INetRequest request, JsonValue response, Throwable error) {
        if(response instanceof JsonObject) {
            JsonObject jo = (JsonObject) response;
            if(Methods.noError(request, jo)) {
                Methods.showToast(jo.getString("summary"), false);
                if(this.fragment.jumpToGroupFeed) {
                    this.fragment.runOnUiThread(new NearbyUsersFragment$2$1(this));
                }
            }
        }
    }
}
