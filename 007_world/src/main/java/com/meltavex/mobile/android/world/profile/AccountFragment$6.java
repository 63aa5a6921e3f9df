/*
 * Receives each feed page reply and hands it to processResponse with a new AccountFragment$6$1
 * handler.
 */
package com.meltavex.mobile.android.world.profile;

import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.net.NetworkHandleFramework;
import com.meltavex.mobile.utils.json.JsonValue;

class AccountFragment$6 implements INetResponse {
    final AccountFragment fragment;

    AccountFragment$6(AccountFragment fragment) {
        this.fragment = fragment;
    }

    public void response(INetRequest request, JsonValue response) {
        NetworkHandleFramework.processResponse(request, response, new AccountFragment$6$1(this), false);
    }
}
