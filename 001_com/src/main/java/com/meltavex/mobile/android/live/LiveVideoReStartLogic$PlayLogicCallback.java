/*
 * Receives either the URL to play or a notice that no playable address exists.
 */
package com.meltavex.mobile.android.live;

public interface LiveVideoReStartLogic$PlayLogicCallback {
    void onPlayUrl(String str);

    void onPlayFailed();
}
