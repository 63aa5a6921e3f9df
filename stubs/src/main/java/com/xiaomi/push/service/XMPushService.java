// Stand-in for the Xiaomi push SDK (com.xiaomi.push.service): the push service the app declares and
// stops on devices of other makers. The stand-in keeps no connection, so it binds nothing and
// stops itself when started.
package com.xiaomi.push.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class XMPushService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        stopSelf(startId);
        return START_NOT_STICKY;
    }
}
