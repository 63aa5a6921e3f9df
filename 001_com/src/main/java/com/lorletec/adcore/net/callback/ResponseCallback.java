// Stand-in for a missing part of the Lorletec ad SDK (com.lorletec), whose views the app holds; no ad
// is fetched here. The answer to an ad request: onResponse gets the answer and hands it to
// onSuccess, which owners override; an answer nobody takes, and every failure, counts as no ad.
// (It uses the app's LorletecAdListener, so it lives in the app's sources.)
package com.lorletec.adcore.net.callback;

import android.content.Context;

import com.lorletec.LorletecAdListener;
import com.lorletec.adcore.net.HttpUtils;

public class ResponseCallback {
	private final LorletecAdListener listener;

	public ResponseCallback(LorletecAdListener adListener, Context context) {
		this.listener = adListener;
	}

	public void onResponse(Object data) {
		onSuccess(data);
	}

	public void onSuccess(Object data) {
		if (listener != null) {
			listener.onNoAd();
		}
	}

	public void onFailure(String reason) {
		HttpUtils.logWarning("ad request failed: " + reason);
		if (listener != null) {
			listener.onNoAd();
		}
	}
}
