package com.meltavex.mobile.android.profile;

import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonValue;

/**
 * Response of FriendRequestAction: the reply is checked on the UI thread by $1$1.
 */
class ProfileContentFragment$FriendRequestAction$1 implements INetResponse {
    final ProfileContentFragment$FriendRequestAction action;

    ProfileContentFragment$FriendRequestAction$1(final ProfileContentFragment$FriendRequestAction action) {
        super();
        this.action = action;
    }

    @Override
    public final void onResponse(final INetRequest request, final JsonValue value) {
        this.action.fragment.runOnUiThread(new ProfileContentFragment$FriendRequestAction$1$1(this, value, request));
    }
}
