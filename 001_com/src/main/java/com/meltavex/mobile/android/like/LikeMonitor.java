/*
 * Client-side like rate limiter: it counts likes within a reset cycle and, once the count reaches
 * maxCount, shows a LikeVerifyDialog and reports that verification is needed. The limit and cycle
 * default to 10000 likes per 86400000 ms (one day), can be replaced from the like_security_config
 * key-value config, and are persisted with the count in the like_monitor SharedPreferences. Two
 * clocks are used: shouldVerify measures gaps in elapsedRealtime held in memory, while
 * checkResetCycle compares wall-clock time with the time saveState last persisted.
 */
package com.meltavex.mobile.android.like;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.SystemClock;

import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.service.VarComponent;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponseWrapper;
import com.meltavex.mobile.utils.json.JsonObject;

public class LikeMonitor {

    public static final String TAG = "LikeMonitor";
    private static final String LAST_UPDATE_TIME_KEY = "like_last_update_time";
    private static final String MAX_COUNT_KEY = "like_max_count";
    private static final String CURRENT_COUNT_KEY = "like_current_count";
    private static final String RESET_CYCLE_KEY = "like_reset_cycle";

    private int currentCount;
    private int maxCount;
    /**
     * Elapsed realtime of the previous shouldVerify call, or of construction before the first
     * call; never persisted.
     */
    private long lastElapsedTime;
    private long resetCycle;
    private SharedPreferences prefs;
    private boolean verifyDialogShowing;

    private LikeMonitor() {
        lastElapsedTime = SystemClock.elapsedRealtime();
        verifyDialogShowing = false;
        prefs = RenrenApplication.getContext().getSharedPreferences("like_monitor", Context.MODE_PRIVATE);
        maxCount = prefs.getInt(MAX_COUNT_KEY, 10000);
        resetCycle = prefs.getLong(RESET_CYCLE_KEY, 86400000L);
        currentCount = prefs.getInt(CURRENT_COUNT_KEY, 0);
    }

    /**
     * Holder class: the JVM creates the instance on the first getInstance call, and class
     * initialization makes that thread-safe.
     */
    private static class SingletonCreator {
        private final static LikeMonitor instance = new LikeMonitor();
    }

    public static LikeMonitor getInstance() {
        return SingletonCreator.instance;
    }


    /**
     * Memory only, and currentCount is untouched, so lowering the limit below the current count
     * makes the next shouldVerify return true.
     */
    private void updateLimit(int count, long cycle) {
        Methods.logDebug("count=" + count + " cycle=" + cycle);
        maxCount = count;
        resetCycle = cycle;
    }

    /**
     * 检查上次保存的时间距今是否超过重置周期，如果是则重置 currentCount
     */
    public void checkResetCycle() {
        long currentTime = System.currentTimeMillis();
        long lastTime = prefs.getLong(LAST_UPDATE_TIME_KEY, 0);
        // Before saveState has ever run, lastTime is 0, so the first check resets the count.
        if (currentTime - lastTime > resetCycle) {
            //重置
            resetCount();
            Methods.logDebug("lastTime=" + lastTime);
        }

    }


    /**
     * 判断本次点赞是否需要验证：距上次点赞超过重置周期则先重置计数；
     * 未达上限时计数加1并返回 false，否则弹出验证框并返回 true
     */
    public boolean shouldVerify() {

        long currentElapsedTime = SystemClock.elapsedRealtime();

        // The gap is measured from the previous call, which every call renews, so the count resets
        // only after an idle stretch longer than the cycle. With a one-day cycle, likes an hour
        // apart never trigger a reset.
        if (currentElapsedTime - lastElapsedTime > resetCycle) {
            resetCount();
        }
        lastElapsedTime = currentElapsedTime;
        if (currentCount < maxCount) {
            // The increment stays in memory until saveState or resetCount persists it.
            currentCount++;
            return false;
        } else {
            // The flag keeps repeated calls from stacking dialogs; the dismiss listener clears it.
            if (!verifyDialogShowing) {
                Dialog dialog = new LikeVerifyDialog(VarComponent.getCurrentActivity());
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        verifyDialogShowing = false;
                    }
                });
                dialog.show();
                verifyDialogShowing = true;
            }
            return true;
        }

    }

    /*
     * 配置内容格式为 "次数,分钟数"：一个重置周期内允许的最大点赞次数及周期长度
     **/
    public INetRequest fetchSecurityConfig() {
        return ServiceProvider.getKvConfig(true, "like_security_config", null, new INetResponseWrapper() {
            @Override
            public void onSuccess(INetRequest request, JsonObject response) {
                try {

                    String string = response.getString("content");
                    // Example: content "50,30" gives a limit of 50 likes per 30 minutes, a cycle
                    // of 1800000 ms. A missing comma or a non-numeric part throws, is caught and
                    // leaves the current limits unchanged.
                    String[] configs = string.split(",");
                    int count = Integer.parseInt(configs[0]);
                    long cycle = Long.parseLong(configs[1]) * 60 * 1000;
                    // Persisted first so the next process start reads the new values, then applied
                    // in memory.
                    prefs.edit().putInt(MAX_COUNT_KEY, count).apply();
                    prefs.edit().putLong(RESET_CYCLE_KEY, cycle).apply();
                    updateLimit(count, cycle);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * 重置
     */
    public void resetCount() {
        currentCount = 0;
        // Written right away, unlike the increments in shouldVerify.
        prefs.edit().putInt(CURRENT_COUNT_KEY, currentCount).apply();
    }

    public void saveState() {
        // Stores the count and the wall-clock time that checkResetCycle later compares against.
        prefs.edit().putInt(CURRENT_COUNT_KEY, currentCount).apply();
        prefs.edit().putLong(LAST_UPDATE_TIME_KEY, System.currentTimeMillis()).apply();
    }

}
