/*
 * Four recording states, declared in the order READY, PRERECORD, RECORDING, DONE.
 */
package com.meltavex.mobile.android.videochat;

enum FlashChatRecordFragment$VideoStatus {
    READY,
    PRERECORD,
    RECORDING,
    DONE
}
