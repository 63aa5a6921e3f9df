/*
 * Declares a two-method listener whose callbacks take no arguments and return nothing.
 */
package com.meltavex.mobile.android.wxapi;

public interface ShareInterface$AuthCallback {
    void onAuthSuccess();

    void onAuthFailure();
}
