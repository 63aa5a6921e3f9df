/*
 * Back button listener for the title bar that calls the host activity's popFragment.
 */
package com.meltavex.mobile.android.chat;

import android.view.View;

class ChatSettingFragment$9 implements View.OnClickListener {
    private ChatSettingFragment fragment;

    ChatSettingFragment$9(ChatSettingFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        fragment.getActivity().popFragment();
    }
}
