/*
 * A UI-thread runnable that applies the server's status for a secret image to the row and to the
 * stored history record. Status 1 marks the image unread and shows the tip and the cover. Statuses
 * 2 and 0 mark it destroyed and hide the content, and 0 also overwrites data0. Any other status
 * changes nothing except the final save.
 */
package com.meltavex.mobile.android.chat.utils;

import android.view.View;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;

class ChatItemFacade_SecretImage$11$1 implements Runnable {
    private ChatItemFacade_SecretImage$11 parent;
    private int state;

    ChatItemFacade_SecretImage$11$1(ChatItemFacade_SecretImage$11 parent, int state) {
        this.parent = parent;
        this.state = state;
    }

    @Override
    public void run() {
        // Per $11's notes, 1 means the image has not been viewed, so the row keeps offering the
        // long-press reveal.
        if (state == 1) {
            parent.model.getMessageHistory().data3 = "unread";
            parent.statusText.setText(RenrenApplication.getContext().getResources().getString(R.string.chat_attach_session_tip_secret));
            parent.statusText.setVisibility(View.VISIBLE);
            // For a request made by requestImageUrl, revealView is the row's cover image.
            parent.revealView.setVisibility(View.VISIBLE);
        } else if (state == 2) {
            parent.model.getMessageHistory().data3 = "destory";

            parent.statusText.setVisibility(View.VISIBLE);
            parent.statusText.setText(RenrenApplication.getContext().getResources().getString(R.string.chat_attach_secret_tip_destroy));
            parent.hideView.setVisibility(View.GONE);
        } else if (state == 0) {
            // State 0 also replaces the cached image URL in data0.
            parent.model.getMessageHistory().data3 = "destory";
            parent.model.getMessageHistory().data0 = "destory";
            parent.model.getMessageHistory().save();
            parent.statusText.setVisibility(View.VISIBLE);
            parent.statusText.setText(RenrenApplication.getContext().getResources().getString(R.string.chat_attach_secret_tip_destroy));
            parent.hideView.setVisibility(View.GONE);
        }
        // The record is saved for every status, including unmatched ones, so state 0 is saved
        // twice.
        parent.model.getMessageHistory().save();
    }
}
