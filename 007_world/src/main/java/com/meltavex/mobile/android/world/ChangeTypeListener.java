/*
 * Callback handed to the tab adapter for switching tabs and recording the scroll position.
 */
package com.meltavex.mobile.android.world;

public interface ChangeTypeListener {
    void changeType(SubscribeTabItem tabItem);

    void beforeChangeType2();
}
