/*
 * Background task that sends a GET to a click or impression log URL and yields the HTTP status
 * code, with 0 standing for any IO failure. A null URL, as CPCLogBuilder can return, also yields
 * 0.
 */
package com.meltavex.mobile.android.log;

import android.os.AsyncTask;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class CPCLogSubmitter extends AsyncTask<URL, Void/*don't care*/, Integer/*statusCode*/>{

    @Override
    protected Integer doInBackground(URL... params) {
        return fetchResponseCode(params);
    }
    
    /**
     * 请求URL，并获取该URL的返回值。
     * @param urls 只请求其中第一个url。
     * @return URL返回值，通常情况下，返回200即为成功；连接失败时返回0。
     */
    private static Integer fetchResponseCode(URL... urls){
        // Only the first argument is used; further URLs are ignored.
        URL url = urls[0];
        if(url == null) {
            return 0;
        }
        int response_code = 0;
        HttpURLConnection uc = null;
        try {
            uc = (HttpURLConnection)url.openConnection();
            // Reads time out after 10 seconds and connects after 15; a timeout surfaces as an
            // IOException and so as 0.
            uc.setReadTimeout(10000);
            uc.setConnectTimeout(15000);
            uc.setRequestMethod("GET");
            // With redirects off, a 3xx reply is returned as the status code rather than followed.
            uc.setInstanceFollowRedirects(false);//不允许直接重定向
            uc.connect();
            response_code = uc.getResponseCode();
        } catch (IOException e) {
            response_code = 0;  //0 代表连接失败
        }
        return response_code;
    }
}
