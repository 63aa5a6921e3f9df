/*
 * Orders gift animation items by sortOrder descending, so higher values come first.
 */
package com.meltavex.mobile.android.live.giftanim;

import java.util.Comparator;

public class GiftAnimItemComparator implements Comparator<GiftAnimItem> {
    @Override
    public int compare(GiftAnimItem lhs, GiftAnimItem rhs) {
        return rhs.sortOrder - lhs.sortOrder;
    }
}
