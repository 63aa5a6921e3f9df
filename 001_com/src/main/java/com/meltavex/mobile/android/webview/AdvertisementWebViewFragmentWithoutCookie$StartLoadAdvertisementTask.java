/*
 * AsyncTask with an empty background step; its only effect is to run the fragment's
 * reloadAdvertisement on the UI thread once the task finishes.
 */
package com.meltavex.mobile.android.webview;

import android.os.AsyncTask;

class AdvertisementWebViewFragmentWithoutCookie$StartLoadAdvertisementTask
        extends AsyncTask {
    private AdvertisementWebViewFragmentWithoutCookie fragment;

    private AdvertisementWebViewFragmentWithoutCookie$StartLoadAdvertisementTask(
            AdvertisementWebViewFragmentWithoutCookie fragment) {
        this.fragment = fragment;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return null;
    }

    private void refreshAdvertisement() {
        fragment.reloadAdvertisement();
    }

    @Override
    protected void onPostExecute(Object result) {
        // Runs on the UI thread, which reloadAdvertisement needs because it touches views.
        fragment.reloadAdvertisement();
    }

    AdvertisementWebViewFragmentWithoutCookie$StartLoadAdvertisementTask(
            AdvertisementWebViewFragmentWithoutCookie fragment, byte b) {
        this(fragment);
    }
}
