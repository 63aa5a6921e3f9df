/*
 * Holds a user id, content id and type given at construction, plus a priority that starts at
 * Integer.MIN_VALUE.
 */
package com.meltavex.mobile.android.friends.at;

public class AtFriendsInfo {
    public int priority = Integer.MIN_VALUE;
    public long userId;
    public long contentId;
    public int type;

    public AtFriendsInfo(long aUserId, long aContentId, int aType) {
        userId = aUserId;
        contentId = aContentId;
        type = aType;
    }
}
