package com.meltavex.mobile.android.ui.chat;

import android.view.View;
import android.widget.ImageView;

/**
 * A tap on the send-failure icon of a message asks whether to send it again.
 */
public class ResendClickListener implements View.OnClickListener {

    private final ChatListAdapter adapter;
    private final ImageView failIcon;
    private final ChatMessage message;

    public ResendClickListener(ChatListAdapter adapter, ImageView failIcon, ChatMessage message) {
        this.adapter = adapter;
        this.failIcon = failIcon;
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        adapter.resendDialogListeners.pendingMessage = message;
        adapter.resendDialogListeners.pendingIcon = failIcon;
        if (adapter.resendDialog != null) {
            adapter.resendDialog.show();
        }
    }
}
