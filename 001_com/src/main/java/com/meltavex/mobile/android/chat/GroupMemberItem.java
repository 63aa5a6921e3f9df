package com.meltavex.mobile.android.chat;

/**
 * One cell of the chat settings member grid: a member (type 1, the default) with id, name and
 * head url, or one of the adapter's own cells (2 add, 3 remove, 4 placeholder).
 */
public class GroupMemberItem {
    private long uid;
    private String userName;
    private String headUrl;
    private int type = 1;

    public GroupMemberItem() {
    }

    public GroupMemberItem(long uid, String userName, String headUrl) {
        this.uid = uid;
        this.userName = userName;
        this.headUrl = headUrl;
    }

    public long getUid() {
        return uid;
    }

    public String getUserName() {
        return userName;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
