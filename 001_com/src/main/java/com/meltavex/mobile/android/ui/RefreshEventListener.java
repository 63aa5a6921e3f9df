/*
 * Callback interface whose single method, onRefreshEvent, takes no arguments and returns nothing.
 */
package com.meltavex.mobile.android.ui;

public interface RefreshEventListener {
    void onRefreshEvent();
}
