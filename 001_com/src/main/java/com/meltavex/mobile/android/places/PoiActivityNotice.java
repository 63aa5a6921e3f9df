/*
 * Static state for the activity-notice check, shared with CheckNoticeResponse. checkActivityNotice
 * runs only while active is true; it sets checkInProgress and, when a position or location JSON is
 * available, sets noticeShown. The response handler clears both flags. The method is synchronized
 * on the class, so concurrent callers take turns.
 */
package com.meltavex.mobile.android.places;

import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.utils.json.JsonObject;

public class PoiActivityNotice {
    static boolean checkInProgress = false;
    public static boolean noticeShown = false;
    /** 退出时置为 false, 之后不再检查和显示活动通知 */
    public static boolean active = true;

    public static synchronized void checkActivityNotice(long latitudeGps, long longitudeGps, JsonObject jsonObject, boolean fromCache) {
        String message = "==checkActivityNotice===" + fromCache;
        Methods.logInfo();
        if (!active) {
            return;
        }
        // Set on every call once active has passed. Only a successful response clears it.
        checkInProgress = true;
        // Needs both coordinates to differ from 255000000, or a non-null jsonObject. A call with
        // (255000000, 116400000, null, false) therefore leaves noticeShown unchanged, and so does
        // any call while it is already true.
        if (!noticeShown && (latitudeGps != 255000000 && longitudeGps != 255000000 || jsonObject != null)) {
            noticeShown = true;
            String checkMessage = "==check activity notice===" + fromCache;
            Methods.logInfo();
        }
    }

    private static boolean isCheckInProgress() {
        return checkInProgress;
    }
}
