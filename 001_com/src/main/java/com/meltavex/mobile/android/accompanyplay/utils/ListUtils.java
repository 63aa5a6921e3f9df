/*
 * Reports whether a list is null or holds no elements.
 */
package com.meltavex.mobile.android.accompanyplay.utils;

import java.util.List;

public class ListUtils {

    public static <V> boolean isEmpty(List<V> list) {
        return list == null || list.size() == 0;
    }
}
