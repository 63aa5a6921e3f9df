/*
 * Lets a caller request a gift animation by passing the gift type as a string.
 */
package com.meltavex.mobile.android.live.giftanim;

public interface IGiftAnim {

    public void showGift(final String giftType);
}
