/*
 * Holds two user identities (from-user and user), each with an id, name and avatar URL, plus two
 * counts stored as strings.
 */
package com.meltavex.mobile.android.gsonbean;

public class UserRankListBean {

    private String fromUserHeadUrl;
    /**
     * The private fields behind the remaining accessors are declared at the end of the class; Java
     * allows fields to follow the methods that use them.
     */
    private long fromUserId;

    public String getFromUserHeadUrl() {
        return fromUserHeadUrl;
    }

    public void setFromUserHeadUrl(String fromUserHeadUrl) {
        this.fromUserHeadUrl = fromUserHeadUrl;
    }

    public long getFromUserId() {
        return fromUserId;
    }

    public void setFromUserId(long fromUserId) {
        this.fromUserId = fromUserId;
    }

    public String getFromUserName() {
        return fromUserName;
    }

    public void setFromUserName(String fromUserName) {
        this.fromUserName = fromUserName;
    }

    public String getMaxReceivedCount() {
        return maxReceivedCount;
    }

    public void setMaxReceivedCount(String maxReceivedCount) {
        this.maxReceivedCount = maxReceivedCount;
    }

    public String getUserHeadUrl() {
        return userHeadUrl;
    }

    public void setUserHeadUrl(String userHeadUrl) {
        this.userHeadUrl = userHeadUrl;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getWeekReceiveCount() {
        return weekReceiveCount;
    }

    public void setWeekReceiveCount(String weekReceiveCount) {
        this.weekReceiveCount = weekReceiveCount;
    }

    private String fromUserName;
    /**
     * maxReceivedCount and weekReceiveCount are strings and must be parsed before numeric use.
     */
    private String maxReceivedCount;
    private String userHeadUrl;
    private long userId;
    private String userName;
    private String weekReceiveCount;

    /**
     * Shows only fromUserName, as in "fromUserName = abc". GiftRankInfoListBean.toString prints
     * this once per ranked user, so the other fields never appear in that output.
     */
    @Override
    public String toString() {
        return "fromUserName = " + fromUserName;
    }
}
