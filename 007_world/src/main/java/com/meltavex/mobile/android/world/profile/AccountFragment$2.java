/*
 * Forwards the raw account-info reply to NetworkHandleFramework.handleResponse, which dispatches
 * it to the fragment's feedHandler (AccountFragment$3) for parsing.
 */
package com.meltavex.mobile.android.world.profile;

import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.net.NetworkHandleFramework;
import com.meltavex.mobile.utils.json.JsonValue;

class AccountFragment$2 implements INetResponse {
    private AccountFragment fragment;

    AccountFragment$2(AccountFragment fragment) {
        this.fragment = fragment;
    }

    public void response(INetRequest request, JsonValue response) {
        NetworkHandleFramework.handleResponse(request, response, fragment.feedHandler);
    }

}
