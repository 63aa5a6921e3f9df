/*
 * Serializable record of one profile visitor shown in the visitor grid. The type field separates
 * ordinary entries (TYPE_NORMAL) from a more entry (TYPE_MORE).
 */
package com.meltavex.mobile.android.profile.model;

import java.io.Serializable;

public class ProfileVisitor implements Serializable {

    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_MORE = 1;

    public long uid;
    public String name;
    public String headUrl;
    public int gender;
    public boolean isFriend;
    public int sharedFriendsCount;
    public long time;
    public long redStar;
    public boolean isZhubo;
    public String headFrameUrl;

    // 0 普通去往，1 更多
    public int type = TYPE_NORMAL;
}
