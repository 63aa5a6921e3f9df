/*
 * Runs an account sync on the sync thread. When the extras are absent or carry a true "force"
 * flag, it logs in with the password that AccountManager stores for the account, passes a
 * LoginCallback, and then parks the thread on the context's monitor. The static runSync and
 * contextOf give other classes access to the private syncAccount step and the stored context.
 */
package com.meltavex.mobile.android.syncadapter;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.AbstractThreadedSyncAdapter;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.SyncResult;
import android.os.Bundle;

import com.meltavex.mobile.android.base.AppConfig;
import com.meltavex.mobile.android.ui.ImageLoader;
import com.meltavex.mobile.android.syncadapter.LoginCallback;
import com.meltavex.mobile.android.syncadapter.SyncErrorCallback;
import com.meltavex.mobile.android.syncadapter.SyncManager;
import com.meltavex.mobile.android.syncadapter.SyncSuccessCallback;

/**
 * Performs a sync: logs in with the account's stored password and then
 * waits until it is notified on the context.
 */
public class SyncAdapter extends AbstractThreadedSyncAdapter {

	private Context context;

	public SyncAdapter(Context context, boolean autoInitialize) {
		super(context, autoInitialize);
		this.context = context;
	}

	public static Context contextOf(SyncAdapter adapter) {
		return adapter.context;
	}

	private void syncAccount(Account account, String userName, String sessionKey, SyncResult syncResult) {
		// SyncManager comes from getInstance(context), and the account is set before sync is
		// called, so that sync call acts for this account.
		SyncManager syncer = SyncManager.getInstance(context);
		syncer.setAccount(account);
		syncer.sync(
			new SyncSuccessCallback(this, syncResult, syncer),
			new SyncErrorCallback(this),
			userName, sessionKey
		);
	}

	public static void runSync(SyncAdapter adapter, Account account, String userName, String sessionKey, SyncResult syncResult) {
		adapter.syncAccount(account, userName, sessionKey, syncResult);
	}
	
	@Override
	public void onPerformSync(Account account, Bundle extras, String authority,
			ContentProviderClient provider, SyncResult syncResult) {
		// A non-null bundle without a true "force" flag makes onPerformSync return at once without
		// syncing.
		if(extras == null || extras.getBoolean("force")){
			try{
				AppConfig.load(context);
				AccountManager am = AccountManager.get(context);
				String password = am.getPassword(account);
				
				ImageLoader.login(account.name, password, context, null, new LoginCallback(this, account, syncResult));
			
				// block until notified on the context
				synchronized (context) {
					// wait releases the context's lock while parked. The sync thread resumes only
					// after another thread calls notify or notifyAll on this same context object.
					context.wait();
				}
			}catch(InterruptedException e){
				// If the thread is interrupted, the trace is printed and the method returns;
				// nothing is recorded in syncResult here.
				e.printStackTrace();
			}
			
		}
	}
}
