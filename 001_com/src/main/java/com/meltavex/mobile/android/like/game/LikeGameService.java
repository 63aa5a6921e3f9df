package com.meltavex.mobile.android.like.game;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Started while the like game's dialogs and game screen are up, so the process keeps service
 * priority when the game goes to the background; the dialogs stop it when the game ends.
 * It is only started and stopped, never bound.
 */
public class LikeGameService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A game ended by a killed process is not resumed, so the service is not restarted.
        return START_NOT_STICKY;
    }
}
