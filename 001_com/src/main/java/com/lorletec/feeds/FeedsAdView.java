// Stand-in for a missing part of the Lorletec ad SDK (com.lorletec), whose views the app holds; no ad
// is fetched here. A feeds ad in its owner's container: load() lays out an answer with an HTML creative (onAdLoaded) or asks
// its owner for the secondary slot (onSecondaryRequest); exposure and release tell the app's
// listener. (It uses the app's LorletecAdListener, so it lives in the app's sources.)
package com.lorletec.feeds;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.lorletec.AdLayouts;
import com.lorletec.AdStateListener;
import com.lorletec.LorletecAdListener;

import org.json.JSONObject;

public class FeedsAdView {
	final Activity activity;
	final ViewGroup container;
	final LorletecAdListener adListener;
	private AdStateListener loader;
	RelativeLayout layout;
	private boolean shown;
	private boolean exposed;

	public FeedsAdView(Activity activity, ViewGroup container, LorletecAdListener adListener) {
		this.activity = activity;
		this.container = container;
		this.adListener = adListener;
	}

	public void setViewLoader(AdStateListener listener) {
		loader = listener;
	}

	public void load(JSONObject answer) {
		if (loader != null) {
			loader.onData(answer);
		}
		layout = AdLayouts.buildFor(activity, answer);
		if (loader == null) {
			return;
		}
		if (layout == null) {
			loader.onSecondaryRequest();
		} else {
			loader.onAdLoaded(layout);
		}
	}

	/** Notes that the ad is on screen. */
	public void markShown() {
		shown = true;
	}

	public boolean isShown() {
		return shown;
	}

	public void exposure() {
		if (shown && !exposed) {
			exposed = true;
			if (adListener != null) {
				adListener.onAdExposured();
			}
		}
	}

	public void release() {
		if (layout != null && container != null) {
			container.removeView(layout);
		}
		layout = null;
		loader = null;
		if (shown && adListener != null) {
			adListener.onAdClosed();
		}
		shown = false;
	}
}
