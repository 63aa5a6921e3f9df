/*
 * Follows the same pattern as LuckyGiftCallback for the second lucky gift flow: a successful reply
 * is posted to the application handler as LuckyGiftV2ResultTask, which calls
 * handleNewLuckyGiftResult. Failures fall to INetResponseWrapper's handling, since only onSuccess
 * is overridden.
 */
package com.meltavex.mobile.android.live;

import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.live.model.LiveGift;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponseWrapper;
import com.meltavex.mobile.utils.json.JsonObject;

class LuckyGiftV2Callback extends INetResponseWrapper {

    final LiveGiftMallFragment fragment;
    final LiveGift gift;

    LuckyGiftV2Callback(final LiveGiftMallFragment fragment, final LiveGift gift) {
        this.fragment = fragment;
        this.gift = gift;
    }

    @Override
    public void onSuccess(INetRequest req, final JsonObject obj) {
        RenrenApplication.getApplicationHandler().post(new LuckyGiftV2ResultTask(this, obj));
    }
}
