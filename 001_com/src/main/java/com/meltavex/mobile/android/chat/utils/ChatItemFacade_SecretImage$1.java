/*
 * A database request that reloads a message's stored history record off the UI thread and then,
 * back on the UI thread, renders the chat row again from the reloaded fields. bindContent queues
 * it after its first render, so the row is drawn once from cached values and once after the
 * reload.
 */
package com.meltavex.mobile.android.chat.utils;

import android.view.View;

import com.meltavex.mobile.android.chat.ChatListAdapter;
import com.meltavex.mobile.android.chat.ChatMessageModel;
import com.meltavex.mobile.android.network.talk.eventhandler.SampleDBUIRequest;

class ChatItemFacade_SecretImage$1 extends SampleDBUIRequest {
    private ChatItemFacade_SecretImage owner;
    private ChatMessageModel model;
    private View view;
    private ChatListAdapter adapter;

    ChatItemFacade_SecretImage$1(ChatItemFacade_SecretImage owner, ChatMessageModel model, View view, ChatListAdapter adapter) {
        super();
        this.owner = owner;
        this.model = model;
        this.view = view;
        this.adapter = adapter;
    }

    @Override
    public void dbOperation() {
        model.getMessageHistory().reload();
    }

    @Override
    public void onDbOperationFinishInUI() {
        // This runs after dbOperation, so renderMessage reads the freshly reloaded data0, data3
        // and data4.
        owner.renderMessage(view, model, adapter);
    }
}
