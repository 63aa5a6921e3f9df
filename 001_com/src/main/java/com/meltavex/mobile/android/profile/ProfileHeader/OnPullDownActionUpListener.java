package com.meltavex.mobile.android.profile.ProfileHeader;

/**
 * 下拉手势松手后的回调.
 */

public interface OnPullDownActionUpListener {
    /**
     * Called once the finger lifts after a pull-down.
     */
    void onPullDownRelease();

    /**
     * Called when the pulled-down header goes back to rest.
     */
    void onPullDownReset();
}
