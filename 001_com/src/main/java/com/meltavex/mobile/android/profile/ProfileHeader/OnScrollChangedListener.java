/*
 * Callback that receives an ObservableScrollView with its new and previous left/top offsets.
 */
package com.meltavex.mobile.android.profile.ProfileHeader;

public interface OnScrollChangedListener {
    void onScrollChanged(ObservableScrollView scrollView, int l, int t, int oldl, int oldt);
}
