/*
 * Shared map of gift ids; isVisibleGift treats value 1 as hidden.
 */
package com.meltavex.mobile.android.live.util;

import java.util.HashMap;

/**
 * 隐藏
 *
 */
public class GiftVisibleUtil {

    public static HashMap<Long, Integer> hiddenGiftMap = new HashMap<Long, Integer>();
}
