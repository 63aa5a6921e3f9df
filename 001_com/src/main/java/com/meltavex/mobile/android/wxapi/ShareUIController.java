/*
 * Lets share screens be closed through a single dismiss call.
 */
package com.meltavex.mobile.android.wxapi;

public interface ShareUIController {

    public void dismiss();
}
