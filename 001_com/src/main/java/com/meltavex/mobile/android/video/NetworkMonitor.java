/*
 * On each broadcast, reads the active network from ConnectivityManager and updates networkType and
 * the Wi-Fi lock. The public constructor leaves the manager null, so onReceive fetches it from the
 * receiving context on first use. A mobile connection releases any lock and shows a toast only
 * when the type changes to mobile. A Wi-Fi connection enables Wi-Fi and creates and acquires one
 * lock. Anything else, including no active or unconnected network, releases the lock and records
 * none.
 */
package com.meltavex.mobile.android.video;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.utils.Methods;

/**
 * Tracks whether the active network is mobile, Wi-Fi or none, and holds a Wi-Fi lock while Wi-Fi is
 * the active network.
 */
public class NetworkMonitor extends BroadcastReceiver {
	private ConnectivityManager connectivityManager = null;

	private static final int TYPE_NONE = 0;
	private static final int TYPE_MOBILE = 1;
	private static final int TYPE_WIFI = 2;

	/**
	 * Starts as Wi-Fi, so the first mobile broadcast shows the toast, while the first Wi-Fi
	 * broadcast leaves the type unchanged.
	 */
	private int networkType = TYPE_WIFI;
	private WifiManager.WifiLock wifiLock;
	private Context context;

	public NetworkMonitor() {
	}

	private NetworkMonitor(Context context) {
		connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (connectivityManager == null) {
			connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		}
		NetworkInfo info = connectivityManager.getActiveNetworkInfo();
		if (info != null && info.isConnected()) {
			switch (info.getType()) {
			case ConnectivityManager.TYPE_MOBILE:
				releaseWifiLock();
				if (networkType != TYPE_MOBILE) {
					networkType = TYPE_MOBILE;
					Methods.showToast(RenrenApplication.getContext().getResources().getString(R.string.using_mobile_network), true);
				}
				return;
			case ConnectivityManager.TYPE_WIFI:
				// The lock is created and acquired once per Wi-Fi session; it is released when Wi-Fi stops being active.
				if (wifiLock == null) {
					WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
					wifiManager.setWifiEnabled(true);
					//创建一个WifiLock
					wifiLock = wifiManager.createWifiLock("renren_video");
					//锁定WifiLock  
					wifiLock.acquire();
				}
				if (networkType != TYPE_WIFI) {
					networkType = TYPE_WIFI;
				}
				return;
			default:
				;
			}
		}
		releaseWifiLock();
		if (networkType != TYPE_NONE) {
			networkType = TYPE_NONE;
		}
	}

	/**
	 * Clearing the field lets the next Wi-Fi broadcast create and acquire a fresh lock.
	 */
	private void releaseWifiLock() {
		if (wifiLock != null) {
			if (wifiLock.isHeld()) {
				wifiLock.release();
			}
			wifiLock = null;
		}
	}

}
