/*
 * Runs one background looper thread named inc_sync. Its handler takes sync-result messages,
 * records a result through FriendIncSyncUtil.handleSyncResult, then calls back and clears every
 * waiting loader so a new sync can start.
 */
package com.meltavex.mobile.android.utils;

import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

public enum FriendIncSyncUtil$SyncHandlerThread {
	INSTANCE;

	private static final String NAME = "inc_sync";
	private Handler mHandler;
	private HandlerThread handlerThread;;

	FriendIncSyncUtil$SyncHandlerThread() {
		init();
	}

	/**
	 * Recreates the thread and handler if the thread has quit, so callers get a handler on a live
	 * looper.
	 */
	public static Handler getHandler() {
		if (INSTANCE.handlerThread == null
				|| !INSTANCE.handlerThread.isAlive()) {
			INSTANCE.init();
		}

		return INSTANCE.mHandler;
	}

	private void init() {
		handlerThread = new HandlerThread(NAME);
		handlerThread.start();

		// load data in a seperated thread
		mHandler = new Handler(handlerThread.getLooper()) {
			@SuppressWarnings("unchecked")
			public void handleMessage(Message msg) {
				Bundle data = msg.getData();
				// what: 2 = updated, 3 = no change, anything else = failure
				if(FriendIncSyncUtil.syncSource == "source_at_friends_fragment" || FriendIncSyncUtil.syncSource == "source_game_friends_fragment")
				{
					if( msg.what == 2 )
					{
						FriendIncSyncUtil.handleSyncResult(data, FriendIncSyncUtil.syncSource);
					}
				}
				// Locked on loaders, the same monitor startSyncInternal uses to queue listeners,
				// so a listener added during this loop waits until it ends; clearing syncRunning
				// here lets the next startSync begin a new sync.
				synchronized (FriendIncSyncUtil.loaders) {
					for (FriendIncSyncUtil$IFriendIncSyncLoader loader : FriendIncSyncUtil.loaders) {
						if (msg.what == 2) {
							loader.onSyncSuccess(data);
						} else if (msg.what == 3) {
							loader.onSyncNoChange();
						} else {
							loader.onSyncFailed();
						}
					}
					FriendIncSyncUtil.loaders.clear();
					FriendIncSyncUtil.syncRunning = false;
				}
				if(FriendIncSyncUtil.syncSource != "source_at_friends_fragment" && FriendIncSyncUtil.syncSource != "source_game_friends_fragment")
				{
					if( msg.what == 2 )
					{
						FriendIncSyncUtil.handleSyncResult(data, FriendIncSyncUtil.syncSource);
					}
				}
			}
		};
	}
}
