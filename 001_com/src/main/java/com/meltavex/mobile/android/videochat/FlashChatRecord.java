/*
 * Callback contract through which recording code reports the recording lifecycle, video status,
 * progress against a total and newly added messages, and through which recording can be enabled.
 */
package com.meltavex.mobile.android.videochat;

import com.meltavex.mobile.android.videochat.flashChatDataProcess.FlashChatMessageItem;

public interface FlashChatRecord {

    void onRecordStart();

    void onRecordStop();

    void onRecordReset();

    void onVideoStatusChange(FlashChatRecordFragment$VideoStatus status);

    void setRecordingEnabled(boolean isRecordingEnabled);

    void updateProgress(int progress, int total);

    void onMessageAdded(FlashChatMessageItem msg);
}
