/*
 * Handles a successful lucky gift reply for one gift in LiveGiftMallFragment by posting
 * LuckyGiftResultTask to the application handler, where the fragment processes it with
 * handleLuckyGiftResult. Only onSuccess is overridden, so failures get INetResponseWrapper's
 * default handling.
 */
package com.meltavex.mobile.android.live;

import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.live.model.LiveGift;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponseWrapper;
import com.meltavex.mobile.utils.json.JsonObject;

class LuckyGiftCallback extends INetResponseWrapper {

    final LiveGiftMallFragment fragment;
    final LiveGift gift;

    LuckyGiftCallback(final LiveGiftMallFragment fragment, final LiveGift gift) {
        this.fragment = fragment;
        this.gift = gift;
    }

    @Override
    public void onSuccess(INetRequest req, final JsonObject obj) {
        RenrenApplication.getApplicationHandler()
                .post(new LuckyGiftResultTask(this, obj));
    }
}
