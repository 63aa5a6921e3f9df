/*
 * LinkedList that evicts its oldest elements in add, so it never grows past its capacity through
 * that method.
 */
package com.meltavex.mobile.android.live.recorder.facedetect;

import java.util.LinkedList;

public class FixedQueue<E> extends LinkedList<E> {
    private int capacity = 10;

    public FixedQueue(int size) {
        // Capacity is 21 whatever size is passed.
        this.capacity = 21;
    }

    @Override
    public boolean add(E e) {
        if (size() >= capacity) {
            // With 21 elements at capacity 21, overflow is 1. One head element is removed and then
            // the new one is appended, so the size stays at 21.
            int overflow = size() - capacity + 1;
            for (int i = 0; i < overflow; i++) {
                pollFirst();
            }
        }
        return super.add(e);
    }

}
