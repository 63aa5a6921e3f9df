/*
 * Broadcast receiver that, on each broadcast, checks whether the device has a connected network
 * and logs the result; it starts no load and stores nothing.
 */
package com.meltavex.mobile.android.news;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.meltavex.mobile.android.utils.Methods;

public class LoadNewsBroadcastReceiver extends BroadcastReceiver{

	/**
	 * True only when the active network exists and is available and at least one network from
	 * getAllNetworkInfo is CONNECTED, which need not be the active one.
	 */
	private boolean isNetworkAvailable(Context context) {
		ConnectivityManager mConnectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = mConnectivityManager.getActiveNetworkInfo();
		NetworkInfo[] othersInfo = mConnectivityManager.getAllNetworkInfo();
		boolean isConnected = false;
		if (info != null && info.isAvailable()) {
			for (NetworkInfo others : othersInfo) {
				if (others.getState() == NetworkInfo.State.CONNECTED) {
					isConnected = true;
					break;
				}
			}
		}
		return isConnected;

	}
	@Override
	public void onReceive(Context context, Intent intent) {
		boolean isConnected = isNetworkAvailable(context);
		Methods.logInfo("LoadNewsBroadcastReceiver", "@onReceive -- isConnected = " + isConnected);

	}

}
