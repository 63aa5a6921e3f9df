/*
 * Holds one entry of a friend selection list: a user id, a head image url, and a single or multi
 * type.
 */
package com.meltavex.mobile.android.chat;

public class FriendSelectMemberItem {
    public final static int TYPE_SINGLE = 1;
    public final static int TYPE_MULTI = 2;
    public String getHeadUrl() {
        return headUrl;
    }

    public int getType() {
        return type;
    }

    public long getUid() {
        return uid;
    }

    public void setType(int type) {
        this.type = type;
    }

    private int type;//1 单人 2 多人
    private long uid;
    private String headUrl;

    public FriendSelectMemberItem(long uid,String userName,String headUrl){
        this.uid = uid;
        this.headUrl = headUrl;
        // Constructors that take a uid mark the item TYPE_SINGLE; the no-arg one leaves type 0,
        // which matches neither constant until setType is called.
        this.type = TYPE_SINGLE;
    }
    /** 单人头像条目 */
    public FriendSelectMemberItem(long uid, String headUrl) {
        this(uid, null, headUrl);
    }

    public FriendSelectMemberItem(){

    }
}
