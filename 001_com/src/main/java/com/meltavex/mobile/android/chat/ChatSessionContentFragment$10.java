/*
 * Handles a click on the add-friend menu item. It opens ChatContactContentFragment with userId 0,
 * type 7 and action_type 1, then logs the action. The popup is not dismissed at once: a Runnable
 * posted on a new Handler closes it 500 ms later.
 */
package com.meltavex.mobile.android.chat;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.meltavex.mobile.android.statisticsLog.OpLog;

class ChatSessionContentFragment$10 implements View.OnClickListener {
    final ChatSessionContentFragment fragment;

    ChatSessionContentFragment$10(ChatSessionContentFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putLong("userId", 0);
        bundle.putInt("type", 7);
        bundle.putInt("action_type", 1);
        this.fragment.getActivity().pushFragment(ChatContactContentFragment.class, bundle, null);
        OpLog.of("Ga").action("Ab").commit();
        new Handler().postDelayed(new ChatSessionContentFragment$10$1(this), 500);
    }
}
