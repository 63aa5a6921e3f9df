/*
 * Manages prize easter eggs on likes. fetchPrizes loads the activity config list into a
 * LinkedHashMap from each package to its downloaded image. getCurrentPrize picks the first package
 * whose time window contains the current time, and getBitmap looks up that package's image. The
 * public entry point is shouldTriggerByProbability, which turns a chance into a random yes or no.
 */
package com.meltavex.mobile.android.like.type;

import android.graphics.Bitmap;

import com.meltavex.mobile.android.newsfeed.NewsfeedUtils;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.settingManager.SettingManager;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponseWrapper;
import com.meltavex.mobile.utils.json.JsonObject;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * 赞中彩蛋
 */
public class PrizeEasterEggsLikeManager {

    static Map<ActivityLikePkg, Bitmap> bitmapCache;

    private static void fetchPrizes() {
        SettingManager settingManager = SettingManager.getInstance();
        if (settingManager.isActivityEnabled()) {
            ServiceProvider.getActivityConfigList(new INetResponseWrapper() {
                @Override
                public void onSuccess(INetRequest iNetRequest, JsonObject response) {
                    List<ActivityLikePkg> likePkgs = LikeParser.parseActivityConfigList(response);
                    // Each response replaces the map, keeping the server's order, which is the
                    // order getCurrentPrize walks.
                    bitmapCache = new LinkedHashMap<>();
                    for (ActivityLikePkg pkg : likePkgs) {
                        Bitmap bitmap = NewsfeedUtils.loadBitmapFromUrl(pkg.imageUrl);
                        bitmapCache.put(pkg, bitmap);
                    }
                }
            }, false, 1, 1);
        }
    }


    private static ActivityLikePkg getCurrentPrize() {
        if (bitmapCache != null) {
            synchronized (bitmapCache) {
                for (ActivityLikePkg pkg : bitmapCache.keySet()) {
                    if (pkg != null && isActive(pkg)) {
                        return pkg;
                    }
                }
            }
        }
        return null;
    }

    private static Bitmap getBitmap(ActivityLikePkg pkg) {
        Bitmap image;

        synchronized (bitmapCache) {
            image = bitmapCache.get(pkg);
        }

        return image;
    }


    private static boolean isActive(ActivityLikePkg pkg) {
        long currentTime = System.currentTimeMillis();
        // The start is inclusive and the end exclusive, compared in the same units as
        // System.currentTimeMillis.
        return (pkg.startTime <= currentTime && pkg.endTime > currentTime);
    }

    /** 按概率判断是否触发；null 不触发 */
    public static boolean shouldTriggerByProbability(Float probability) {
        // A null chance returns false before shouldTrigger is called, so a null Float is never
        // unboxed into its float parameter.
        return probability != null && shouldTrigger(probability);
    }

    /**
     * 按概率判断是否触发
     */
    private static boolean shouldTrigger(float probability) {
        if (probability <= 0f) return false;

        // Truncates 1/probability, draws a random number below it and returns true only on 0. For
        // example, 0.25 gives nextInt(4), a 1 in 4 chance; 0.3 gives 3.33 truncated to 3, a 1 in 3
        // chance; 1 gives nextInt(1), which is always true.
        return (new Random()).nextInt((int) (1f / probability)) == 0;
    }

}
