// Stand-in for a missing part of the Lorletec ad SDK (com.lorletec), whose views the app holds; no ad
// is fetched here. A banner: render() lays out an answer with an HTML creative (onLayoutReady)
// or falls back (onFallback); show, exposure and destroy tell the app's listener. (It uses the
// app's LorletecAdListener, so it lives in the app's sources.)
package com.lorletec.banner;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.lorletec.AdLayouts;
import com.lorletec.AdStateListener;
import com.lorletec.LorletecAdListener;

import org.json.JSONObject;

public class BannerViewLoader {
	private final Activity activity;
	private final RelativeLayout container;
	private final LorletecAdListener adListener;
	private AdStateListener loader;
	private RelativeLayout layout;
	private boolean exposed;

	public BannerViewLoader(Activity activity, RelativeLayout container, LorletecAdListener adListener) {
		this.activity = activity;
		this.container = container;
		this.adListener = adListener;
	}

	public void setViewLoader(AdStateListener listener) {
		loader = listener;
	}

	public void render(JSONObject data) {
		if (loader != null) {
			loader.onData(data);
		}
		layout = AdLayouts.buildFor(activity, data);
		if (loader == null) {
			return;
		}
		if (layout == null) {
			loader.onFallback();
		} else {
			loader.onLayoutReady(layout);
		}
	}

	public void show() {
		if (layout != null) {
			layout.setVisibility(View.VISIBLE);
			if (adListener != null) {
				adListener.onAdPlay();
			}
		}
	}

	public void exposure() {
		if (layout != null && !exposed) {
			exposed = true;
			if (adListener != null) {
				adListener.onAdExposured();
			}
		}
	}

	public void destroy() {
		if (layout != null && layout.getParent() instanceof ViewGroup) {
			((ViewGroup) layout.getParent()).removeView(layout);
		}
		layout = null;
		loader = null;
	}
}
