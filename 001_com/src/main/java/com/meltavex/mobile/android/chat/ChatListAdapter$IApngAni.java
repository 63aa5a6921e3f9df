package com.meltavex.mobile.android.chat;

/**
 * Callbacks of the chat screen for gift animations: a path string once it is ready, or a gift's
 * animation url to play.
 */
public interface ChatListAdapter$IApngAni {
    void onPathReady(String str);

    /** A received gift was opened: play its animation from actUrl */
    void playGiftAnimation(String actUrl);
}
