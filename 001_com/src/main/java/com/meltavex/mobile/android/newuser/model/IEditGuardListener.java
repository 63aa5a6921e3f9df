/*
 * Callback that the guarded sign-in info request invokes on its finish paths.
 */
package com.meltavex.mobile.android.newuser.model;

public interface IEditGuardListener {
    /**
     * finish
     */
    public void onRequestFinished();
}
