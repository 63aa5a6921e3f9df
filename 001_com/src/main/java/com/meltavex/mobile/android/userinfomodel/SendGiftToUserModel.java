/*
 * Serializable holder for one gift event: gift type and count, the sender's id, avatar and name, a
 * message and timestamp, the recipient's name, id and avatar, and the gift animation URL with its
 * alignment settings.
 */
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
    // 收礼人
    public String toUserName;
    public long toUserId;
    public String toHeadUrl;
    // 送礼人
    public String fromUserName;
    // 礼物动画地址
    public String androidGiftUrl;
    // 礼物动画的对齐方式与比例
    public int align;
    public int alignRatio;

}
