/*
 * Callbacks for a gift claim: the parsed gift on success, or the raw server response object on
 * failure.
 */
package com.meltavex.mobile.android.newuser.listener;

import com.meltavex.mobile.android.newuser.bean.SignGetGfitInfo;
import com.meltavex.mobile.utils.json.JsonObject;

public interface OnSignGetGiftListener {
    /**
     * 领取礼物成功
     * @param info
     */
    public void onGiftReceived(SignGetGfitInfo info);

    /**
     * 领取礼物失败
     * @param jsonObject
     */
    public void onGiftFailed(JsonObject jsonObject);
}
