/*
 * Close callback for the notice that ChatContentFragment$8 shows on action 10001; onClose does
 * nothing.
 */
package com.meltavex.mobile.android.chat;

class ChatContentFragment$8$3 implements ChatContentFragment$NoticeLayoutMode$onCloseCallBack {
    private ChatContentFragment$8 outer;

    ChatContentFragment$8$3(ChatContentFragment$8 o) {
    }

    @Override
    public final void onClose() {
    }
}
