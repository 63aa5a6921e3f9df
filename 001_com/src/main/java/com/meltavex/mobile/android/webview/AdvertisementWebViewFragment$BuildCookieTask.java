/*
 * Fetches the logged-in user's cookie store off the UI thread, then picks the fragment's next
 * step. An IOException leads to the network error page, a null store leads back to the desktop,
 * and any other result starts the task that copies the cookies into the WebView.
 */
package com.meltavex.mobile.android.webview;

import android.os.AsyncTask;

import com.meltavex.mobile.android.utils.Variables;

import java.io.IOException;

import org.apache.http.client.CookieStore;

class AdvertisementWebViewFragment$BuildCookieTask extends AsyncTask {
    private AdvertisementWebViewFragment fragment;

    /**
     * Written on the worker thread and read in onPostExecute on the UI thread.
     */
    private volatile boolean failed = false;

    AdvertisementWebViewFragment$BuildCookieTask(AdvertisementWebViewFragment advertisementWebViewFragment)
    {
        this.fragment = advertisementWebViewFragment;
    }
    
    private CookieStore buildCookieStore() {
        try {
            //create cookieStore
            return AuthUtil.getCookieStore(fragment.activity, Variables.user_id);
        } catch (IOException e) {
            e.printStackTrace();
            failed = true;
            // The failed flag is what tells this null apart from a lookup that simply returned no
            // store.
            return null;
        }
    }

    private void handleCookieResult(CookieStore result) {
        if (failed) {
            fragment.showNetworkError();
        } else {
            if (result == null) {
                fragment.returnToDesktop();
            } else {
                fragment.startAuthTokenTask(result);
            }
        }
    }

    @Override
    protected Object doInBackground(Object[] params)
    {
        return buildCookieStore();
    }
    

    @Override
    protected void onPostExecute(Object result)
    {
        CookieStore cookieStore = (CookieStore)result;
        // Failure is checked first because a failed fetch also yields null, which would otherwise
        // send the user to the desktop.
        if (failed)
        {
            fragment.showNetworkError();
        }
        else if (cookieStore == null)
        {
            fragment.returnToDesktop();
        }
        else
        {
            fragment.startAuthTokenTask(cookieStore);
        }
    }
}
