/*
 * Single-method callback; onNewMessage takes no arguments, so it passes no message data.
 */
package com.meltavex.mobile.android.chat;

public interface ChatListAdapter$OnNewMsgListener {
    void onNewMessage();
}
