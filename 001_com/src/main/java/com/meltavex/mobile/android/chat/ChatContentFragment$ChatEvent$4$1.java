/*
 * Runs after the delay set by the tool-button click in $4. It hides the emotion panel, shrinking a
 * live dialog to 300 dp, then shows the publisher view, creating it first if needed.
 */
package com.meltavex.mobile.android.chat;

import android.view.View;

import com.meltavex.mobile.android.utils.DisplayUtil;

class ChatContentFragment$ChatEvent$4$1 implements Runnable {
    private ChatContentFragment$ChatEvent$4 clickListener;

    ChatContentFragment$ChatEvent$4$1(ChatContentFragment$ChatEvent$4 chatContentFragment$ChatEvent$4) {
        this.clickListener = chatContentFragment$ChatEvent$4;
    }

    @Override // java.lang.Runnable
    public void run() {
        // A null emotion layout was never created, so there is nothing to hide and the dialog
        // height is left alone.
        if (this.clickListener.chatEvent.fragment.emotionLayout != null) {
            if (this.clickListener.chatEvent.fragment.isLiveDialog && this.clickListener.chatEvent.fragment.dialogCallback != null) {
                this.clickListener.chatEvent.fragment.dialogCallback.onHeightChanged(DisplayUtil.dpToPx(300.0f));
            }
            this.clickListener.chatEvent.fragment.emotionLayout.setVisibility(View.GONE);
        }
        // callInitPublisher has to set publisherView, since the view is made visible right after.
        if (this.clickListener.chatEvent.fragment.publisherView == null) {
            ChatContentFragment.callInitPublisher(this.clickListener.chatEvent.fragment);
        }
        this.clickListener.chatEvent.fragment.publisherView.setVisibility(View.VISIBLE);
    }
}
