/*
 * Wraps a room query node together with its response handler and passes each status change to the
 * base class first. On status 6, when the fragment has a room, it reloads the room on the calling
 * thread and queues ReloadUI on the UI thread, so the settings views are rebuilt from the reloaded
 * room.
 */
package com.meltavex.mobile.android.chat;

import com.meltavex.mobile.android.network.talk.ResponseActionHandler;
import com.meltavex.mobile.android.network.talk.actions.action.responsable.IqNodeMessage;
import com.meltavex.mobile.android.network.talk.xmpp.node.Iq;

class ChatSettingFragment$ReloadNodeMessage extends IqNodeMessage {
    private ChatSettingFragment fragment;

    ChatSettingFragment$ReloadNodeMessage(ChatSettingFragment fragment, Iq iq, ResponseActionHandler responseHandler) {
        super(iq, responseHandler);
        this.fragment = fragment;
    }

    @Override
    public void onStatusChanged(int status) {
        super.onStatusChanged(status);
        switch (status) {
            case 6:
                if (this.fragment.room != null) {
                    this.fragment.room.reload();
                    this.fragment.runOnUiThread(new ChatSettingFragment$ReloadUI(this.fragment));
                    return;
                }
                return;
            default:
                return;
        }
    }
}
