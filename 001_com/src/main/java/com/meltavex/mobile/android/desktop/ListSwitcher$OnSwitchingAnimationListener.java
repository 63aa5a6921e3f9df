package com.meltavex.mobile.android.desktop;

/**
 * Told when ListSwitcher starts and ends the slide to its first or second view.
 */
public interface ListSwitcher$OnSwitchingAnimationListener {
    void onShowFirstStart();

    void onShowFirstEnd();

    void onShowSecondStart();

    void onShowSecondEnd();
}
