/*
 * Network callback for each friend search request. It holds no logic itself and hands the request
 * and JSON reply to GetFriendsFragment$3$1 on the UI thread, because handling the reply touches
 * views.
 */
package com.meltavex.mobile.android.search;

import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonValue;

class GetFriendsFragment$3 implements INetResponse {
    final GetFriendsFragment fragment;

    GetFriendsFragment$3(GetFriendsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void response(INetRequest iNetRequest, JsonValue jsonValue) {
        fragment.runOnUiThread(new GetFriendsFragment$3$1(this,jsonValue,iNetRequest));
       
    }
}
