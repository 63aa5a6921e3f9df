package com.meltavex.mobile.android.ui.chat;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListView;
import android.widget.Toast;

/**
 * Touching a message hides the soft keyboard; a long press on a message copies its text.
 */
public class MessageActionListener implements View.OnTouchListener, View.OnLongClickListener {

    private final ChatListAdapter adapter;
    private ChatMessage boundMessage;

    public MessageActionListener(ChatListAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * The message of the row bound last.
     */
    public void bind(ChatMessage message) {
        this.boundMessage = message;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN && adapter.inputEditText != null && adapter.context != null) {
            InputMethodManager imm = ChatListAdapter.getInputMethodManager(adapter);
            if (imm == null) {
                imm = ChatListAdapter.setInputMethodManager(adapter,
                        (InputMethodManager) adapter.context.getSystemService(Context.INPUT_METHOD_SERVICE));
            }
            if (imm != null) {
                imm.hideSoftInputFromWindow(adapter.inputEditText.getWindowToken(), 0);
            }
            if (adapter.emotionGrid != null) {
                adapter.emotionGrid.setVisibility(View.GONE);
            }
        }
        return false;
    }

    @Override
    public boolean onLongClick(View v) {
        ChatMessage message = messageOf(v);
        if (message == null || message.content == null || adapter.context == null) {
            return false;
        }
        ClipboardManager clipboard = (ClipboardManager) adapter.context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("chat", message.content));
        Toast.makeText(adapter.context, "已复制", Toast.LENGTH_SHORT).show();
        return true;
    }

    /**
     * The message of the row holding v, or the message bound last when the row is not found.
     */
    private ChatMessage messageOf(View v) {
        ListView listView = adapter.listView;
        if (listView != null) {
            int position = listView.getPositionForView(v) - listView.getHeaderViewsCount();
            if (position >= 0 && position < adapter.getCount()) {
                Object item = adapter.getItem(position);
                if (item instanceof ChatMessage) {
                    return (ChatMessage) item;
                }
            }
        }
        return boundMessage;
    }
}
