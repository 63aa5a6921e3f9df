// Stand-in for a missing part of the Lorletec ad SDK (com.lorletec), whose views the app holds; no ad
// is fetched here. The client of the ad service: it fetches nothing and answers every request,
// on the main thread, with a failure (so the owner reports no ad). (It uses ResponseCallback, so it
// lives in the app's sources.)
package com.lorletec.adcore.net;

import android.os.Handler;
import android.os.Looper;

import com.lorletec.adcore.net.callback.ResponseCallback;

public class NetClient {
	private static final NetClient INSTANCE = new NetClient();
	private final Handler main = new Handler(Looper.getMainLooper());

	private NetClient() {
	}

	public static NetClient getInstance() {
		return INSTANCE;
	}

	public void request(final String url, final ResponseCallback callback) {
		if (callback == null) {
			return;
		}
		main.post(new Runnable() {
			public void run() {
				callback.onFailure("no ad service: " + url);
			}
		});
	}
}
