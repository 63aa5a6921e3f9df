/*
 * No-argument callback that BaseTitlebarThreeTabLayout stores through setTabClickListener.
 */
package com.meltavex.mobile.android.newsfeed.view;

public interface BaseTitlebarThreeTabLayout$OnTabClickListener {
    public void onTabClick();
}
