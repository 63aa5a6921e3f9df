package com.meltavex.mobile.android.profile;

import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

/**
 * Response of the gossip request: server errors go to the activity's error display; otherwise
 * $2$3 shows the result (1 is success) on the UI thread.
 */
class ProfileContentFragment$GossipAction$2 implements INetResponse {
    final ProfileContentFragment$GossipAction action;

    ProfileContentFragment$GossipAction$2(final ProfileContentFragment$GossipAction action) {
        super();
        this.action = action;
    }

    @Override
    public final void onResponse(final INetRequest request, final JsonValue value) {
        if (!(value instanceof JsonObject)) {
            return;
        }
        final JsonObject obj = (JsonObject) value;
        if (!ServiceProvider.isResponseOk(obj)) {
            this.action.activity.showError(obj);
            return;
        }
        this.action.fragment.runOnUiThread(
                new ProfileContentFragment$GossipAction$2$3(this, obj.getNum("result") == 1L));
    }
}
