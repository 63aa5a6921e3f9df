/*
 * Network callback that reads the fresh_character number from a successful JSON object response
 * and passes it to the fragment. Responses that are not JSON objects, or that Methods.noError
 * rejects, are ignored.
 */
package com.meltavex.mobile.android.newsfeed;

import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

class NewsfeedContentFragment$32 implements INetResponse {
    private NewsfeedContentFragment fragment;

    NewsfeedContentFragment$32(NewsfeedContentFragment newsfeedContentFragment) {
        this.fragment = newsfeedContentFragment;
    }

    @Override
    public void response(INetRequest iNetRequest, JsonValue jsonValue, Throwable th) {
        if (jsonValue instanceof JsonObject) {
            JsonObject jsonObject = (JsonObject) jsonValue;
            if (Methods.noError(iNetRequest, jsonObject, false)) {
                // The cast to int drops any fractional part of the value from getNum.
                NewsfeedContentFragment.updateFreshCharacter(this.fragment, (int) jsonObject.getNum("fresh_character"));
            }
        }
    }
}
