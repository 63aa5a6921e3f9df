/*
 * Describes one user's weekly gift record: identity, avatar, an auth flag with its description and
 * a relationship value. It also nests a weekly star record and red/VIP info. All state is private
 * and reached through plain getters and setters, with no checks or derived values.
 */
package com.meltavex.mobile.android.gsonbean;

public class GiftWeekRecordListBean {

    private String authDescription;
    private boolean authed;
    /**
     * Nested weekly record as a GiftWeekStarRecordInfoBean. It stays null until set, so callers
     * must check it before reading its fields.
     */
    private GiftWeekStarRecordInfoBean giftWeekStarRecordInfo;
    private String userHeadUrl;
    private int relationship;
    /**
     * userId is a long, matching the sender and user ids in GiftWeekStarRecordInfoBean.
     */
    private long userId;
    private String userName;
    /**
     * Red/VIP display data is kept as a separate UserRedAndVipInfoResponseBean and is null until
     * set.
     */
    private UserRedAndVipInfoResponseBean userRedAndVipInfoResponse;
    private boolean ahasRequestB;

    public boolean isAhasRequestB() {
        return ahasRequestB;
    }

    public void setAhasRequestB(boolean ahasRequestB) {
        this.ahasRequestB = ahasRequestB;
    }


    public UserRedAndVipInfoResponseBean getUserRedAndVipInfoResponse() {
        return userRedAndVipInfoResponse;
    }

    public void setUserRedAndVipInfoResponse(UserRedAndVipInfoResponseBean userRedAndVipInfoResponse) {
        this.userRedAndVipInfoResponse = userRedAndVipInfoResponse;
    }

    public String getAuthDescription() {
        return authDescription;
    }

    public void setAuthDescription(String authDescription) {
        this.authDescription = authDescription;
    }

    public boolean isAuthed() {
        return authed;
    }

    public void setAuthed(boolean authed) {
        this.authed = authed;
    }

    public GiftWeekStarRecordInfoBean getGiftWeekStarRecordInfo() {
        return giftWeekStarRecordInfo;
    }

    public void setGiftWeekStarRecordInfo(GiftWeekStarRecordInfoBean giftWeekStarRecordInfo) {
        this.giftWeekStarRecordInfo = giftWeekStarRecordInfo;
    }


    public int getRelationship() {
        return relationship;
    }

    public void setRelationship(int relationship) {
        this.relationship = relationship;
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
}
