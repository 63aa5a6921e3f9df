package com.meltavex.mobile.android.news;

/**
 * 好友生日提醒条目
 */
public class NewsBirthdayItem {
    private long userId;
    private String userName;
    private String headUrl;
    private String birthday;
    /** 1: 已送祝福 */
    public int isBlessed;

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

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setIsBlessed(int isBlessed) {
        this.isBlessed = isBlessed;
    }
}
