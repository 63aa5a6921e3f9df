/*
 * Click handler that closes the fragment's emotion panel, hides noticeView if it exists, and then
 * shows the text input.
 */
package com.meltavex.mobile.android.chat;

import android.view.View;

class ChatContentFragment$ChatEvent$9 implements View.OnClickListener {
    private ChatContentFragment$ChatEvent event;

    ChatContentFragment$ChatEvent$9(ChatContentFragment$ChatEvent chatEvent) {
        this.event = chatEvent;
    }

    @Override
    public void onClick(View view) {
        this.event.fragment.closeEmotionPanel();
        // noticeView may be null. In that case only the hiding step is skipped, and the panel
        // still closes and the text input still shows.
        if (this.event.fragment.noticeView != null) {
            this.event.fragment.noticeView.setVisibility(View.GONE);
        }
        this.event.fragment.showTextInput();
    }
}
