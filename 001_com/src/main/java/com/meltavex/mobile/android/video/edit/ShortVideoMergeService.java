/*
 * Runs a short-video merge in the background when started with the merge action. startMerge builds
 * that intent and starts the service. On API 26 and above, onStartCommand puts the service in the
 * foreground before IntentService queues the intent. onHandleIntent then runs on the worker thread
 * and ignores any other action. onDestroy removes the foreground notification.
 */
package com.meltavex.mobile.android.video.edit;

import android.app.IntentService;
import com.meltavex.mobile.utils.NotificationUtil;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.Nullable;

import com.meltavex.mobile.android.video.edit.view.ShortVideoMergeManager;

public class ShortVideoMergeService extends IntentService{
    private final static String actionMerge = "com.meltavex.mobile.android.video.edit.action.Merge";
    public ShortVideoMergeService(){
        super("ShortVideoMergeService");
    }
    private String TAG  = ShortVideoMergeService.class.getSimpleName();

    @Override
    public void onDestroy() {
        stopForeground(true);
        super.onDestroy();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            final String action = intent.getAction();
            if (actionMerge.equals(action)) {
                // Runs on the IntentService worker thread, one queued intent at a time, and builds
                // a fresh manager for each request.
                new ShortVideoMergeManager().startMergeIfIdle();
            }
        }
    }

    public static void startMerge(Context context) {
        Intent intent = new Intent(context, ShortVideoMergeService.class);
        intent.setAction(actionMerge);
        context.startService(intent);
    }

    @Override
    public int onStartCommand(@Nullable Intent intent, int flags, int startId) {
        new StringBuilder().append(TAG).append("onStartCommand");
        // Android 8.0+: keep the service in the foreground with a silent notification
        if (Build.VERSION.SDK_INT >= 26/*Build.VERSION_CODES.O*/) {
            // startForeground requires a non-zero notification id, and this uses 1.
            startForeground(1, NotificationUtil.buildNotification(this, "CHANEL_TASK", "任务"));
        }
        // The superclass queues the intent for onHandleIntent, and its return value keeps
        // IntentService's restart behaviour.
        return super.onStartCommand(intent, flags, startId);
    }
}
