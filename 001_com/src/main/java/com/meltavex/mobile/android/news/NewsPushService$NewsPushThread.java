/*
 * Runs a loop while pushEnabled stays true. It wakes every 60 seconds and uses
 * NewsConstant.pollInterval as a countdown of wakeups before the next news request, whose reply
 * NewsPushService$NewsPushThread$1 handles.
 */
package com.meltavex.mobile.android.news;

import android.app.ActivityManager;
import android.content.Context;
import android.os.PowerManager;

import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.net.INetResponse;

import java.util.List;

public class NewsPushService$NewsPushThread extends Thread {
    final NewsPushService service;

    public NewsPushService$NewsPushThread(NewsPushService services) {
        this.service = services;
    }

    @Override
    public void run() {
        while (this.service.pushEnabled) {
            // The flag is cleared on every pass and set again only on a polling pass, so between
            // polls it reads false.
            NewsPushService.appInBackground = false;
            try {
                INetResponse iNetResponse = new NewsPushService$NewsPushThread$1(this);
                if (Variables.context == null) {
                    Variables.context = this.service.getApplicationContext();
                }
                // At 1 or below, the thread polls and reloads the countdown; otherwise it
                // decrements it. For example, after a screen-off background poll sets 20, the
                // value drops 20→1 over 19 wakeups and the 20th wakeup polls, giving one poll
                // every 20 minutes. A foreground poll with the screen on sets 1, so it polls every
                // minute.
                if (NewsConstant.pollInterval <= 1) {
                    List<ActivityManager.RunningTaskInfo> runningTasks = ((ActivityManager) this.service.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE)).getRunningTasks(5);
                    // The app counts as backgrounded when the base activity of the first running
                    // task belongs to another package.
                    if (runningTasks != null && runningTasks.size() > 0 && !runningTasks.get(0).baseActivity.getPackageName().equals("com.meltavex.mobile.android")) {
                        NewsPushService.appInBackground = true;
                    }
                    if (((PowerManager) this.service.getSystemService(Context.POWER_SERVICE)).isScreenOn()) {
                        if (NewsPushService.appInBackground) {
                            NewsConstant.pollInterval = 5;
                        } else {
                            NewsConstant.pollInterval = 1;
                        }
                    } else if (NewsPushService.appInBackground) {
                        NewsConstant.pollInterval = 20;
                    } else {
                        NewsConstant.pollInterval = 8;
                    }
                    ServiceProvider.getNewsPush(iNetResponse, NewsPushService.appInBackground);
                } else {
                    NewsConstant.pollInterval--;
                }
                Thread.sleep(60000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
