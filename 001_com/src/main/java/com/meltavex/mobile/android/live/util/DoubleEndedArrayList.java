package com.meltavex.mobile.android.live.util;

import java.util.ArrayList;

/**
 * The comment list of a live room: items are added at either end, and once more than the
 * capacity are held the oldest ones are dropped from the front. Positions come in two kinds: the
 * index in the list now (get, size) and the absolute position, which counts the dropped items too
 * (totalCount, getRightPosition, findNextPosition), so a read mark stays valid while old items are
 * dropped.
 */
public class DoubleEndedArrayList<T> {

    public static final int DEFAULT_CAPACITY = 200;

    private final ArrayList<T> items = new ArrayList<T>();
    private final int capacity;
    /** Items dropped from the front since the last clear. */
    private int dropped = 0;

    public DoubleEndedArrayList() {
        this(DEFAULT_CAPACITY);
    }

    public DoubleEndedArrayList(int capacity) {
        this.capacity = capacity;
    }

    public synchronized void addLast(T item) {
        items.add(item);
        while (items.size() > capacity) {
            items.remove(0);
            dropped++;
        }
    }

    /** Adds an older item before the others; nothing is dropped when the list is full. */
    public synchronized void addFirst(T item) {
        if (items.size() >= capacity) {
            return;
        }
        items.add(0, item);
        if (dropped > 0) {
            dropped--;
        }
    }

    public synchronized T get(int index) {
        return items.get(index);
    }

    public T getItem(int index) {
        return get(index);
    }

    public synchronized int size() {
        return items.size();
    }

    public int getSize() {
        return size();
    }

    public synchronized void clear() {
        items.clear();
        dropped = 0;
    }

    /** All items added since the last clear, the dropped ones included. */
    public synchronized int totalCount() {
        return dropped + items.size();
    }

    /** Absolute position of the item at this list index. */
    public synchronized int getRightPosition(int index) {
        return dropped + index;
    }

    /**
     * List index of the item at the absolute position (inclusive) or just after it; -1 when there
     * is no such item in the list now.
     */
    public synchronized int findNextPosition(int absolutePosition, boolean inclusive) {
        int index = absolutePosition - dropped + (inclusive ? 0 : 1);
        if (index < 0) {
            index = 0;
        }
        return index < items.size() ? index : -1;
    }

    public synchronized String getQueueSummary() {
        return "size=" + items.size() + " dropped=" + dropped + " total=" + totalCount();
    }
}
