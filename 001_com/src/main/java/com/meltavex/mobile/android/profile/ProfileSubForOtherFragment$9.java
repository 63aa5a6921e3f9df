/*
 * Handles the reply to a feed request of the fragment's current type: the list is read under the
 * key that getListKey gives for mType, built into events with an optional headFrameUrl, and passed
 * to a runnable posted to the application handler. onLoadComplete is called for every reply,
 * whether or not it had an error.
 */
package com.meltavex.mobile.android.profile;

import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.ArrayList;

class ProfileSubForOtherFragment$9 implements INetResponse {
    final ProfileSubForOtherFragment fragment;

    ProfileSubForOtherFragment$9(ProfileSubForOtherFragment profileSubForOtherFragment) {
        this.fragment = profileSubForOtherFragment;
    }

    @Override
    public void response(INetRequest iNetRequest, JsonValue jsonValue, Throwable th) {
        JsonObject jsonObject = (JsonObject) jsonValue;
        if (Methods.noError(iNetRequest, jsonObject, false)) {
            JsonArray jsonArray = jsonObject.getJsonArray(this.fragment.getListKey(this.fragment.mType));
            // On a refresh the old events are cleared here, before the new ones are built, because
            // the posted runnable only appends.
            if (this.fragment.refreshing.get()) {
                this.fragment.feedList.clear();
                this.fragment.feedSet.clear();
            }
            // A reply without headFrameUrl passes an empty string to buildEvents.
            String string = jsonObject.containsKey("headFrameUrl") ? jsonObject.getString("headFrameUrl") : "";
            ArrayList buildEvents = this.fragment.buildEvents(jsonArray, string);
            RenrenApplication.getApplicationHandler().post(new ProfileSubForOtherFragment$9$1(this, jsonObject, buildEvents));
        }
        this.fragment.onLoadComplete();
    }
}
