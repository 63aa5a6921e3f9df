// Stand-in for a missing part of the Baidu music SDK (com.baidu.utils): collection checks.
package com.baidu.utils;

import java.util.Collection;

public class CollectionUtil {
    private CollectionUtil() {
    }

    public static boolean isEmpty(Collection<?> c) {
        return c == null || c.isEmpty();
    }
}
