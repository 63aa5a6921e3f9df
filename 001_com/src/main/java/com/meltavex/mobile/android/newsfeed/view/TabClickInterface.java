/*
 * No-argument callback that TabLayout's click handler calls after each tab click.
 */
package com.meltavex.mobile.android.newsfeed.view;

public interface TabClickInterface {
    abstract void onTabClick();
}
