package com.meltavex.mobile.android.chat;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

class ChatContentFragment$ChatEvent$6 implements View.OnTouchListener {
    final ChatContentFragment$ChatEvent chatEvent;

    ChatContentFragment$ChatEvent$6(ChatContentFragment$ChatEvent chatContentFragment$ChatEvent) {
        this.chatEvent = chatContentFragment$ChatEvent;
    }

    @Override // android.view.View.OnTouchListener
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false in every case leaves the touch to
        // the view's normal handling, so the text box still gets the tap.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            this.chatEvent.fragment.hideAllPanels();
            Handler handler = new Handler();
            handler.postDelayed(new ChatContentFragment$ChatEvent$6$1(this), 1000L);
            return false;
        }
        return false;
    }
}
