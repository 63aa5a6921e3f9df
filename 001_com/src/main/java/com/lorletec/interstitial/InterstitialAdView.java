// Stand-in for a missing part of the Lorletec ad SDK (com.lorletec), whose views the app holds; no ad
// is fetched here. An interstitial ad: load() lays out an answer with an HTML creative (onAdLoaded) or asks
// its owner for the secondary slot (onSecondaryRequest); exposure and release tell the app's
// listener. (It uses the app's LorletecAdListener, so it lives in the app's sources.)
package com.lorletec.interstitial;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.lorletec.AdLayouts;
import com.lorletec.AdStateListener;
import com.lorletec.LorletecAdListener;

import org.json.JSONObject;

public class InterstitialAdView {
	final Activity activity;
	final LorletecAdListener adListener;
	private AdStateListener loader;
	RelativeLayout layout;
	private boolean shown;
	private boolean exposed;

	public InterstitialAdView(Activity activity, LorletecAdListener adListener) {
		this.activity = activity;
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

	/** Shows the ad over the activity's content. */
	public void show() {
		if (layout == null) {
			return;
		}
		if (layout.getParent() == null) {
			ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
			content.addView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
		}
		layout.setVisibility(View.VISIBLE);
		markShown();
		if (adListener != null) {
			adListener.onAdPlay();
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
		if (layout != null && layout.getParent() instanceof ViewGroup) {
			((ViewGroup) layout.getParent()).removeView(layout);
		}
		layout = null;
		loader = null;
		if (shown && adListener != null) {
			adListener.onAdClosed();
		}
		shown = false;
	}
}
