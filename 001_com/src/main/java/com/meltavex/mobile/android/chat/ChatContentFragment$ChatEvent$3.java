/*
 * Shows or hides the voice publisher view. It first requires the RECORD_AUDIO permission, then
 * creates the view lazily through initVoicePublisher, and sets the switch icon to match the new
 * state.
 */
package com.meltavex.mobile.android.chat;

import android.view.View;

import com.meltavex.mobile.utils.PermissionUtil;

class ChatContentFragment$ChatEvent$3 implements View.OnClickListener {
    private ChatContentFragment$ChatEvent chatEvent;

    ChatContentFragment$ChatEvent$3(ChatContentFragment$ChatEvent chatContentFragment$ChatEvent) {
        this.chatEvent = chatContentFragment$ChatEvent;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        // Without permission it only asks for it with request code 1 and returns, so no view is
        // created on that tap.
        if (!PermissionUtil.hasPermission(this.chatEvent.fragment.activity, "android.permission.RECORD_AUDIO")) {
            PermissionUtil.requestPermissions(this.chatEvent.fragment.activity, new String[]{"android.permission.RECORD_AUDIO"}, 1);
            return;
        }
        if (this.chatEvent.fragment.voicePublisherView == null) {
            this.chatEvent.fragment.initVoicePublisher();
        }
        // Only VISIBLE counts as open; an INVISIBLE or GONE view is shown.
        if (this.chatEvent.fragment.voicePublisherView.getVisibility() == View.VISIBLE) {
            this.chatEvent.fragment.voicePublisherView.setVisibility(View.GONE);
            this.chatEvent.fragment.voiceSwitchIcon.setImageResource(2131231135);
            return;
        }
        this.chatEvent.fragment.voicePublisherView.setVisibility(View.VISIBLE);
        this.chatEvent.fragment.voiceSwitchIcon.setImageResource(2131231134);
    }
}
