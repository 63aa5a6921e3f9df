/*
 * Handles the reply to an add-watcher request. It first posts a runnable that hides the progress
 * bar. For a JsonObject reply, it then either shows the error through the activity, or picks a
 * success or failure message from the result field and posts it for display.
 */
package com.meltavex.mobile.android.profile;

import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

class ProfileContentFragment$AddWatcherAction$1 implements INetResponse {
    final ProfileContentFragment$AddWatcherAction action;
    
    ProfileContentFragment$AddWatcherAction$1(final ProfileContentFragment$AddWatcherAction action) {
        super();
        this.action = action;
    }
    
    @Override
    public final void onResponse(final INetRequest netRequest, final JsonValue jsonValue) {
        this.action.fragment.runOnUiThread(new ProfileContentFragment$AddWatcherAction$1$1(this));
        // A null or non-object reply stops after the progress bar is hidden, and no message is
        // shown.
        if (jsonValue != null && jsonValue instanceof JsonObject) {
            final JsonObject jsonObject = (JsonObject)jsonValue;
            if (!ServiceProvider.isResponseOk(jsonObject)) {
                // showError is called on the thread that delivered the reply, not through
                // runOnUiThread.
                this.action.activity.showError(jsonObject);
                return;
            }
            // Only a result of exactly 1 counts as success. For example, 0 or 2 picks the second
            // message and leaves the watch views visible.
            final boolean success = jsonObject.getLong("result") == 1L;
            String s;
            if (success) {
                s = Variables.context.getResources().getString(2131100707);
            }
            else {
                s = Variables.context.getResources().getString(2131100682);
            }
            this.action.fragment.runOnUiThread(new ProfileContentFragment$AddWatcherAction$1$2(this, s, success));
        }
    }
}
