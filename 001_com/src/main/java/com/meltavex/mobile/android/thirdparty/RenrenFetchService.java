/*
 * Turns start intents into numbered commands for periodic syncing. onStart maps each action to a
 * command id and records whether the user or the third party activated or deactivated it.
 * handleCommand queues work on a SyncHandler bound to a private HandlerThread and runs a Timer
 * that fires SyncTask at the "sync-interval" minutes stored in "setup_prefs" (default 3).
 * lastStartId holds the start id owning the running timer, so that start can be released when the
 * schedule is replaced or ended.
 */
package com.meltavex.mobile.android.thirdparty;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;

import com.meltavex.mobile.android.utils.AppState;

import java.util.Timer;

public class RenrenFetchService extends Service {
	private Looper looper;
	SyncHandler syncHandler;

	private Timer timer = null;
	/**
	 * Start id tied to the current periodic schedule; null when no timer owns a start.
	 */
	Integer lastStartId = null;
	/**
	 * The two activation flags are independent: a restart schedules only while at least one is
	 * set, and inactivation stops only when both are clear.
	 */
	private boolean userActive = false;
	private boolean thirdPartyActive = false;

	private void handleCommand(int commandId, int startId) {
		switch (commandId) {
		case 1: { // manual sync
			// do sync
			boolean refreshFriendInfo = (lastStartId == null) ? true : false;
			// Command 2 is queued before command 1; its flag is true only while no schedule owns a
			// start id.
			syncHandler.sendCommand(2, startId, refreshFriendInfo);
			syncHandler.sendCommand(1, startId, true);
		}
			break;
		case 2: { // auto sync interval changed
			SharedPreferences prefs = getBaseContext().getSharedPreferences("setup_prefs", Context.MODE_PRIVATE);
			int minutes = prefs.getInt("sync-interval", 3);
			// Minutes to milliseconds: the default 3 gives 180000 ms, and a stored 0 or negative
			// value schedules nothing.
			int interval = minutes * 60 * 1000;
			
			// restart periodic sync at the specified interval
			if (lastStartId != null) {
				// The previous owner's start is released before this start takes over.
				stopSelf(lastStartId);
			}
			lastStartId = startId;
			if (timer != null) {
				timer.cancel();
				timer = null;
			}
			if ((userActive || thirdPartyActive)
					&& interval > 0) {
				timer = new Timer();
				timer.scheduleAtFixedRate(new SyncTask(this), 100, interval);
				String message = "start timer " + interval + "[ms]";
			} else {
				// With neither side active or a non-positive interval, this start is released at
				// once and lastStartId is cleared.
				stopSelf(lastStartId);
				lastStartId = null;
			}
		} 
			break;
		case 3: { // activate
			syncHandler.sendCommand(1, startId, true);
			// An existing timer is kept, so repeated activations do not stack schedules; only the
			// immediate command 1 is queued again.
			if (timer == null) {
				SharedPreferences prefs = getBaseContext().getSharedPreferences(
						"setup_prefs", Context.MODE_PRIVATE);
				int minutes = prefs.getInt("sync-interval", 3);
				int interval = minutes * 60 * 1000;
				if (interval > 0) {
					timer = new Timer();
					timer.scheduleAtFixedRate(new SyncTask(this), 100, interval);
					String message = "start timer " + interval + "[ms]";
					lastStartId = startId;
				}
			}
		}
			break;

		case 4: { // inactivate
			// If either side is still active, nothing is stopped and this start id stays open.
			if (!userActive && !thirdPartyActive) {
				if (lastStartId != null) {
					stopSelf(lastStartId);
					lastStartId = null;
				}
				if (timer != null) {
					timer.cancel();
					timer = null;
				}
				stopSelf(startId);
			}
		}
			break;
		}
	}

	@Override
	public final IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public final void onCreate() {
		// Commands given to syncHandler run on this thread's looper, off the main thread;
		// onDestroy quits it.
		HandlerThread thread = new HandlerThread("FetchService");
		thread.start();
		looper = thread.getLooper();
		syncHandler = new SyncHandler(this, looper);
	}

	@Override
	public final void onDestroy() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		looper.quit();
		super.onDestroy();
	}
	
	@Override
	public final void onStart(Intent intent, int startId) {
		
		// AppState is initialised before the null check, so this runs for every start.
		AppState.init(this);
		
		if (intent == null) {
			stopSelf(startId);
			return;
		}
		String action = intent.getAction();
		if (action.equals("com.meltavex.mobile.android.thirdparty.ACTION_MANUAL_SYNC")) {
			handleCommand(1, startId);
		} else if (action.equals("com.meltavex.mobile.android.thirdparty.ACTION_AUTO_SYNC_INTERVAL_CHANGE")) {
			handleCommand(2, startId);
		} else if (action.equals("com.meltavex.mobile.android.thirdparty.ACTION_ACTIVATE")) {
			// The FROM_TS extra picks which flag changes; absent, it defaults to a user request.
			if (intent.getBooleanExtra("com.meltavex.mobile.android.thirdparty.FROM_TS", false)) {
				thirdPartyActive = true;
			} else {
				userActive = true;
			}
			handleCommand(3, startId);
		} else if (action.equals("com.meltavex.mobile.android.thirdparty.ACTION_INACTIVATE")) {
			if (intent.getBooleanExtra("com.meltavex.mobile.android.thirdparty.FROM_TS", false)) {
				thirdPartyActive = false;
			} else {
				userActive = false;
			}
			handleCommand(4, startId);
		} else {
			// Unknown actions only release their own start id.
			String message = "Unknown intent action: " + action;
			stopSelf(startId);
		}
	}

}
