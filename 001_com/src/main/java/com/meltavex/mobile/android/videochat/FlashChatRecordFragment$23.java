/*
 * Fills the fragment's sticker list from the "chartList" array of a successful reply, parsing each
 * element with FlashChatStickerDataModel.fromJson.
 */
package com.meltavex.mobile.android.videochat;

import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

class FlashChatRecordFragment$23 implements INetResponse {
    private FlashChatRecordFragment fragment;

    FlashChatRecordFragment$23(FlashChatRecordFragment flashChatRecordFragment) {
        this.fragment = flashChatRecordFragment;
    }

    public void response(INetRequest iNetRequest, JsonValue jsonValue, Throwable th) {
        JsonObject jsonObject = (JsonObject) jsonValue;
        if (Methods.noError(iNetRequest, jsonObject)) {
            JsonArray jsonArray = jsonObject.getJsonArray("chartList");
            // A missing or empty array leaves the list as it was.
            if (jsonArray != null && jsonArray.size() > 0) {
                int size = jsonArray.size();
                for (int i = 0; i < size; i++) {
                    // Each element is cast to JsonObject before parsing.
                    FlashChatStickerDataModel fromJson = FlashChatStickerDataModel.fromJson((JsonObject) jsonArray.get(i));
                    // Elements that fromJson turns into null are skipped, so the list can grow by
                    // fewer than the array size.
                    if (fromJson != null) {
                        // Entries are appended and nothing here clears the list, so a second reply
                        // adds to the first.
                        this.fragment.stickerList.add(fromJson);
                    }
                }
            }
        }
    }
}
