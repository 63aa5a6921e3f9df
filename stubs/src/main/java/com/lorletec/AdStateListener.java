// Stand-in for a missing part of the Lorletec ad SDK (com.lorletec), whose views the app holds; no ad is
// fetched here. The callbacks an ad view or renderer gives its owner while it loads and shows an
// ad; each owner takes the ones it needs, the others do nothing.
package com.lorletec;

import android.widget.RelativeLayout;

import org.json.JSONObject;

public interface AdStateListener {
    default void onData(JSONObject data) {
    }

    default void onDataLoaded(JSONObject data) {
    }

    default void onNoData() {
    }

    default void onAdLoaded(RelativeLayout layout) {
    }

    default void onLayoutReady(RelativeLayout layout) {
    }

    default void onSecondaryRequest() {
    }

    default void onFallback() {
    }

    default void onRequestAd(String slotId) {
    }

    default void onRedirect(String slotId) {
    }

    default void onAdClosed() {
    }

    default void onClosed() {
    }

    default void onFinished() {
    }

    default void onMessage(String message) {
    }
}
