/*
 * Receives the index of a music category tab the user clicks.
 */
package com.meltavex.mobile.android.video.edit.music;

interface VideoEditTitleBarTabLayout$OnVideoMusicTabClickListener {
    void onTabClick(int i);
}
