package com.meltavex.mobile.android.profile;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

/**
 * Response of RemoveFriendAction: progress is dismissed, a server error goes to the activity's
 * error display, a result of 1 shows the success toast and reloads the profile.
 */
class ProfileContentFragment$RemoveFriendAction$1 implements INetResponse {
    final ProfileContentFragment$RemoveFriendAction action;

    ProfileContentFragment$RemoveFriendAction$1(final ProfileContentFragment$RemoveFriendAction action) {
        super();
        this.action = action;
    }

    @Override
    public final void onResponse(final INetRequest request, final JsonValue value) {
        final ProfileContentFragment fragment = this.action.fragment;
        fragment.dismissProgressBar();
        if (!(value instanceof JsonObject)) {
            return;
        }
        final JsonObject obj = (JsonObject) value;
        if (!ServiceProvider.isResponseOk(obj)) {
            this.action.activity.showError(obj);
            return;
        }
        if (obj.getNum("result") == 1L) {
            fragment.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    fragment.showToast(action.activity.getString(R.string.profile_delete_friend_success), false);
                    fragment.onRefresh();
                }
            });
        }
    }
}
