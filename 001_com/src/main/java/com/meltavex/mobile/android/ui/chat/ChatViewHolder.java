package com.meltavex.mobile.android.ui.chat;

import android.view.View;

/**
 * Holds the row view of a chat message; kept as the row's tag.
 */
public class ChatViewHolder {

    public View itemView;

    public ChatViewHolder() {
    }
}
