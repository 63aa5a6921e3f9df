/*
 * Callback passed with the batch relation change sent by NextClickListener. Its reply, including
 * any error, leads to no further action on this screen.
 */
package com.meltavex.mobile.android.loginB.register.ui;

import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonValue;

class RelationBatchResponse implements INetResponse {
    private NextClickListener listener;

    RelationBatchResponse(NextClickListener listener) {
    }


    @Override
    public void response(INetRequest iNetRequest, JsonValue jsonValue, Throwable throwable) {

    }
}
