/*
 * Confirm listener of the exit-group dialog. It shows the progress bar and sends a quit request
 * for the fragment's room, so that send status and replies each go to their own handler.
 */
package com.meltavex.mobile.android.chat;

import android.view.View;

import com.meltavex.mobile.android.network.talk.actions.action.responsable.QuitRoom;

class ChatSettingFragment$17 implements View.OnClickListener {
    final ChatSettingFragment fragment;

    ChatSettingFragment$17(ChatSettingFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        this.fragment.showProgressBar();
        ChatSettingFragment$17$1 quitRoomHandler = new ChatSettingFragment$17$1(this);
        new ChatSettingFragment$17$2(this, QuitRoom.createQuitRequest(this.fragment.room.roomId), quitRoomHandler).send();
    }
}
