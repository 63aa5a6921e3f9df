/*
 * Holder that keeps one chat row's view; itemView starts as null.
 */
package com.meltavex.mobile.android.chat;

import android.view.View;

public class ChatListAdapter$ChatViewHolder {
    public View itemView = null;
}
