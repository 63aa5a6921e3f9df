package com.meltavex.mobile.android.reward.rewardHistory;

import java.io.Serializable;

/**
 * 打赏记录的一条: 打赏/收到打赏、提现、点赞收益、消费, 共用这些字段(type 区分)。
 */
public class RewardHistoryData implements Serializable {

    /** 记录类别, 详情页按它选择展示方式 */
    public int type;
    public String orderNo;
    public String identifier;
    public String description;

    // 打赏
    public String amount;
    public String content;
    public long fromUserId;
    public String fromUserName;
    public long toUserId;
    public String toUserName;
    public long resourceId;
    public int resourceType;
    public String payMode;
    public String actionText;
    public String rewardStatusText;

    // 提现
    public String withdrawCount;
    public String alipayAccount;
    public String alipayName;

    // 收益 / 消费
    public String count;
    public int statusCode;
    public String statusText;
    public String typeText;

    /** 完整时间、月份(分组用)、列表上的日期 */
    public String fullDate;
    public String shortDate;
    public String dateText;
}
