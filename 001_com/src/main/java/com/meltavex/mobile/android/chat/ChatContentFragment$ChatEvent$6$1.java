/*
 * Runs one second after a touch on the text box, posted by $6: it shows the soft keyboard and
 * gives the text box focus.
 */
package com.meltavex.mobile.android.chat;

import com.meltavex.mobile.android.utils.Methods;

class ChatContentFragment$ChatEvent$6$1 implements Runnable {
    private ChatContentFragment$ChatEvent$6 touchListener;

    ChatContentFragment$ChatEvent$6$1(ChatContentFragment$ChatEvent$6 chatContentFragment$ChatEvent$6) {
        this.touchListener = chatContentFragment$ChatEvent$6;
    }

    @Override // java.lang.Runnable
    public void run() {
        Methods.showInputMethod();
        this.touchListener.chatEvent.fragment.mEditText.requestFocus();
    }
}
