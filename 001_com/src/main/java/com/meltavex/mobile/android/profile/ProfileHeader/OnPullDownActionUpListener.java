package com.meltavex.mobile.android.profile.ProfileHeader;

/**
 * 下拉手势松手后的回调.
 */

public interface OnPullDownActionUpListener {
    /**
     * Called when the refresh started by a pull-down has finished.
     */
    void onRefreshComplete();

    /**
     * Called when the header was pulled down far enough to refresh.
     */
    void onPullDownRefresh();
}
