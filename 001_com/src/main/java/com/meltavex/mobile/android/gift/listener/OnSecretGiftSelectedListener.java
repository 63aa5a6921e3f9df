/*
 * Callback fired when a secret gift is chosen, passing the gift, three cell views and its
 * position.
 */
package com.meltavex.mobile.android.gift.listener;

import android.view.View;

import com.meltavex.mobile.android.gift.model.SecretGift;

/**
 * Desc:送Gift的回调
 */
public interface OnSecretGiftSelectedListener {
    void onGiftSelected(SecretGift secretGift, View giftCell, View giftCell1,View giftCell2,
                        int selectedPosition);
}
