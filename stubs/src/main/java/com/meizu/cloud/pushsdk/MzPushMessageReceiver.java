// Stand-in for the Meizu push SDK (com.meizu.cloud.pushsdk): the receiver the app extends. The
// stand-in's PushManager hands it intents; onReceive turns them into the callbacks below, which do
// nothing unless the app overrides them.
package com.meizu.cloud.pushsdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.meizu.cloud.pushsdk.handler.MzPushMessage;
import com.meizu.cloud.pushsdk.platform.message.PushSwitchStatus;
import com.meizu.cloud.pushsdk.platform.message.RegisterStatus;
import com.meizu.cloud.pushsdk.platform.message.SubAliasStatus;
import com.meizu.cloud.pushsdk.platform.message.SubTagsStatus;
import com.meizu.cloud.pushsdk.platform.message.UnRegisterStatus;

public class MzPushMessageReceiver extends BroadcastReceiver {
    static final String EXTRA_KIND = "mzpush_kind";
    static final String EXTRA_PAYLOAD = "mzpush_payload";
    static final String EXTRA_PLATFORM = "mzpush_platform_extra";

    @Override
    public void onReceive(Context context, Intent intent) {
        String kind = intent.getStringExtra(EXTRA_KIND);
        Object payload = intent.getSerializableExtra(EXTRA_PAYLOAD);
        if ("register".equals(kind)) {
            RegisterStatus status = (RegisterStatus) payload;
            onRegisterStatus(context, status);
            onRegister(context, status.getPushId());
        } else if ("unregister".equals(kind)) {
            UnRegisterStatus status = (UnRegisterStatus) payload;
            onUnRegisterStatus(context, status);
            onUnRegister(context, status.isUnRegisterSuccess());
        } else if ("switch".equals(kind)) {
            onPushStatus(context, (PushSwitchStatus) payload);
        } else if ("tags".equals(kind)) {
            onSubTagsStatus(context, (SubTagsStatus) payload);
        } else if ("alias".equals(kind)) {
            onSubAliasStatus(context, (SubAliasStatus) payload);
        } else if ("clicked".equals(kind)) {
            onNotificationClicked(context, (MzPushMessage) payload);
        } else if ("message".equals(kind)) {
            String message = (String) payload;
            onMessage(context, intent);
            onMessage(context, message);
            onMessage(context, message, intent.getStringExtra(EXTRA_PLATFORM));
        }
    }

    public void onRegister(Context context, String pushId) {
    }

    public void onUnRegister(Context context, boolean success) {
    }

    public void onMessage(Context context, Intent intent) {
    }

    public void onMessage(Context context, String message) {
    }

    public void onMessage(Context context, String message, String platformExtra) {
    }

    public void onNotificationClicked(Context context, MzPushMessage message) {
    }

    public void onRegisterStatus(Context context, RegisterStatus status) {
    }

    public void onUnRegisterStatus(Context context, UnRegisterStatus status) {
    }

    public void onPushStatus(Context context, PushSwitchStatus status) {
    }

    public void onSubTagsStatus(Context context, SubTagsStatus status) {
    }

    public void onSubAliasStatus(Context context, SubAliasStatus status) {
    }

    /** Posts the intent to each receiver of this type the app's manifest declares; returns how many. */
    static int dispatch(final Context context, final Intent intent) {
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
                if (!MzPushMessageReceiver.class.isAssignableFrom(type)) {
                    continue;
                }
                count++;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    public void run() {
                        try {
                            ((MzPushMessageReceiver) type.newInstance()).onReceive(context, intent);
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
