/*
 * Restarts news polling when the timer fires: it stops the current push thread, starts a fresh
 * one, then starts the enquire thread with the application context.
 */
package com.meltavex.mobile.android.news;

import java.util.TimerTask;

class NewsPushService$MyTimerTask extends TimerTask {
    private NewsPushService service;

    NewsPushService$MyTimerTask(NewsPushService services) {
        this.service = services;
    }

    @Override
    public void run() {
        service.log("NewsPushService", "dev, MyTimerTask run()...");
        this.service.stopNewsPushThread();
        this.service.startNewsPushThread();
        NewsPushService.startEnquireThread(this.service.getApplicationContext());
    }
}
