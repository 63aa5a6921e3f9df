/*
 * Declares one no-argument hook, updateView, with no return value.
 */
package com.meltavex.mobile.android.wxapi;

public interface ShareUIController {
    void updateView();
}
