package com.meltavex.mobile.android.gift.listener;

import com.meltavex.mobile.android.live.model.LiveGift;
import com.meltavex.mobile.utils.json.JsonObject;

/**
 * Two success callbacks (the second also passes the raw server response) and a failure callback.
 */
public interface OnSendGiftSuccessListener {
    void onGiftSent(LiveGift secretGift);
    void onGiftSentWithResponse(LiveGift secretGift,JsonObject response);

    /** 送礼失败(余额不足以外的错误); 默认只记日志 */
    default void onSendFailed(LiveGift secretGift) {
        android.util.Log.w("OnSendGiftSuccess", "send gift failed: " + (secretGift == null ? null : secretGift.giftName));
    }
}
