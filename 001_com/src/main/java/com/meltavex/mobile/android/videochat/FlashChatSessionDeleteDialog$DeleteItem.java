package com.meltavex.mobile.android.videochat;

/**
 * Receives the tapped index: first is delete, second is complain, third is delete all.
 */
public interface FlashChatSessionDeleteDialog$DeleteItem {
    void onFirstAction(int i);

    void onSecondAction(int i);

    void onThirdAction(int i);
}
