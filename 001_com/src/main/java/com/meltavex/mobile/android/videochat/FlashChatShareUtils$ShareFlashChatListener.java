/*
 * Notifies the caller when sharing launches and when its dialog should close.
 */
package com.meltavex.mobile.android.videochat;

public interface FlashChatShareUtils$ShareFlashChatListener {
    void onShareLaunched();

    void dismissShareDialog();
}
