/*
 * Handles the server reply to a follow request started by followAccountOf. It acts only on replies
 * that pass Methods.noError, and the outcome then depends on two numeric fields.
 */
package com.meltavex.mobile.android.world.profile;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

class AccountFragment$11 implements INetResponse {
    final AccountFragment fragment;

    AccountFragment$11(AccountFragment fragment) {
        this.fragment = fragment;
    }

    public void response(INetRequest request, JsonValue response) {
        JsonObject result = (JsonObject) response;
        if (Methods.noError(request, result, true)) {
            int operation = (int) result.getNum("result");
            int successed = (int) result.getNum("successed");
            // result 1 with successed 1 is a completed follow; result 1 with any other successed
            // shows the not-allowed toast; any other result shows the failure toast. Example:
            // result 1 with successed 0 gives the not-allowed message.
            if (1 == operation) {
                if (1 == successed) {
                    // Goes through the fragment's runOnUiThread, so it waits in the deferral queue
                    // if the opening animation has not ended.
                    fragment.runOnUiThread(new AccountFragment$11$1(this));
                } else {
                    Methods.showToast(fragment.activity.getResources().getString(R.string.service_account_follow_not_allow), false);
                }
            } else {
                Methods.showToast(fragment.activity.getResources().getString(R.string.service_account_follow_fail), false);
            }
        }
    }
}
