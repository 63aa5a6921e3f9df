/*
 * Offers a static hook that takes room JSON and an activity and returns without doing anything.
 */
package com.meltavex.mobile.android.live.manager;

import android.app.Activity;

import com.meltavex.mobile.utils.json.JsonObject;

public class LiveRooManagerUtil {

    public static void handleRoomJson(JsonObject json, Activity activity) {
    }

}
