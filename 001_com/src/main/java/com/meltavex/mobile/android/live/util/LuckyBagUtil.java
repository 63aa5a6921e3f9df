/*
 * Runs the purchase cooldown for lucky bag gifts. The cooldown's end time and a can-buy flag are
 * stored through SettingManager, while this object keeps a copy of the flag in canBuy and drives a
 * LiveTimeCounterUtil. Constructing the object, or calling refreshState, checks the flag against
 * the stored end time, and refreshState also resumes a countdown for whatever time is left. Each
 * tick from the counter broadcasts the remaining time and the flag, and a zero tick reopens
 * purchasing. Starting a cooldown here writes no end time, so callers store one with setEndTime
 * for refreshState to resume later.
 */
package com.meltavex.mobile.android.live.util;

import android.app.Activity;
import android.content.Intent;

import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.live.LiveMallGiftAdapter;
import com.meltavex.mobile.android.settingManager.SettingManager;

import java.lang.ref.WeakReference;

/**
 * @Description: 幸运礼物工具类
 */
public class LuckyBagUtil {
    private static final String TAG = "LuckyBagUtil";
    //控制倒计时
    public LiveTimeCounterUtil timeCounter;
    //控制倒计时间隔
    private int tickInterval = 1000;
    public static int defaultBagCount = 520;
    //默认CD
    public static long defaultCooldown = 30000l;
    //cd时长
    public long cooldownTime = defaultCooldown;
    //是否可以购买幸运礼物
    public boolean canBuy = true;

    /**
     * Held weakly so the countdown does not keep the activity alive; once it is cleared, ticks are
     * broadcast through the application context instead.
     */
    public WeakReference<Activity> activityRef;

    public LuckyBagUtil(WeakReference<Activity> activityWeakReference) {
        this.activityRef = activityWeakReference;
        canBuy = SettingManager.getInstance().isCanBuyLuckyBag();
        //如果 cd时间已过
        if (getRemainTime() <= 0) {
            canBuy = true;
            SettingManager.getInstance().setCanBuyLuckyBag(true);
        }
    }

    /**
     * @return 返回剩余的cd时间
     */
    public static long getRemainTime() {
        long currenttime = System.currentTimeMillis();
        // Positive while the cooldown runs. For example, an end time stored 12000 ms ahead of now
        // returns 12000, which refreshState passes to startCooldown.
        return SettingManager.getInstance().getLuckyBagEndTime() - currenttime;
    }

    /**
     * 刷新cd状态
     */
    public void refreshState() {
        canBuy = SettingManager.getInstance().isCanBuyLuckyBag();
        //如果 cd时间已过
        if (getRemainTime() <= 0) {
            canBuy = true;
            SettingManager.getInstance().setCanBuyLuckyBag(true);
        } else {
            //cd时间未到,继续cd
            startCooldown(getRemainTime());
        }
    }

    /**
     * 重置cd
     */
    public void resetCooldown() {
        // Writing 0 makes getRemainTime negative from then on, so the next construction or
        // refreshState marks buying as allowed.
        SettingManager.getInstance().setLuckyBagEndTime(0l);
    }

    /**
     * 创建更新UI数据类
     */
    public LiveTimeCounterUtil.UpdateUi createUpdateUi() {
        return new LiveTimeCounterUtil.UpdateUi() {
            @Override
            public void onTick(long millisUntilFinished) {
                // Negative values are ignored. Any other tick closes purchasing, and only the
                // final zero tick reopens it and stores that, so receivers always get the current
                // state together with the remaining time.
                if (millisUntilFinished < 0) {
                    return;
                }
                canBuy = false;
                if (millisUntilFinished == 0) {
                    SettingManager.getInstance().setCanBuyLuckyBag(true);
                    canBuy = true;
                }
                Intent intent = new Intent(LiveMallGiftAdapter.LUCKY_BAG_TIME_DOWN_ACTION);
                intent.putExtra("downTime", millisUntilFinished);
                intent.putExtra("canBuyLuckyBag", canBuy);
                if (activityRef != null && activityRef.get() != null) {
                    activityRef.get().sendBroadcast(intent);
                } else if (RenrenApplication.getContext() != null) {
                    RenrenApplication.getContext().sendBroadcast(intent);
                }
            }
        };
    }

    /**
     * 设置cd时长
     */
    public void setCooldownTime(long cdTime) {
        cooldownTime = cdTime;
    }

    /**
     * 开始默认cd
     */
    public void startDefaultCooldown() {
        //更新状态
        SettingManager.getInstance().setCanBuyLuckyBag(false);
        canBuy = false;
        //开始cd
        setCooldownTime(defaultCooldown);
        restartTimer();
    }

    /**
     * 重置cd时长，并继续cd
     */
    public void startCooldown(long cooldown) {
        //更新状态
        SettingManager.getInstance().setCanBuyLuckyBag(false);
        canBuy = false;
        //开始cd
        setCooldownTime(cooldown);
        restartTimer();
    }

    /**
     * 重置 cd 计时器
     */
    public void restartTimer() {
        // Any running counter is stopped before it is replaced, so two counters never write canBuy
        // at once; the new counter takes the current cooldownTime, so set that first.
        if (timeCounter == null) {
            timeCounter = new LiveTimeCounterUtil(cooldownTime, tickInterval, createUpdateUi());
        } else {
            timeCounter.stop();
            timeCounter = new LiveTimeCounterUtil(cooldownTime, tickInterval, createUpdateUi());
        }
    }

    /**
     * 停止计时器
     */
    public void stopTimer() {
        if (timeCounter != null) {
            timeCounter.stop();
            timeCounter = null;
        }
    }

    public void setEndTime(long endTime) {
        SettingManager.getInstance().setLuckyBagEndTime(endTime);
    }
}
