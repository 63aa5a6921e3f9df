package com.meltavex.mobile.android.thirdparty;

import android.content.Context;
import android.content.Intent;

import com.meltavex.mobile.android.news.NewsPushService;
import com.meltavex.mobile.android.utils.Methods;

/**
 * Owns the news push service: stop ends it for the account that logs out.
 */
public class PushManager {

    private static PushManager instance;

    public static synchronized PushManager getInstance() {
        if (instance == null) {
            instance = new PushManager();
        }
        return instance;
    }

    /**
     * A list the user looks at was brought up to date: the user is active, so the news push
     * service is made sure to run (it may have been stopped, see stop).
     */
    public void onListUpdated() {
        Context context = Methods.getAppContext();
        if (context != null) {
            context.startService(new Intent(context, NewsPushService.class));
        }
    }

    public void stop() {
        Context context = Methods.getAppContext();
        if (context != null) {
            context.stopService(new Intent(context, NewsPushService.class));
        }
    }
}
