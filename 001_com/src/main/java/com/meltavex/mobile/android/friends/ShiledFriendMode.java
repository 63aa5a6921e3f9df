/*
 * Data holder for one shielded row: uid, avatar URL and display name, which the adapter reads for
 * binding, opening the profile and choosing which cancel request to send.
 */
package com.meltavex.mobile.android.friends;

public class ShiledFriendMode {

    private long    uid;
    private String  headUrl;
    private String  name;
    private boolean enabled;

    public final String getHeadUrl() {
        return headUrl;

    }

    public final String getName() {
        return name;
    }

    public final long getUid() {
        return uid;

    }

    public final void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final void setUid(long uid) {
        this.uid = uid;
    }
}
