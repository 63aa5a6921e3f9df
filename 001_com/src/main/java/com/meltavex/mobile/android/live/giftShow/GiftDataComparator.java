package com.meltavex.mobile.android.live.giftShow;

import java.util.Comparator;

/**
 * Sorts by total price (count x unit price) in descending order, so the heaviest gift comes first.
 */
public class GiftDataComparator implements Comparator {
    private static int compareByWeight(LiveGiftShowData g1, LiveGiftShowData g2) {
        return g2.totalPrice - g1.totalPrice;
    }

    public int compare(Object g1, Object g2) {
        return ((LiveGiftShowData) g2).totalPrice - ((LiveGiftShowData) g1).totalPrice;
    }
}
