/*
 * Contract for starting a gift-claim request whose outcome is delivered to the given
 * OnSignGetGiftListener.
 */
package com.meltavex.mobile.android.newuser.model;

import com.meltavex.mobile.android.newuser.listener.OnSignGetGiftListener;
import com.meltavex.mobile.net.INetRequest;

public interface ISignGetGiftModel {
    /**
     * 请求礼物
     * @param autoCheckEnabled
     * @param onSignGetGiftListener
     * @return
     */
    public INetRequest requestGift(boolean autoCheckEnabled, OnSignGetGiftListener onSignGetGiftListener);
}
