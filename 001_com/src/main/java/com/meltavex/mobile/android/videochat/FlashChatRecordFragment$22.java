/*
 * Reads a block-status reply: when Methods.noError accepts it, the numeric "result" field becomes
 * the fragment's blockStatus, and otherwise blockStatus keeps its earlier value.
 */
package com.meltavex.mobile.android.videochat;

import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

class FlashChatRecordFragment$22 implements INetResponse {
    private FlashChatRecordFragment fragment;

    FlashChatRecordFragment$22(FlashChatRecordFragment flashChatRecordFragment) {
        this.fragment = flashChatRecordFragment;
    }

    public void response(INetRequest iNetRequest, JsonValue jsonValue, Throwable th) {
        JsonObject jsonObject = (JsonObject) jsonValue;
        if (Methods.noError(iNetRequest, jsonObject)) {
            // The cast to int drops any fraction.
            this.fragment.blockStatus = (int) jsonObject.getNum("result");
        }
    }
}
