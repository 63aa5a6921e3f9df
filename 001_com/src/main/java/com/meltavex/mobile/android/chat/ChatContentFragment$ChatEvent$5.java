/*
 * Focus listener for the text box: gaining focus closes all open panels, and losing focus calls
 * clearFocus on the view.
 */
package com.meltavex.mobile.android.chat;

import android.view.View;

class ChatContentFragment$ChatEvent$5 implements View.OnFocusChangeListener {
    private ChatContentFragment$ChatEvent chatEvent;

    ChatContentFragment$ChatEvent$5(ChatContentFragment$ChatEvent chatContentFragment$ChatEvent) {
        this.chatEvent = chatContentFragment$ChatEvent;
    }

    @Override // android.view.View.OnFocusChangeListener
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            this.chatEvent.fragment.hideAllPanels();
        } else {
            v.clearFocus();
        }
    }
}
