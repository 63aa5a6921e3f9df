/*
 * Holds the int relationship flags between two users, a and b: blocking in each direction, a
 * pending request, friendship, and follows and requests in each direction.
 */
package com.meltavex.mobile.android.lib.chat.bean;

import com.obvadex.renren.android.lib.net.beans.BaseResponseBean;

public class FriendShipBean extends BaseResponseBean {


    /**
     * aIsBlockedB : 0
     * bIsBlockedA : 0
     * hasRequest : 0
     * isFriend : 0
     */
    public int aIsBlockedB;
    public int bIsBlockedA;
    public int hasRequest;
    public int isFriend;

    /**
     * 是否和对方关注
     */
    public int ahasFollowedB;
    public int bhasFollowedA;


    public int ahasRequestB;
    public int bhasRequestA;
}
