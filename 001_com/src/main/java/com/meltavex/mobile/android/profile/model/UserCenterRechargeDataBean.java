package com.meltavex.mobile.android.profile.model;

import java.io.Serializable;

/**
 * 个人中心: 果子余额与收益
 */
public class UserCenterRechargeDataBean implements Serializable {
    public String guoCount;
    public String income;
}
