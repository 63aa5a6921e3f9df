/*
 * Waits ten milliseconds off the UI thread, then has the fragment load its advertisement URL. This
 * is the last step of the cookie chain that onCreateView starts.
 */
package com.meltavex.mobile.android.webview;

import android.os.AsyncTask;
import android.os.SystemClock;

class AdvertisementWebViewFragment$StartLoadAppTask extends AsyncTask {
    private AdvertisementWebViewFragment fragment;
    
    AdvertisementWebViewFragment$StartLoadAppTask(AdvertisementWebViewFragment advertisementWebViewFragment)
    {
        this.fragment = advertisementWebViewFragment;
    }
    

    private void loadAdvertisement() {
        fragment.reloadPage();
    }
    
    @Override
    protected Object doInBackground(Object[] params) {
        SystemClock.sleep(10);
        return null;
    }
    
    @Override
    protected void onPostExecute(Object result) {
        // onPostExecute runs on the UI thread, where the WebView calls in reloadPage take place.
        loadAdvertisement();
    }
}
