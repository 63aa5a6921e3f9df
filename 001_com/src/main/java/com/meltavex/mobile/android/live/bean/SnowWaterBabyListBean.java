package com.meltavex.mobile.android.live.bean;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * One gift slot of the snow-baby activity, read by Gson from the room state's tonghuaGiftInfo:
 * its icon and how many of the goal count have been sent.
 */
@Keep
public class SnowWaterBabyListBean implements Serializable {
    public String giftPositionIconUrl;
    public int giftPositionCountNow;
    public int giftPositionCountGoal;
}
