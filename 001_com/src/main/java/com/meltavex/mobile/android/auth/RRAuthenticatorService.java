/*
 * Bound service that exposes the account authenticator: onCreate builds an RRAuthenticator for
 * this service, and onBind returns its binder, relying on the platform calling onCreate before
 * onBind.
 */
package com.meltavex.mobile.android.auth;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class RRAuthenticatorService extends Service {

    private static final String TAG = RRAuthenticatorService.class.getSimpleName();


    private RRAuthenticator authenticator;


    @Override
    public IBinder onBind(Intent intent) {
        String tag = TAG;
        return authenticator.getIBinder();
    }

    @Override
    public void onCreate() {
        String tag = TAG;
        authenticator = new RRAuthenticator(this);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        String tag = TAG;
    }
}
