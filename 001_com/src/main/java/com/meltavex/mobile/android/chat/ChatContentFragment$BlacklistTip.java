package com.meltavex.mobile.android.chat;

import android.view.View;

/**
 * The tip offering to blacklist the other user; hidden once the user is blacklisted.
 */
class ChatContentFragment$BlacklistTip {
    View tipView;

    ChatContentFragment$BlacklistTip(View tipView) {
        this.tipView = tipView;
    }

    void hide() {
        if (tipView != null) {
            tipView.setVisibility(View.GONE);
        }
    }
}
