/*
 * Restarts the message connection through ConnectionManager on any broadcast it receives, using
 * the context held by TalkManager instead of the one passed in, unless TalkManager reports that
 * the user has logged out. The intent's contents are not read.
 */
package com.meltavex.mobile.android.network.talk.messagecenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meltavex.mobile.android.network.talk.TalkManager;
import com.meltavex.mobile.android.network.talk.utils.T;

/**
 * ReConnectReceiver
 * 收到广播后，若未登出则重新建立连接
 */
public final class ReConnectReceiver extends BroadcastReceiver {
	private static ReConnectReceiver instance;
	private static ConnectionArgs connectionArgs;

	static {
		// The static initializer creates an instance that is not stored.
		new ReConnectReceiver();
	}
	
	@Override
	public final void onReceive(Context context, Intent intent) {
	    T.log("ReconntionReceiver onReceiver");
	    if(!TalkManager.INSTANCE.isLogout()){
	        T.log("ReConnecionReceiver start connecion");
	        ConnectionManager.start(TalkManager.INSTANCE.getContext(), null);
	    }else{
	        T.log("ReConnecionReceiver do not restart connecion.");
	    }
	}

}
