/*
 * Close callback for the notice that ChatContentFragment$8 shows on action 10002; onClose does
 * nothing.
 */
package com.meltavex.mobile.android.chat;

class ChatContentFragment$8$5 implements ChatContentFragment$NoticeLayoutMode$onCloseCallBack {
    private ChatContentFragment$8 outer;

    ChatContentFragment$8$5(ChatContentFragment$8 o) {
    }

    @Override
    public final void onClose() {
    }
}
