/*
 * Handles the recommended-friends reply. When Methods.noError accepts it, the reply goes to
 * RegisterAddFriend.handleRecommendResponse; otherwise the screen switches to the retry view.
 */
package com.meltavex.mobile.android.loginB.register.ui;

import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

class RecommendFriendsResponse implements INetResponse {
    private RegisterAddFriend friend;

    RecommendFriendsResponse(RegisterAddFriend friend) {
        this.friend = friend;
    }


    public void response(final INetRequest iNetRequest, final JsonValue jsonValue, final Throwable t) {
        // The cast and the log line run before the error check, so a null reply throws at
        // toJsonString and a non-object reply throws at the cast.
        final JsonObject seriousErrorCheck = (JsonObject) jsonValue;
        Methods.logInfo("Bruce", "getRecomendFriendsFromServer = " + seriousErrorCheck.toJsonString());
        if (Methods.noError(iNetRequest, seriousErrorCheck)) {
            this.friend.handleRecommendResponse(seriousErrorCheck);
        } else {
            this.friend.updateLoadingState(true);
        }
    }
}
