/*
 * Sends the user back to the desktop after a session failure. Run on the UI thread, it starts
 * DesktopActivity with a flag marking the session key as failed and with clear-top set, then
 * finishes the fragment's activity.
 */
package com.meltavex.mobile.android.webview;

import android.content.Intent;

import com.meltavex.mobile.android.desktop.DesktopActivity;

class AdvertisementWebViewFragment$1 implements Runnable{
    private AdvertisementWebViewFragment fragment;

    AdvertisementWebViewFragment$1(AdvertisementWebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
                Intent tent = new Intent(fragment.activity, DesktopActivity.class);
                tent.putExtra("is_session_key_failure", true);
                tent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                fragment.activity.startActivity(tent);
                fragment.activity.finish();
            }
}
