package com.meltavex.mobile.android.userinfomodel;

import java.io.Serializable;

public class SendGiftToUserModel implements Serializable {

    // 礼物类型
    public int giftType;
    // 礼物数量
    public int giftCount;
    // 用户id
    public String userId;
    // user头像
    public String headUrl;
    // user name
    public String userName;
    // 留言
    public String message;
    // 赠送礼物时间
    public long timestamp;

}
