/*
 * Callback that receives a ProfileUserScrollView with its new and previous scroll coordinates.
 */
package com.meltavex.mobile.android.profile.ProfileHeader;

public interface OnProfileUserScrollChangedListener {
    
    void onScrollChanged(ProfileUserScrollView who, int x, int y, int oldx, int oldy);
}
