package com.meltavex.mobile.android.videochat;

/**
 * Receives the dialog's index when the print entry is tapped.
 */
public interface FlashChatSessionDeleteDialog$PrintInfo {
    void onPrint(int i);
}
