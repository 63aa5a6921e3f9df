/*
 * Plain data holder for a user account: id, email, gender, nickname, avatar URLs, last-login time
 * and follow count, as public fields with no logic.
 */
package com.meltavex.mobile.android.newsfeed.insert.model;

public class AccountData {
    public long userId;             // 用户id
    public String email;            // 邮箱
    public int gender;              // 性别
    public String nickname;         // 昵称
    public long lastLoginTime;      // 最后登陆时间
    public String headUrl;          // 头像大图
    public String userName;
    public String tinyUrl;
    public String explain;
    public long followCount;
    public int serviceType;
}
