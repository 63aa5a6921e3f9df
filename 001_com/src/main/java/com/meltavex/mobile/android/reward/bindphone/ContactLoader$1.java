/*
 * Fallback callback for the contact sync started by ContactLoader.compute; its response method
 * ignores the request, the JSON reply and any error.
 */
package com.meltavex.mobile.android.reward.bindphone;

import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonValue;

class ContactLoader$1 implements INetResponse {
    ContactLoader$1(ContactLoader contactLoader) {
    }

    @Override
    public void response(INetRequest iNetRequest, JsonValue jsonValue, Throwable throwable) {

    }
}
