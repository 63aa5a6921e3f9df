package com.meltavex.mobile.android.profile;

import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

/**
 * Response of DelFocusFriendAction: the progress is always dismissed; a server error goes to the activity's
 * error display, a result of 1 updates the focus state and shows the toast.
 */
class ProfileContentFragment$DelFocusFriendAction$1 implements INetResponse {
    final ProfileContentFragment$DelFocusFriendAction action;

    ProfileContentFragment$DelFocusFriendAction$1(final ProfileContentFragment$DelFocusFriendAction action) {
        super();
        this.action = action;
    }

    @Override
    public final void onResponse(final INetRequest netRequest, final JsonValue jsonValue) {
        this.action.fragment.runOnUiThread(new ProfileContentFragment$DelFocusFriendAction$1$1(this));
        if (jsonValue instanceof JsonObject) {
            final JsonObject jsonObject = (JsonObject) jsonValue;
            if (!ServiceProvider.isResponseOk(jsonObject)) {
                this.action.activity.showError(jsonObject);
                return;
            }
            if (jsonObject.getLong("result") == 1L) {
                this.action.fragment.runOnUiThread(new ProfileContentFragment$DelFocusFriendAction$1$2(this));
            }
        }
    }
}
