/*
 * Receives integer state codes, with an optional parameter, from a video model.
 */
package com.meltavex.mobile.android.newsfeed.video;

public interface VideoObserver {
    /**
     * 播放状态
     */
    public void onCommand(int state, Object param);
}
