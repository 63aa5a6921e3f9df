/*
 * Host that LikeGameMonitor holds during a game and passes to the result dialog.
 */
package com.meltavex.mobile.android.like.game;

public interface ILikeGameHost {
    long getFeedId();

    long getUserId();

    int getSpecialType();

    void reportResult(int allScore, int luckScore);
}
