/*
 * Checks how many red packets remain. With a positive remainCount it sets the fragment's can-grab
 * flag and, while the fragment has an activity, queues FlashChatRecordFragment$24$1 on that
 * activity's UI thread to show the tip.
 */
package com.meltavex.mobile.android.videochat;

import com.meltavex.mobile.android.live.util.LiveMethods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

class FlashChatRecordFragment$24 implements INetResponse {
    final FlashChatRecordFragment fragment;

    FlashChatRecordFragment$24(FlashChatRecordFragment flashChatRecordFragment) {
        this.fragment = flashChatRecordFragment;
    }

    public void response(INetRequest iNetRequest, JsonValue jsonValue, Throwable th) {
        JsonObject jsonObject = (JsonObject) jsonValue;
        if (LiveMethods.noError(iNetRequest, jsonObject)) {
            if (jsonObject == null) {
                return;
            }
            // remainCount is narrowed to int; zero or a negative count leaves the flag unchanged.
            if ((int) jsonObject.getNum("remainCount") > 0) {
                FlashChatRecordFragment.setCanGrabRedPacket(this.fragment, true);
                // The flag is already set when there is no activity; only the popup step is
                // dropped.
                if (this.fragment.getActivity() == null) {
                    return;
                }
                this.fragment.getActivity().runOnUiThread(new FlashChatRecordFragment$24$1(this));
            }
        }
    }
}
