/*
 * Maps the current connection to a number in AudioPlayer.mNetState: 0 for no connection or another
 * type, 2 for wifi, and 3, 4, 5 or 1 for mobile by subtype. It then has AudioPlayer refresh its
 * download type and net type. The receiver reads connectivity through AudioPlayer.longLifeContext,
 * not the broadcast's own context.
 */
package com.baidu.util.audiocore;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

final class NetworkStateReceiver extends BroadcastReceiver {
	/**
	 * Below API 14 only GPRS, EDGE and CDMA give 3 and every other subtype 4; from API 14 on, LTE
	 * gives 5 and unlisted types 1.
	 */
	private int getNetworkClass(int networkType) {
		if (Build.VERSION.SDK_INT < 14)
		{
			// GPRS、EDGE、CDMA 视为2G，其余视为3G
			if (TelephonyManager.NETWORK_TYPE_CDMA == networkType || TelephonyManager.NETWORK_TYPE_GPRS == networkType
			        || TelephonyManager.NETWORK_TYPE_EDGE == networkType)
				return 3;
			else
				return 4;
		}
		else
		{
			// Unlisted subtypes, NETWORK_TYPE_UNKNOWN included, fall through to 1.
			switch (networkType)
			{
			case TelephonyManager.NETWORK_TYPE_GPRS: // GPRS [2G]	
			case TelephonyManager.NETWORK_TYPE_EDGE: // EDGE[2G]
			case TelephonyManager.NETWORK_TYPE_CDMA: // CDMA [2G]
			case TelephonyManager.NETWORK_TYPE_IDEN:
			case TelephonyManager.NETWORK_TYPE_1xRTT: // 1xRTT [2G]
				return 3; // 2G
			case TelephonyManager.NETWORK_TYPE_UMTS: // UMTS [3G]
			case TelephonyManager.NETWORK_TYPE_EVDO_0: // EVDO_0 [3G]
			case TelephonyManager.NETWORK_TYPE_EVDO_A: // EVDO_A  [3G]
			case TelephonyManager.NETWORK_TYPE_HSDPA: // HSDPA  [3G]
			case TelephonyManager.NETWORK_TYPE_HSUPA: // HSUPA [3G]
			case TelephonyManager.NETWORK_TYPE_HSPA: // HSPA [3G]
			case TelephonyManager.NETWORK_TYPE_EVDO_B: // EVDO_B[3G]
			case TelephonyManager.NETWORK_TYPE_EHRPD: // EHRPD [3G]
			case TelephonyManager.NETWORK_TYPE_HSPAP:
				return 4; // 3G
			case TelephonyManager.NETWORK_TYPE_LTE: // LTE[4G]
				return 5; // 4G
			default:
				return 1;
			}
		}
	}
	
	@Override
	public final void onReceive(Context context, Intent intent) {
		// Broadcasts are ignored until the stored context is set.
		if (AudioPlayer.longLifeContext == null) {
			return;
		}
		ConnectivityManager cm = (ConnectivityManager) AudioPlayer.longLifeContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm == null )
			return;
		// A device lacking a wifi NetworkInfo returns here, so mNetState keeps its previous value.
		NetworkInfo mobNetInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

		NetworkInfo wifiNetInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		if (wifiNetInfo == null)
			return;

		// Either radio reporting connected is enough; the active network then picks the state.
		if ((mobNetInfo != null && mobNetInfo.isConnected()) || wifiNetInfo.isConnected())
		{	
			NetworkInfo info = cm.getActiveNetworkInfo();
			// A null active network leaves mNetState unchanged, but both updates below still run.
			if (info != null) {
				switch (info.getType())
				{
				case ConnectivityManager.TYPE_MOBILE:
				    AudioPlayer.mNetState = getNetworkClass(info.getSubtype());
				    AudioPlayer.logHelper.debugShow("mobile");
					break;
				case ConnectivityManager.TYPE_WIFI:
					AudioPlayer.mNetState = 2;
					AudioPlayer.logHelper.debugShow("wifi");
					break;
				default:
					// An active type that is neither mobile nor wifi counts as 0, the same as no
					// connection.
					AudioPlayer.mNetState = 0;
					break;
				}
			}

		} else {
			AudioPlayer.mNetState = 0;
			AudioPlayer.logHelper.debugShow("unconnected");
		}

		// Reached on every path past the wifi check, after mNetState has been written.
		AudioPlayer.setUpDownloadTypeByNetType();
		AudioPlayer.setNetType(AudioPlayer.mNetState);
	}
}
