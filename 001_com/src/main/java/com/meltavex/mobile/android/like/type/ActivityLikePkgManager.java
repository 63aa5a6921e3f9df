/*
 * Keeps the like-reward activities fetched from the server, each paired with its downloaded image,
 * and reports which one is running now. Loading the class starts the fetch when the setting allows
 * it. Until a response arrives, bitmapCache is null and getCurrentActivity returns null. Callers
 * pass the package returned by getCurrentActivity to getBitmap.
 */
package com.meltavex.mobile.android.like.type;

import android.graphics.Bitmap;

import com.meltavex.mobile.android.newsfeed.NewsfeedUtils;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.settingManager.SettingManager;
import com.meltavex.mobile.android.utils.SharedPrefHelper;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponseWrapper;
import com.meltavex.mobile.utils.json.JsonObject;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ActivityLikePkgManager {
    /**
     * 获取当前正在有效的活动
     */
    public static ActivityLikePkg getCurrentActivity() {
        // Walks the map in insertion order, so the first package from the server whose window
        // contains the current time is returned.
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

    private static void fetchActivities() {
        SettingManager settingManager = SettingManager.getInstance();
        if (settingManager.isActivityEnabled()) {
            ServiceProvider.getLikeActivity(new INetResponseWrapper() {
                @Override
                public void onSuccess(INetRequest iNetRequest, JsonObject response) {
                    List<ActivityLikePkg> likePkgs = LikeParser.parseLikeActivityList(response);
                    // Each response replaces the whole map with a new LinkedHashMap, which keeps
                    // the server's order for getCurrentActivity.
                    bitmapCache = new LinkedHashMap<>();
                    for (ActivityLikePkg pkg : likePkgs) {
                        // 读取提示标记, 结果未使用
                        SharedPrefHelper.getBoolean(showTipKeyPrefix + pkg.id, false);
                        Bitmap bitmap = NewsfeedUtils.loadBitmapFromUrl(pkg.imageUrl);
                        bitmapCache.put(pkg, bitmap);
                    }
                }
            }, false);
        }
    }

    private static String showTipKeyPrefix = "like_activity_show_tip_";
    /**
     * The keys are ActivityLikePkg objects, which define no equals or hashCode, so a lookup only
     * matches the exact instance stored here.
     */
    static Map<ActivityLikePkg, Bitmap> bitmapCache;

    static {
        fetchActivities();
    }

    public static Bitmap getBitmap(ActivityLikePkg pkg) {
        Bitmap image;

        synchronized (bitmapCache) {
            image = bitmapCache.get(pkg);
        }

        return image;
    }

    private static boolean isActive(ActivityLikePkg pkg) {
        long currentTime = System.currentTimeMillis();
        // The start is inclusive and the end exclusive: with start 1000 and end 2000, time 1000 is
        // active and time 2000 is not.
        return (pkg.startTime <= currentTime && pkg.endTime > currentTime);
    }

}
