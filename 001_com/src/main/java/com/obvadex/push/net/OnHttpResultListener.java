/*
 * Callback that receives the raw response string of one request.
 */
package com.obvadex.push.net;

public interface OnHttpResultListener {

    void onResult(String result);
}
