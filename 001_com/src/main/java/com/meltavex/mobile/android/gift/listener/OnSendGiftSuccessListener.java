package com.meltavex.mobile.android.gift.listener;

import com.meltavex.mobile.android.live.model.LiveGift;
import com.meltavex.mobile.utils.json.JsonObject;

/**
 * Two success callbacks; the second also passes the raw server response.
 */
public interface OnSendGiftSuccessListener {
    void onGiftSent(LiveGift secretGift);
    void onGiftSentWithResponse(LiveGift secretGift,JsonObject response);
}
