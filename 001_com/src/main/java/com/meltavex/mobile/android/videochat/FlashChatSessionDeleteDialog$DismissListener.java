/*
 * Called by the session dialog after each dismiss(), when one is set.
 */
package com.meltavex.mobile.android.videochat;

public interface FlashChatSessionDeleteDialog$DismissListener {
    void onDismissed();
}
