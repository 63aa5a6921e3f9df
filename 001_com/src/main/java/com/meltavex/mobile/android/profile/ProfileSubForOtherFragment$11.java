package com.meltavex.mobile.android.profile;

import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

/**
 * Handles the response to the profile model request.
 */
class ProfileSubForOtherFragment$11 implements INetResponse {
    private ProfileSubForOtherFragment fragment;

    ProfileSubForOtherFragment$11(ProfileSubForOtherFragment profileSubForOtherFragment) {
        this.fragment = profileSubForOtherFragment;
    }

    @Override
    public void response(INetRequest iNetRequest, JsonValue jsonValue, Throwable th) {
        JsonObject objJson = (JsonObject) jsonValue;
        // On success the response is parsed into the current mModel, which is passed in, and the
        // feed list is loaded for it. Any error falls back to refreshing the feeds.
        if (Methods.noError(iNetRequest, objJson, false)) {
            this.fragment.mModel = this.fragment.profileDataHelper.parseProfile(objJson, this.fragment.mModel);
            this.fragment.loadFeedList();
            return;
        }
        ProfileSubForOtherFragment.refreshFeeds(this.fragment);
    }
}
