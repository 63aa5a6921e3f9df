/*
 * Runs one HttpUtils.request off the main thread and hands its response string to an optional
 * listener on the main thread; a null listener drops the result.
 */
package com.obvadex.push.net;

import android.os.AsyncTask;

public class NetAsyncTask extends AsyncTask<RequestParams, String, String> {

    private OnHttpResultListener onHttpResultListener;

    public NetAsyncTask(OnHttpResultListener onHttpResultListener){
        this.onHttpResultListener = onHttpResultListener;
    }

    @Override
    protected String doInBackground(RequestParams... requestParams) {

        // Only the first RequestParams passed to execute is sent.
        return HttpUtils.getInstance().request(requestParams[0]);
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        if (onHttpResultListener != null){
            onHttpResultListener.onResult(s);
        }
    }
}
