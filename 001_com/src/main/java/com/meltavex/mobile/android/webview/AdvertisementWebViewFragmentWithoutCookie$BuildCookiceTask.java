/*
 * Runs before the advertisement page loads and makes sure the WebView cookie store holds
 * "mt=<ticket>" for the portal host. onPreExecute either finds the cookie already present, or
 * clears all cookies; doInBackground then waits one second only in the second case. onPostExecute
 * sets the cookie on three portal URL forms when it was missing, and in both cases starts
 * StartLoadAdvertisementTask, which loads the page.
 */
package com.meltavex.mobile.android.webview;

import android.os.AsyncTask;
import android.os.SystemClock;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.meltavex.mobile.android.utils.Variables;

class AdvertisementWebViewFragmentWithoutCookie$BuildCookiceTask extends
        AsyncTask {
    private boolean hasCookie;

    private String cookieString;

    private AdvertisementWebViewFragmentWithoutCookie fragment;

    private AdvertisementWebViewFragmentWithoutCookie$BuildCookiceTask(
            AdvertisementWebViewFragmentWithoutCookie fragment) {
        this.hasCookie = false;
        this.fragment = fragment;
    }

    @Override
    protected void onPreExecute() {
        // An empty ticket means no session, so the fragment shows the login error and sends the
        // user back to the desktop.
        if ("".equals(Variables.ticket)) {
            fragment.returnToDesktop();
        } else {
            CookieManager cookieManager = CookieManager.getInstance();
            String cookie = cookieManager.getCookie("http://mt.portal.example");
            cookieString = "mt=" + Variables.ticket;
            // getCookie returns null when no cookie is stored for the URL; a stored cookie string
            // that merely contains "mt=<ticket>" also counts as present.
            if (cookie != null && cookie.contains(cookieString)) {
                hasCookie = true;
            } else {
                hasCookie = false;
                cookieManager.setAcceptCookie(true);
                // All cookies are cleared, not only the portal ones, before the fresh ticket
                // cookie is written in onPostExecute.
                cookieManager.removeAllCookie();
                CookieSyncManager.getInstance().sync();
            }
        }
    }

    @Override
    protected Object doInBackground(Object[] params) {
        if (!hasCookie) {
            // The one-second pause runs only on the path that removed cookies, so the new cookie
            // is set a second after the clear.
            SystemClock.sleep(1000L);
        }
        return null;
    }

    @Override
    protected void onPostExecute(Object result) {
        if (hasCookie) {
            new AdvertisementWebViewFragmentWithoutCookie$StartLoadAdvertisementTask(
                    fragment, (byte) 0).execute();
        } else {
            if ("".equals(cookieString)) {
                cookieString = "mt=" + Variables.ticket;
            }
            // The same cookie is stored for the mt host and for the ".portal.example" domain over
            // http and https.
            CookieManager.getInstance().setCookie("http://mt.portal.example",
                    cookieString);
            CookieManager.getInstance().setCookie("http://.portal.example",
                    cookieString);
            CookieManager.getInstance().setCookie("https://.portal.example/",
                    cookieString);
            new AdvertisementWebViewFragmentWithoutCookie$StartLoadAdvertisementTask(
                    fragment, (byte) 0).execute();
        }
    }

    AdvertisementWebViewFragmentWithoutCookie$BuildCookiceTask(
            AdvertisementWebViewFragmentWithoutCookie fragment, byte b) {
        this(fragment);
    }
}
