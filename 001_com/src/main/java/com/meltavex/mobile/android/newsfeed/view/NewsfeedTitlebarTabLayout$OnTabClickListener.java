/*
 * Receives the index that NewsfeedTitlebarTabLayout.onTabSelected was called with.
 */
package com.meltavex.mobile.android.newsfeed.view;

public interface NewsfeedTitlebarTabLayout$OnTabClickListener {
   void onTabSelected(int index);
}
