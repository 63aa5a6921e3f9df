package com.meltavex.mobile.android.chat;

/**
 * Callback given a path string once it is ready; it returns nothing.
 */
public interface ChatListAdapter$IApngAni {
    void onPathReady(String str);
}
