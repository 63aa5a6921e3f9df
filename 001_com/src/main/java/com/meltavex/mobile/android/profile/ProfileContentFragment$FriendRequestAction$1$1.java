/*
 * Runnable that checks a friend-request reply. When the request failed and the failure is a
 * network error, it shows the network error message and posts a second runnable that makes the
 * invite button clickable again.
 */
package com.meltavex.mobile.android.profile;

import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

class ProfileContentFragment$FriendRequestAction$1$1 implements Runnable {
    private INetRequest request;
    final ProfileContentFragment$FriendRequestAction$1 listener;
    private JsonValue value;
    
    ProfileContentFragment$FriendRequestAction$1$1(final ProfileContentFragment$FriendRequestAction$1 listener, final JsonValue value, final INetRequest request) {
        super();
        this.listener = listener;
        this.value = value;
        this.request = request;
    }
    
    @Override
    public void run() {
        // A null or non-object value, a successful reply and a failure that is not a network error
        // all leave the invite button disabled.
        if (this.value != null && this.value instanceof JsonObject) {
            final JsonObject jsonObject = (JsonObject)this.value;
            if (!Methods.noError(this.request, jsonObject) && Methods.isNetworkError(jsonObject)) {
                Methods.showNetworkError();
                this.listener.action.fragment.runOnUiThread(new ProfileContentFragment$FriendRequestAction$1$1$1(this));
            }
        }
    }
}
