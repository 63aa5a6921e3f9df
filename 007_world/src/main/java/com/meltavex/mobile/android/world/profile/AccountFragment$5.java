/*
 * Passes the raw relation reply to NetworkHandleFramework.processResponse with the fragment's
 * relationHandler (AccountFragment$4), which updates isFriend.
 */
package com.meltavex.mobile.android.world.profile;

import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.net.NetworkHandleFramework;
import com.meltavex.mobile.utils.json.JsonValue;

class AccountFragment$5 implements INetResponse {
    private AccountFragment fragment;

    AccountFragment$5(AccountFragment fragment) {
        this.fragment = fragment;
    }

    public void response(INetRequest request, JsonValue response) {
        NetworkHandleFramework.processResponse(request, response, fragment.relationHandler, false);
    }
}
