/*
 * Turns an account-info reply into the same callbacks the DataAdapter load uses. On success it
 * parses the JSON with PUBLIC_ACCOUNT_PARSER, finish maps to onComplete, and error maps to onError
 * with only the message kept.
 */
package com.meltavex.mobile.android.world.profile;

import com.meltavex.mobile.android.contentprovider.DataAdapter$DefaultItemParsers;
import com.meltavex.mobile.net.NetworkHandleFramework$INetworkHandler;
import com.meltavex.mobile.android.contentprovider.DataAdapter;
import com.meltavex.mobile.android.network.talk.db.module.PublicAccount;
import com.meltavex.mobile.net.NetworkHandleFramework;
import com.meltavex.mobile.utils.json.JsonObject;

class AccountFragment$3 implements NetworkHandleFramework$INetworkHandler {
    private AccountFragment fragment;

    AccountFragment$3(AccountFragment fragment) {
        this.fragment = fragment;
    }

    public final void onSuccess(JsonObject object) {
        PublicAccount reusult = (PublicAccount) DataAdapter$DefaultItemParsers.PUBLIC_ACCOUNT_PARSER.parse(object);
        // accountResponse.onSuccess stores the account and also starts a fresh relation query.
        fragment.accountResponse.onSuccess(reusult);
    }

    public final void onFinish() {
        fragment.accountResponse.onComplete();
    }

    public final void onError(int code, String error) {
        fragment.accountResponse.onError(error);
    }
}
