package com.meltavex.mobile.android.ui.chat;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import com.meltavex.mobile.android.profile.UserFragment2;
import com.meltavex.mobile.android.ui.emotion.ImageAdapter;

import java.util.List;

/**
 * ChatActivity 的各个监听器
 */
public class ChatListeners {

    private final ChatActivity activity;

    public ChatListeners(ChatActivity activity) {
        this.activity = activity;
    }

    private void hideKeyboard() {
        if (activity.inputMethodManager != null && activity.messageEdit != null) {
            activity.inputMethodManager.hideSoftInputFromWindow(activity.messageEdit.getWindowToken(), 0);
        }
    }

    private void closeEmotionGrid() {
        if (activity.emotionGrid != null && activity.emotionGrid.getVisibility() == View.VISIBLE) {
            activity.hideEmotionGrid();
        }
        activity.resetEmotionButton();
    }

    /** 点表情: 把表情代码插到光标处 */
    public final AdapterView.OnItemClickListener emotionItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            ListAdapter adapter = (ListAdapter) parent.getAdapter();
            if (!(adapter instanceof ImageAdapter) || activity.messageEdit == null) {
                return;
            }
            String code = ((ImageAdapter) adapter).getEmotion(position).getName();
            int start = Math.max(activity.messageEdit.getSelectionStart(), 0);
            activity.messageEdit.getText().insert(start, code);
        }
    };

    /** 表情按钮: 打开或收起表情面板 */
    public final View.OnClickListener emotionClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (activity.emotionGrid.getVisibility() == View.VISIBLE) {
                closeEmotionGrid();
                activity.inputMethodManager.showSoftInput(activity.messageEdit, InputMethodManager.SHOW_IMPLICIT);
            } else {
                hideKeyboard();
                activity.repaint = true;
                ChatActivity.showEmotionGrid(activity);
            }
        }
    };

    /** 点消息列表: 收起键盘和表情面板 */
    public final View.OnTouchListener listTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                hideKeyboard();
                closeEmotionGrid();
            }
            return false;
        }
    };

    /** 发送 */
    public final View.OnClickListener sendClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String content = activity.messageEdit.getText().toString().trim();
            if (TextUtils.isEmpty(content) || activity.adapter == null) {
                return;
            }
            ChatMessage message = new ChatMessage(content, 1, System.currentTimeMillis(), activity.name,
                    activity.uid, -1, activity.headUrl);
            activity.adapter.addNewMessage(message);
            ChatActivity.sendMessage(message, activity.adapter, activity);
            activity.messageEdit.setText("");
        }
    };

    /** 有内容才能发送 */
    public final TextWatcher messageWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            activity.sendButton.setEnabled(s.toString().trim().length() > 0);
        }
    };

    public final View.OnFocusChangeListener messageFocusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                closeEmotionGrid();
            }
        }
    };

    public final View.OnClickListener messageClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            closeEmotionGrid();
        }
    };

    /** 载入更早的一页聊天记录 */
    public final View.OnClickListener historyClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (activity.adapter == null) {
                return;
            }
            List list = activity.loadHistory(activity.adapter.getFirstMessageTime());
            activity.adapter.insertHistory(list);
            activity.updateHeaderVisibility();
        }
    };

    /** 加好友: 打开好友请求输入框 */
    public final View.OnClickListener addFriendClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            activity.bindLocationService();
        }
    };

    /** 看对方主页 */
    public final View.OnClickListener visitProfileClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            UserFragment2.show(activity, activity.uid, activity.name);
        }
    };
}
