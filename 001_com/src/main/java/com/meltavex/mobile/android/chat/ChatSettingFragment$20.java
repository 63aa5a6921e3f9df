/*
 * Cancel listener of the add-to-blacklist dialog: it sets the switch back to the fragment's
 * current blocked flag.
 */
package com.meltavex.mobile.android.chat;

import android.view.View;

class ChatSettingFragment$20 implements View.OnClickListener {
    private ChatSettingFragment fragment;

    ChatSettingFragment$20(ChatSettingFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        this.fragment.mAddToBlackListCheckBox.setStatus(this.fragment.blocked);
    }
}
