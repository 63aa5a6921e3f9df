package com.meltavex.mobile.android.ui.reward;

/**
 * What the reward detail page shows of one reward: its order, amount, message, time, status,
 * type and the way it was paid.
 */
class RewardDetailParams {
    long createTime;
    String msg;
    String tradeOrder;
    String rewardMoney;
    int status;
    int type;
    int payWay;
}
