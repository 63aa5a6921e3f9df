// Stand-in for a missing part of the Lorletec ad SDK (com.lorletec), whose views the app holds; no ad is
// fetched here. Turns an ad answer into the native ad's data: the "ad" object when the answer has
// one (onDataLoaded, then onFinished), else onNoData; clicks and exposures are noted in the log.
package com.lorletec.nativead;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.lorletec.AdStateListener;

import org.json.JSONObject;

public class NativeAdRenderer {
    private final Activity activity;
    private AdStateListener listener;
    private JSONObject ad;

    public NativeAdRenderer(Activity activity, AdStateListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void render(JSONObject answer) {
        if (listener == null) {
            return;
        }
        ad = answer == null ? null : answer.optJSONObject("ad");
        if (ad == null) {
            listener.onNoData();
            return;
        }
        listener.onDataLoaded(ad);
        listener.onFinished();
    }

    public void reportClick(View view) {
        if (ad != null) {
            Log.i("Lorletec", "native ad clicked: " + ad.optString("id"));
        }
    }

    public void reportExposure(View view) {
        if (ad != null) {
            Log.i("Lorletec", "native ad shown: " + ad.optString("id"));
        }
    }

    public void destroy() {
        ad = null;
        listener = null;
    }
}
