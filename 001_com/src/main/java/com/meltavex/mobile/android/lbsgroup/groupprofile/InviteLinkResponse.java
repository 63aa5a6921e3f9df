/*
 * Network callback for the short-link request. On an error-free JSON object containing
 * invite_link, it posts a dialog runnable with that link. After that check, it always posts the
 * runnable that re-enables the share-link entry.
 */
package com.meltavex.mobile.android.lbsgroup.groupprofile;

import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

class InviteLinkResponse implements INetResponse {
    final InviteLinkClickListener owner;

    InviteLinkResponse(InviteLinkClickListener listener) {
        owner = listener;
    }

    @Override
    public void response(INetRequest request, JsonValue response, Throwable error) {
        // A null or non-object response skips the dialog; the error argument is not read here.
        if (response instanceof JsonObject) {
            JsonObject szContent = (JsonObject) response;

            // Without the invite_link key no dialog is shown, but the entry is still re-enabled
            // below.
            if (Methods.noError(request, szContent) && szContent.containsKey("invite_link")) {
                String url = szContent.getString("invite_link");
                owner.fragment.runOnUiThread(new InviteLinkReadyRunnable(this, url));
            }
        }
        // Posted after the dialog runnable, so the item is re-enabled even when no link, or no
        // JSON object, came back.
        owner.fragment.runOnUiThread(new InviteLinkEnableRunnable(this));
    }
}
