// Stand-in for the Huawei push agent SDK (com.huawei.android.pushagent, not served by Maven
// Central): the receiver the app extends. The stand-in's PushManager hands it intents; onReceive
// turns them into onToken, onPushMsg and onEvent as the push agent would. The callbacks do
// nothing unless the app overrides them, as in the SDK.
package com.huawei.android.pushagent;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class PushReceiver extends BroadcastReceiver {
    public static final String EXTRA_KIND = "hwpush_kind";
    public static final String EXTRA_TOKEN = "hwpush_token";
    public static final String EXTRA_MSG = "hwpush_msg";
    public static final String EXTRA_EVENT = "hwpush_event";
    public static final String EXTRA_BUNDLE = "hwpush_bundle";

    public enum Event {
        NOTIFICATION_OPENED, NOTIFICATION_CLICK_BTN, PLUGINRSP
    }

    /** Asks the push agent for a token; it arrives in onToken of the app's receivers. */
    public static void getToken(Context context) {
        com.huawei.android.pushagent.api.PushManager.requestToken(context);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getBundleExtra(EXTRA_BUNDLE);
        if (extras == null) {
            extras = new Bundle();
        }
        String kind = intent.getStringExtra(EXTRA_KIND);
        if ("token".equals(kind)) {
            onToken(context, intent.getStringExtra(EXTRA_TOKEN), extras);
        } else if ("msg".equals(kind)) {
            onPushMsg(context, intent.getByteArrayExtra(EXTRA_MSG), extras);
        } else if ("event".equals(kind)) {
            onEvent(context, Event.valueOf(intent.getStringExtra(EXTRA_EVENT)), extras);
        }
    }

    public void onToken(Context context, String token, Bundle extras) {
    }

    public boolean onPushMsg(Context context, byte[] msg, Bundle extras) {
        return false;
    }

    public void onEvent(Context context, Event event, Bundle extras) {
    }

    /** Posts the intent to each PushReceiver the app's manifest declares; returns how many. */
    public static int dispatch(final Context context, final Intent intent) {
        int count = 0;
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_RECEIVERS);
            if (info.receivers == null) {
                return 0;
            }
            List<Class<?>> found = new ArrayList<Class<?>>();
            for (ActivityInfo receiver : info.receivers) {
                try {
                    Class<?> type = Class.forName(receiver.name, false, context.getClassLoader());
                    if (PushReceiver.class.isAssignableFrom(type)) {
                        found.add(type);
                    }
                } catch (ClassNotFoundException ignored) {
                    // a receiver of a module that is not on the class path
                }
            }
            for (final Class<?> type : found) {
                count++;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    public void run() {
                        try {
                            ((PushReceiver) type.newInstance()).onReceive(context, intent);
                        } catch (Exception e) {
                            throw new IllegalStateException(e);
                        }
                    }
                });
            }
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        return count;
    }
}
