/*
 * Callback for SendChatStatusReceiver: a message on success, then the new state.
 */
package com.meltavex.mobile.android.chat;

import android.os.Message;

public interface SendChatStatusReceiver$SetFlipperHeadModeListener {
    void onMessage(Message message);

    void onStateChanged(int state);
}
