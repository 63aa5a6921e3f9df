/*
 * Restores a saved draft into the chat input. The database step reads the session draft for the
 * user id, and the UI step inserts it at the cursor with mentions highlighted. If the stored draft
 * is empty, the in-memory draftMap entry is used instead.
 */
package com.meltavex.mobile.android.chat;

import android.text.SpannableString;
import android.text.TextUtils;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.friends.at.AtFreqFriendsTools;
import com.meltavex.mobile.android.network.talk.db.module.Session;
import com.meltavex.mobile.android.network.talk.eventhandler.DBInUiRequest;

class ChatContentFragment$21 extends DBInUiRequest {
    private ChatContentFragment fragment;
    ChatContentFragment$21(ChatContentFragment chatContentFragment, Object t) {
        super(null);
        this.fragment = chatContentFragment;
    }

    @Override
    public Object dbOperation(Object args) {
        return Session.getDraft(this.fragment.mUserId);
    }

    @Override
    public void onDbOperationFinishInUI(Object queryArgs, Object result) {
        String draftText = (String) result;
        if (TextUtils.isEmpty(draftText)) {
            // The fallback key is the user id followed by the message source name, so user id 123
            // in a group chat looks up "123GROUP".
            draftText = ChatContentFragment.draftMap.get(this.fragment.mUserId + this.fragment.messageSource.name());
        }
        if (!TextUtils.isEmpty(draftText)) {
            // The draft goes in at the current selection start, so any text already typed stays
            // around it.
            int index = this.fragment.mEditText.getSelectionStart();
            SpannableString spannableString = AtFreqFriendsTools.buildAtSpannable(this.fragment.activity, draftText, R.color.blue_color);
            // The text watcher is removed for the insert so that it does not react to the restored
            // draft, and it is re-added afterwards. onInputChanged then updates the input state
            // once.
            this.fragment.mEditText.removeTextChangedListener(this.fragment.chatEvent.textWatcher);
            this.fragment.mEditText.getText().insert(index, spannableString);
            this.fragment.mEditText.addTextChangedListener(this.fragment.chatEvent.textWatcher);
            this.fragment.onInputChanged();
        }
        if (ChatContentFragment.sDraftFlagMap.get(this.fragment.mUserId + this.fragment.messageSource.name()) != null) {
            ChatContentFragment.sDraftFlagMap.get(this.fragment.mUserId + this.fragment.messageSource.name()).booleanValue();
        }
    }
}
