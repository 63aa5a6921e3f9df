/*
 * Callback the panel stores through setChooseFriendListener.
 */
package com.meltavex.mobile.android.soundUGCPublisher;

public interface chooseFriendListener {
    public void onFriendChosen();
}
