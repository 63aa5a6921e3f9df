package com.meltavex.mobile.android.ui.chat;

import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;

/**
 * The buttons of the resend dialog. ResendClickListener sets the failed message (and its icon)
 * before the dialog shows; "确定" sends it again, "取消" keeps it as failed.
 */
public class ResendDialogListeners {

    private final ChatListAdapter adapter;
    public ChatMessage pendingMessage;
    public ImageView pendingIcon;

    public DialogInterface.OnClickListener positiveListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            ChatMessage message = pendingMessage;
            pendingMessage = null;
            if (message == null) {
                return;
            }
            message.sendFailed = false;
            if (pendingIcon != null) {
                pendingIcon.setVisibility(View.GONE);
            }
            pendingIcon = null;
            ChatActivity.sendMessage(message, adapter, adapter.context);
        }
    };

    public DialogInterface.OnClickListener negativeListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            pendingMessage = null;
            pendingIcon = null;
            dialog.dismiss();
        }
    };

    public ResendDialogListeners(ChatListAdapter adapter) {
        this.adapter = adapter;
    }
}
