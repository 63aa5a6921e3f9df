package com.meltavex.mobile.android.gift.listener;

import com.meltavex.mobile.android.live.model.LiveGift;
import com.meltavex.mobile.utils.json.JsonObject;

/**
 * Two success callbacks (the second also passes the raw server response) and a failure callback.
 */
public interface OnSendGiftSuccessListener {
    default void onGiftSent(LiveGift secretGift) {
    }

    /** 默认同 onSendGiftSuccess */
    default void onGiftSentWithResponse(LiveGift secretGift,JsonObject response) {
        onSendGiftSuccess(secretGift, response);
    }

    /** 送礼失败(余额不足以外的错误); 默认记日志后调 onSendFailed() */
    default void onSendFailed(LiveGift secretGift) {
        android.util.Log.w("OnSendGiftSuccess", "send gift failed: " + (secretGift == null ? null : secretGift.giftName));
        onSendFailed();
    }

    /** 送礼成功: 礼物和服务器的返回 */
    default void onSendGiftSuccess(LiveGift secretGift, JsonObject response) {
    }

    /** 送礼失败 */
    default void onSendFailed() {
    }
}
