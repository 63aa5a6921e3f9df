package com.meltavex.mobile.android.live.util;

import java.util.HashSet;
import java.util.LinkedList;

/**
 * 去重: 记住最近 capacity 个 key, 超出时丢掉最早的。不是线程安全的, 调用方自己加锁。
 */
public class DuplicateDetectHelper {

    private final int capacity;
    private final HashSet<Long> keys = new HashSet<Long>();
    private final LinkedList<Long> order = new LinkedList<Long>();

    public DuplicateDetectHelper(int capacity) {
        this.capacity = capacity > 0 ? capacity : 1;
    }

    public boolean contains(long key) {
        return keys.contains(key);
    }

    public void add(long key) {
        if (!keys.add(key)) {
            return;
        }
        order.addLast(key);
        while (order.size() > capacity) {
            keys.remove(order.removeFirst());
        }
    }
}
