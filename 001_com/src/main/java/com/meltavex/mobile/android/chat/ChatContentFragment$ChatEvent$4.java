/*
 * Handles the tool button that opens the publisher view. From voice mode, or with no panel open,
 * it restores the text box, hides the keyboard and, 50 ms later, swaps the emotion panel for the
 * publisher through $4$1. In text mode with a panel open, it either swaps a visible emotion panel
 * for the publisher at once or closes all panels and toggles the keyboard. Every path except that
 * direct swap then hides the voice publisher.
 */
package com.meltavex.mobile.android.chat;

import android.os.Handler;
import android.view.View;

import com.meltavex.mobile.android.utils.DisplayUtil;

class ChatContentFragment$ChatEvent$4 implements View.OnClickListener {
    /**
     * Read by the delayed $4$1 runnable to reach the fragment.
     */
    final ChatContentFragment$ChatEvent chatEvent;

    ChatContentFragment$ChatEvent$4(ChatContentFragment$ChatEvent chatContentFragment$ChatEvent) {
        this.chatEvent = chatContentFragment$ChatEvent;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        this.chatEvent.fragment.voiceSwitchIcon.setImageResource(2131231091);
        // From voice mode, or text mode with no panel open, the text box is shown again and the
        // keyboard hidden before the panel swap.
        if (!this.chatEvent.fragment.isTextInputMode() || !this.chatEvent.fragment.isPanelShowing()) {
            this.chatEvent.fragment.mEditText.requestFocus();
            this.chatEvent.fragment.mEditText.setSelection(this.chatEvent.fragment.inputLength);
            this.chatEvent.fragment.inputLayout.setVisibility(View.VISIBLE);
            this.chatEvent.fragment.mEditText.setVisibility(View.VISIBLE);
            this.chatEvent.fragment.voiceSwitchIcon.setVisibility(View.GONE);
            // The keyboard button gets a different image only when callContras is true.
            if (ChatContentFragment.callContras(this.chatEvent.fragment)) {
                this.chatEvent.fragment.keyboardButton.setImageResource(2131234370);
            }
            ChatUtil.hideKeyboard(this.chatEvent.fragment.mEditText, this.chatEvent.fragment.inputMethodManager);
            // postDelayed runs $4$1 on the looper of the thread that made the Handler, here the
            // click's UI thread, 50 ms after the keyboard hide request.
            new Handler().postDelayed(new ChatContentFragment$ChatEvent$4$1(this), 50L);
            this.chatEvent.fragment.emotionButton.setImageResource(2131234371);
        } else {
            // A visible emotion panel is swapped for the publisher right away, without the delay
            // used on the other path.
            if (this.chatEvent.fragment.emotionLayout != null && this.chatEvent.fragment.emotionLayout.getVisibility() == View.VISIBLE) {
                if (this.chatEvent.fragment.isLiveDialog && this.chatEvent.fragment.dialogCallback != null) {
                    this.chatEvent.fragment.dialogCallback.onHeightChanged(DisplayUtil.dpToPx(300.0f));
                }
                this.chatEvent.fragment.emotionLayout.setVisibility(View.GONE);
                if (this.chatEvent.fragment.publisherView == null) {
                    ChatContentFragment.callInitPublisher(this.chatEvent.fragment);
                }
                this.chatEvent.fragment.publisherView.setVisibility(View.VISIBLE);
                this.chatEvent.fragment.emotionButton.setImageResource(2131234371);
                return;
            }
            this.chatEvent.fragment.mEditText.requestFocus();
            this.chatEvent.fragment.mEditText.setSelection(this.chatEvent.fragment.inputLength);
            this.chatEvent.fragment.hideAllPanels();
            // Otherwise (the tool panel open) the panels close and the keyboard is toggled with HIDE_NOT_ALWAYS as the
            // hide flag.
            this.chatEvent.fragment.inputMethodManager.toggleSoftInput(0, 2);
        }
        // The direct-swap return above skips this, so in that case the voice publisher keeps its
        // visibility.
        if (this.chatEvent.fragment.voicePublisherView != null) {
            this.chatEvent.fragment.voicePublisherView.setVisibility(View.GONE);
        }
    }
}
