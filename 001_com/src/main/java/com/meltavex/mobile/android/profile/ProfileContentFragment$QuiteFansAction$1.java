package com.meltavex.mobile.android.profile;

import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

/**
 * Response of QuiteFansAction: progress is dismissed, a server error goes to the activity's
 * error display, a result of 1 clears the focus flag and reloads the profile.
 */
class ProfileContentFragment$QuiteFansAction$1 implements INetResponse {
    final ProfileContentFragment$QuiteFansAction action;

    ProfileContentFragment$QuiteFansAction$1(final ProfileContentFragment$QuiteFansAction action) {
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
            fragment.model.isFocusFriend = false;
            fragment.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    fragment.onRefresh();
                }
            });
        }
    }
}
