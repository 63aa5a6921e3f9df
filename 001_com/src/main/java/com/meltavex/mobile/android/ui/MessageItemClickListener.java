package com.meltavex.mobile.android.ui;

import android.content.Intent;
import android.view.View;

import com.meltavex.mobile.android.ui.message.MessageContent;

/**
 * Opens a message. An unread one is marked read in its row first.
 */
public class MessageItemClickListener implements View.OnClickListener {

    private final MessageListAdapter adapter;
    private final int readFlag;
    private final DataObject item;
    private final long userId;
    private final long messageId;
    private final String title;

    public MessageItemClickListener(MessageListAdapter adapter, int readFlag, DataObject item, long userId,
            long messageId, String title) {
        this.adapter = adapter;
        this.readFlag = readFlag;
        this.item = item;
        this.userId = userId;
        this.messageId = messageId;
        this.title = title;
    }

    @Override
    public void onClick(View v) {
        if (readFlag != 1) {
            item.putNumber("is_read", 1L);
            adapter.notifyDataSetChanged();
        }
        Intent intent = new Intent(adapter.activity, MessageContent.class);
        intent.putExtra("uid", userId);
        intent.putExtra("message_id", messageId);
        intent.putExtra("desc", title);
        adapter.activity.startActivity(intent);
    }
}
