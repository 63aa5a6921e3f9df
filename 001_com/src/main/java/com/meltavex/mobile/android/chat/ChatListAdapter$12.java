/*
 * Delete action for one chat message, built from its stored history and tied to the model shown in
 * the adapter. After the reply node is processed it stops voice playback if that model is playing
 * and queues the model's removal. An error node shows the node's error message as a toast.
 */
package com.meltavex.mobile.android.chat;

import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.network.talk.actions.action.responsable.DeleteMessage;
import com.meltavex.mobile.android.network.talk.db.module.MessageHistory;
import com.meltavex.mobile.android.network.talk.xmpp.XMPPNode;
import com.meltavex.mobile.android.network.talk.xmpp.node.Iq;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.voice.VoiceManager;

class ChatListAdapter$12 extends DeleteMessage {
    final ChatListAdapter owner;
    final ChatMessageModel deletedModel;

    ChatListAdapter$12(ChatListAdapter adapter, MessageHistory history, ChatMessageModel model) {
        super(history);
        this.owner = adapter;
        this.deletedModel = model;
    }

    private void showErrorNode(Iq iq) {
        super.onRecvErrorNode(iq);
        Methods.showToast(iq.getErrorMsg(), false);
    }

    @Override
    public final void onProcessNode(Iq node) {
        super.onProcessNode(node);
        if (this.owner.currentPlayModel == this.deletedModel) {
            VoiceManager.getInstance();
            VoiceManager.stopPlaying();
        }
        // Removal is posted to the application handler rather than called directly, so the adapter
        // changes on that handler's thread.
        RenrenApplication.getApplicationHandler().post(new ChatListAdapter$12$1(this));
    }

    @Override
    public void onRecvErrorNode(Iq node) {
        Iq iq = node;
        super.onRecvErrorNode(iq);
        Methods.showToast(iq.getErrorMsg(), false);
    }
}
