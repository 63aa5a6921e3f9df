/*
 * Runnable that returnToDesktop posts to the UI thread: it opens DesktopActivity with the
 * "is_session_key_failure" extra set to true, then finishes the activity that hosts the fragment.
 */
package com.meltavex.mobile.android.webview;

import android.content.Intent;

import com.meltavex.mobile.android.desktop.DesktopActivity;

class AdvertisementWebViewFragmentWithoutCookie$1 implements Runnable {
    private AdvertisementWebViewFragmentWithoutCookie fragment;

    AdvertisementWebViewFragmentWithoutCookie$1(
            AdvertisementWebViewFragmentWithoutCookie fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        Intent intent = new Intent(fragment.activity,
                DesktopActivity.class);
        intent.putExtra("is_session_key_failure", true);
        // With CLEAR_TOP, if a DesktopActivity already runs in the task, the activities above it
        // are closed instead of a new one being stacked on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        fragment.activity.startActivity(intent);
        fragment.activity.finish();
    }
}
