/*
 * Handles a back-style click: when the fragment's popup window exists and is showing, the click
 * only dismisses it. Only when no popup is showing does it finish the host activity.
 */
package com.meltavex.mobile.android.chat;

import android.view.View;

class ChatContentFragment$65 implements View.OnClickListener {
    private ChatContentFragment chatFragment;

    ChatContentFragment$65(ChatContentFragment chatContentFragment) {
        this.chatFragment = chatContentFragment;
    }

    @Override
    public void onClick(View view) {
        if (this.chatFragment.popupWindow != null && this.chatFragment.popupWindow.isShowing()) {
            this.chatFragment.popupWindow.dismiss();
        } else {
            this.chatFragment.activity.finish();
        }
    }
}
