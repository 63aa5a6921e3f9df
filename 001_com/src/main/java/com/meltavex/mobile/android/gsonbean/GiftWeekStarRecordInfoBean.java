/*
 * Holds one weekly star record: the sending and receiving user, the gift id, two counts, an update
 * time and an optional medal.
 */
package com.meltavex.mobile.android.gsonbean;

public class GiftWeekStarRecordInfoBean {

    private long fromUserId;
    private String fromUserName;
    /**
     * giftId and the two counts are stored as strings, so callers must parse them before comparing
     * or summing them.
     */
    private String giftId;
    private String maxReceivedCount;
    private long updateTime;
    private long userId;
    private String weekReceiveCount;
    /**
     * hasTag and weekStarMedalUserInfo are public and have no accessors, unlike the private fields
     * above.
     */
    public int hasTag;
    public WeekStarMedalUserInfo weekStarMedalUserInfo;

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

    public String getGiftId() {
        return giftId;
    }

    public void setGiftId(String giftId) {
        this.giftId = giftId;
    }

    public String getMaxReceivedCount() {
        return maxReceivedCount;
    }

    public void setMaxReceivedCount(String maxReceivedCount) {
        this.maxReceivedCount = maxReceivedCount;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getWeekReceiveCount() {
        return weekReceiveCount;
    }

    public void setWeekReceiveCount(String weekReceiveCount) {
        this.weekReceiveCount = weekReceiveCount;
    }
}
