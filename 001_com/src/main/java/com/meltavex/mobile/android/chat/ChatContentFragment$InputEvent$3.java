/*
 * Click handler that sets pickMode to 1 and opens the photo picker with the arguments 1 and 36;
 * unlike the group pickers, it performs no join check.
 */
package com.meltavex.mobile.android.chat;

import android.view.View;

class ChatContentFragment$InputEvent$3 implements View.OnClickListener {
    private ChatContentFragment$InputEvent event;

    ChatContentFragment$InputEvent$3(ChatContentFragment$InputEvent inputEvent) {
        this.event = inputEvent;
    }

    @Override
    public void onClick(View view) {
        this.event.fragment.pickMode = 1;
        this.event.fragment.getActivity().pickPhoto(this.event.fragment, 1, 36);
    }
}
