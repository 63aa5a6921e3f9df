package com.meltavex.mobile.android.live.bean;

import androidx.annotation.Keep;

/**
 * Answer to sending a lucky gift (read by Gson): the gift's name and the draw result.
 */
@Keep
public class LuckGiftResultBean {

    public String giftName;
    public ResultBean luckGiftResult;

    /**
     * result: 0 system error, 1 sent (sendBackCountRewardTimes is the reward multiple, 0 for
     * none), 2 balance too low, 3 count over the maximum, 4 too frequent, 5 failed, 6 count over
     * the limit.
     */
    @Keep
    public static class ResultBean {
        public int result;
        public int sendBackCountRewardTimes;
    }
}
