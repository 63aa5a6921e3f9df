/*
 * Holds a friend mentioned before. The constructor sets uid, atTime and count, and their getters
 * are the only members visible from outside, because every setter is private.
 */
package com.meltavex.mobile.android.friends;

/**
 * 历史上的最近@朋友<br>
 */
public class AtFriendsInfo {
    private long uid;
    private long atTime;
    /**
     * The constructor does not set this field and only private members reach it, so for outside
     * code it stays 0.
     */
    private int atCount;
    private int count;

    public AtFriendsInfo(long uid, long atTime, int count) {
        this.uid = uid;
        this.atTime = atTime;
        this.count = count;
    }
    
    private void setAtCount(int atCount) {
        this.atCount = atCount;
    }
    
    private void setUid(long uid) {
        this.uid = uid;
    }

    private void setCount(int count) {
        this.count = count;
    }

    private void setAtTime(long atTime) {
        this.atTime = atTime;
    }

    private int getAtCount(){
        return atCount;
    }
    
    public final long getUid() {
        return uid;
    }

    public final long getAtTime() {
        return atTime;
    }

    public final int getCount() {
        return count;
    }
    
}
