// Stand-in for the vivo push SDK (com.vivo.push.sdk): the receiver the app extends. The stand-in's
// PushClient hands it intents; onReceive turns them into onReceiveRegId and
// onNotificationMessageClicked. The callbacks do nothing unless the app overrides them.
package com.vivo.push.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.vivo.push.model.UPSNotificationMessage;

public class OpenClientPushMessageReceiver extends BroadcastReceiver {
    public static final String EXTRA_REG_ID = "vpush_reg_id";
    public static final String EXTRA_CLICKED = "vpush_clicked";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.hasExtra(EXTRA_REG_ID)) {
            onReceiveRegId(context, intent.getStringExtra(EXTRA_REG_ID));
        }
        if (intent.hasExtra(EXTRA_CLICKED)) {
            onNotificationMessageClicked(context, (UPSNotificationMessage) intent.getSerializableExtra(EXTRA_CLICKED));
        }
    }

    public void onReceiveRegId(Context context, String regId) {
    }

    public void onNotificationMessageClicked(Context context, UPSNotificationMessage msg) {
    }

    /** Posts the intent to each receiver of this type the app's manifest declares; returns how many. */
    public static int dispatch(final Context context, final Intent intent) {
        int count = 0;
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_RECEIVERS);
            if (info.receivers == null) {
                return 0;
            }
            for (ActivityInfo receiver : info.receivers) {
                final Class<?> type;
                try {
                    type = Class.forName(receiver.name, false, context.getClassLoader());
                } catch (ClassNotFoundException e) {
                    continue; // a receiver of a module that is not on the class path
                }
                if (!OpenClientPushMessageReceiver.class.isAssignableFrom(type)) {
                    continue;
                }
                count++;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    public void run() {
                        try {
                            ((OpenClientPushMessageReceiver) type.newInstance()).onReceive(context, intent);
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
