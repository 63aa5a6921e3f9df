/*
 * Receives the server reply to the share that ShareHandler published. When Methods.noError accepts
 * the reply, it shows a toast that joins the fragment's pendingAction with the network-success
 * string.
 */
package com.meltavex.mobile.android.comment;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.queue.BaseRequest;
import com.meltavex.mobile.android.queue.BaseRequestModel;
import com.meltavex.mobile.android.queue.QueueCommend;
import com.meltavex.mobile.android.queue.ShareRequestModel;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

class ShareResponseListener implements QueueCommend.OnResponseListener {

    private ShareHandler handler;

    ShareResponseListener(ShareHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void onResponse(BaseRequest request, JsonValue jv,
            BaseRequestModel<?> baseRequestModel) {
        // jv must be a JsonObject, because the cast happens before noError looks at the request.
        if (Methods.noError(request, (JsonObject) jv)) {
            Methods.showToast(handler.fragment.pendingAction + RenrenApplication
                    .getContext().getResources().getString(R.string.newtork_success),
                    true);
            if (baseRequestModel instanceof ShareRequestModel
                    && ((ShareRequestModel) baseRequestModel)
                    .getType() == 1) {

            }
        }

    }

}
