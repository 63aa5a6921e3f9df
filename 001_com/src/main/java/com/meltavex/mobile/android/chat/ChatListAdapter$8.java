/*
 * Long-click listener that inserts an @mention of another user into the chat input.
 */
package com.meltavex.mobile.android.chat;

import android.view.View;
import android.widget.EditText;

import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;

class ChatListAdapter$8 implements View.OnLongClickListener {
    private ChatListAdapter owner;
    private String userId;
    private String userName;

    ChatListAdapter$8(ChatListAdapter adapter, String userId, String userName) {
        this.owner = adapter;
        this.userId = userId;
        this.userName = userName;
    }

    @Override
    public boolean onLongClick(View view) {
        // When userId equals Variables.user_id nothing happens. Otherwise input mode is switched
        // on, the text box is shown and focused, and "@name " is inserted at the cursor.
        if (Long.parseLong(this.userId) != Variables.user_id) {
            ChatContentFragment.atInputMode = true;
            this.owner.mEditText.setVisibility(View.VISIBLE);
            this.owner.mEditText.requestFocus();
            int selectionEnd = this.owner.mEditText.getSelectionEnd();
            this.owner.mEditText.getText().insert(selectionEnd, "@" + this.userName + " ");
            EditText editText = this.owner.mEditText;
            Methods.showSoftInput();
            this.owner.mEditText.performClick();
            return true;
        }
        // Both branches return true, so the long press is always consumed and no click follows it.
        return true;
    }
}
