package com.meltavex.mobile.android.live.giftShow;

import java.util.Comparator;

/**
 * Sorts by weight in descending order, so the heaviest gift comes first.
 */
public class GiftDataComparator implements Comparator {
    private static int compareByWeight(LiveGiftShowData g1, LiveGiftShowData g2) {
        return g2.weight - g1.weight;
    }

    public int compare(Object g1, Object g2) {
        return ((LiveGiftShowData) g2).weight - ((LiveGiftShowData) g1).weight;
    }
}
