/*
 * Database request that deletes the locally stored messages of one chat and then updates the UI.
 * dbOperation clears the messages for the chat id and the fragment's source. The UI callback shows
 * a fixed toast and clears the matching open chat list adapter, if there is one.
 */
package com.meltavex.mobile.android.chat;

import com.meltavex.mobile.android.network.talk.db.module.MessageHistory;
import com.meltavex.mobile.android.network.talk.eventhandler.SampleDBUIRequest;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;

class ChatSettingFragment$16 extends SampleDBUIRequest {
    private ChatSettingFragment fragment;
    private String chatId;
    /**
     * Numeric form of chatId, used as the key into the shared map of chat list adapters.
     */
    private long sessionKey;

    ChatSettingFragment$16(ChatSettingFragment parent, long sessionKey, String chatId) {
        this.fragment = parent;
        this.sessionKey = sessionKey;
        this.chatId = chatId;
    }

    @Override
    public void dbOperation() {
        MessageHistory.clearLocalMesg(this.chatId, this.fragment.messageSource);
    }

    @Override
    public void onDbOperationFinishInUI() {
        Methods.showToast(2131756091, false);
        if (Variables.chatListAdapters.containsKey(this.sessionKey)) {
            Variables.chatListAdapters.get(this.sessionKey).clearMessages();
        }
    }
}
