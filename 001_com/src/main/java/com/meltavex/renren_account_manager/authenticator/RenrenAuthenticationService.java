/*
 * Exposes the account authenticator to the system. onCreate builds the authenticator with this
 * service as its context, and onBind hands out that authenticator's binder for every bind.
 */
package com.meltavex.renren_account_manager.authenticator;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.meltavex.renren_account_manager.Config;

public class RenrenAuthenticationService extends Service
{
    private static final String LOG_TAG = "[RenenAccountManager_20120704]RenrenAuthenticationService v3";
	
    private RenrenAccountAuthenticator authenticator;

    @Override
    public IBinder onBind(Intent intent)
    {
        // onCreate runs before onBind, so the authenticator already exists when its binder is
        // returned.
        return authenticator.getIBinder();
    }
   
    @Override
    public void onCreate()
    {
        super.onCreate();
        
        Config.log( LOG_TAG, "Authentication Service started" );
        
        authenticator = new RenrenAccountAuthenticator( this );
    }
 
    @Override
    public void onDestroy()
    {
    	Config.log( LOG_TAG, "Authentication Service stopped." );
        
        super.onDestroy();
    }
}
