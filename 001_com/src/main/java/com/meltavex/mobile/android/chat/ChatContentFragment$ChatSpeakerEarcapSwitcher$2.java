/*
 * Runnable, posted with a delay after showEarpieceNotice shows the notice, that dismisses the
 * notice layout from the fragment's root layout.
 */
package com.meltavex.mobile.android.chat;

class ChatContentFragment$ChatSpeakerEarcapSwitcher$2 implements Runnable {
    private ChatContentFragment$ChatSpeakerEarcapSwitcher switcher;

    ChatContentFragment$ChatSpeakerEarcapSwitcher$2(ChatContentFragment$ChatSpeakerEarcapSwitcher switcher) {
        this.switcher = switcher;
    }

    @Override
    public void run() {
        ChatContentFragment$NoticeLayoutMode.INSTANCE.dismiss(switcher.fragment.rootLayout);
    }
}
