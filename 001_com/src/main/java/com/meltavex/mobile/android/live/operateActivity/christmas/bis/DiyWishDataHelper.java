/*
 * Thread-safe first-in, first-out queue of DiyWish objects. Network callbacks append to the tail
 * and the presenter takes from the head.
 */
package com.meltavex.mobile.android.live.operateActivity.christmas.bis;

import com.meltavex.mobile.android.live.operateActivity.christmas.model.DiyWish;

import java.util.LinkedList;

public class DiyWishDataHelper {

    LinkedList<DiyWish> wishes = new LinkedList<>();

    public DiyWishDataHelper() {
        clear();
    }

    public synchronized void addWish(DiyWish wish) {
        wishes.addLast(wish);
    }

    public synchronized void clear() {
        wishes.clear();
    }

    /**
     * Returns null when the queue is empty, and showNextWish then shows nothing.
     */
    public synchronized DiyWish pollWish() {
        return wishes.pollFirst();
    }

}
