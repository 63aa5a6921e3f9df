/*
 * Counts likes toward a red-packet reward and decides when one fires. The running count lives in a
 * lazily created singleton, is loaded from SharedPreferences under a per-user key, and is written
 * back by saveCount or when a threshold is reached. tryTriggerReward adds a batch of likes and
 * fires only if no reward is marked, the game tip is hidden, the threshold is met, a probability
 * draw passes and the minimum interval has passed.
 */
package com.meltavex.mobile.android.like;

import android.content.SharedPreferences;

import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.like.game.LikeGameMonitor;
import com.meltavex.mobile.android.like.type.ActivityLikePkg;
import com.meltavex.mobile.android.like.type.PrizeEasterEggsLikeManager;
import com.meltavex.mobile.android.settingManager.SettingManager;
import com.meltavex.mobile.android.utils.Variables;

/**
 * LikeRedPackageMonitor
 * 根据用户的点赞次数来触发事件
 */
public class LikeRedPackageMonitor {

    private static String TAG = "LikeRedPackageMonitor";

    /**
     * Five minutes, 300000 ms, the least time between two rewards.
     */
    private static int REWARD_INTERVAL_MS = 5 * 60 * 1000;

    private int count;

    private int lastRewardCount;

    private static class SingletonCreator {
        static final LikeRedPackageMonitor INSTANCE = new LikeRedPackageMonitor();
    }

    public static LikeRedPackageMonitor getInstance() {
        return SingletonCreator.INSTANCE;
    }

    private SharedPreferences mSharedPreferences;

    /**
     * Built once when the class loads, so it uses the user id held at that moment.
     */
    private final static String allLikeCountKey = Variables.user_id + "all_like_count";

    /**
     * Kept only in memory; once set, tryTriggerReward returns false until setRewarded(false) is
     * called.
     */
    private boolean rewarded;

    private LikeRedPackageMonitor() {
        mSharedPreferences = RenrenApplication.getContext().getSharedPreferences("like_red_package_monitor", 0
        );
        count = mSharedPreferences.getInt(allLikeCountKey, 0);

        lastRewardCount = count;
    }

    public final void saveCount() {
        mSharedPreferences.edit().putInt(allLikeCountKey, count).apply();
    }

    private void resetCount() {
        count = 0;
        mSharedPreferences.edit().putInt(allLikeCountKey, count).apply();
    }

    public final boolean isRewarded() {
        return rewarded;
    }

    public final void setRewarded(boolean rewarded) {
        this.rewarded = rewarded;
    }

    /**
     * lastCount is the number of likes to add; the package supplies the threshold num and a
     * probability string, which Float.valueOf parses and which throws NumberFormatException if
     * malformed.
     */
    private boolean tryTriggerReward(ActivityLikePkg activityLikePkg, int lastCount) {
        long now = System.currentTimeMillis();

        boolean show = !rewarded;
        if (activityLikePkg == null) {
            show = false;
        } else {
            if (show && LikeGameMonitor.getInstance().isTipShowing()) {
                show = false;
            }
        }
        if (show) {
            int threshold = activityLikePkg.num;
            show = getInstance().addCountAndCheck(threshold, lastCount);

            // The count was already added and, on reaching the threshold, reset before these
            // checks. A failure here therefore still starts a fresh count. A reward also needs
            // PrizeEasterEggsLikeManager.shouldTriggerByProbability to pass and at least REWARD_INTERVAL_MS since the time
            // stored in SettingManager.
            if (show && PrizeEasterEggsLikeManager.shouldTriggerByProbability(Float.valueOf(activityLikePkg.probability))
                    && (now - SettingManager.getInstance().getLastLikeRedPackageTime()) >= REWARD_INTERVAL_MS) {
                SettingManager.getInstance().setLastLikeRedPackageTime(now);
                rewarded = true;
            } else {
                show = false;
            }
        }
        return show;
    }

    /**
     * 增加点赞次数
     * @param max
     * @param delta
     * @return 是否触发红包事件
     */
    private boolean addCountAndCheck(int max, int delta) {
        // Example: count 95, delta 10, max 100 gives 105, so lastRewardCount becomes 105 and the
        // stored count drops to 0; below max the new value is not persisted until saveCount.
        count += delta;
        if (count >= max) {
            //代表要触发事件
            lastRewardCount = count;
            resetCount();
            return true;
        } else {
            return false;
        }
    }

    /**
     * Zeroes lastRewardCount whatever lastCount is.
     */
    public final void clearLastRewardCount(int lastCount) {
        lastRewardCount = 0;
    }

    private int getLastRewardCount() {
        return lastRewardCount;
    }

}
