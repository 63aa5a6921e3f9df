/*
 * Copies the fragment's cookie store into the WebView's CookieManager, then starts the page load.
 * Before running, it accepts cookies and wipes every stored WebView cookie. It then sleeps one
 * second in the background. On the UI thread it sets each stored cookie and only then launches
 * StartLoadAppTask, so the advertisement is requested after the cookies are in place.
 */
package com.meltavex.mobile.android.webview;

import android.os.AsyncTask;
import android.os.SystemClock;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.meltavex.renren_account_manager.Config;

import java.util.List;

import org.apache.http.cookie.Cookie;

class AdvertisementWebViewFragment$ShowAuthTokenWebTask extends AsyncTask {
    private AdvertisementWebViewFragment fragment;
    
    AdvertisementWebViewFragment$ShowAuthTokenWebTask(AdvertisementWebViewFragment advertisementWebViewFragment)
    {
        this.fragment = advertisementWebViewFragment;
    }

    private void syncCool(){
        // cookieStore must already be set; startAuthTokenTask assigns it before executing this
        // task.
        List<Cookie> cookies = this.fragment.cookieStore.getCookies();
        for(Cookie cookie :cookies) {
            // Each cookie is written twice: under a URL built from its domain and path, and under
            // the fixed site host.
            String url = "https://" + cookie.getDomain() + cookie.getPath();
            String keyValue = cookie.getName() + "=" + cookie.getValue();
            CookieManager.getInstance().setCookie(url, keyValue);
            CookieManager.getInstance().setCookie("social.example", keyValue);
            Config.log("AuthUtil", "add cookie to webview: " + url + " -- " + cookie.getName());
        }
        new AdvertisementWebViewFragment$StartLoadAppTask(fragment).execute();
        
    }
    @Override
    protected void onPreExecute() {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);

        // Clearing first leaves only the freshly fetched cookies in the WebView.
        cookieManager.removeAllCookie();
        CookieSyncManager.getInstance().sync();
    }
    
    @Override
    protected Object doInBackground(Object[] params) {
        SystemClock.sleep(1000);
        return null;
    }
    
    @Override
    protected void onPostExecute(Object result) {
        syncCool();
    }
    
}
