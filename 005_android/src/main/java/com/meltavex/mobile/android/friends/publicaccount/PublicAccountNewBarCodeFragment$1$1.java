/*
 * Adapts the raw network callback to the shared response framework. Each response is passed to
 * NetworkHandleFramework.handleResponse together with a new handler that keeps this object, so the
 * handler can walk back to the thread and its fragment.
 */
package com.meltavex.mobile.android.friends.publicaccount;

import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.net.NetworkHandleFramework;
import com.meltavex.mobile.utils.json.JsonValue;

class PublicAccountNewBarCodeFragment$1$1 implements INetResponse {
    final PublicAccountNewBarCodeFragment$1 threadHolder;

    PublicAccountNewBarCodeFragment$1$1(PublicAccountNewBarCodeFragment$1 publicAccountNewBarCodeFragment$1) {
        this.threadHolder = publicAccountNewBarCodeFragment$1;
    }

    public void response(INetRequest request, JsonValue response) {
        NetworkHandleFramework.handleResponse(request, response, new PublicAccountNewBarCodeFragment$1$1$1(this));
    }
}
