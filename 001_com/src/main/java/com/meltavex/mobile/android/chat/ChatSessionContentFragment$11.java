/*
 * Handles a click on the find-friend menu item. It logs the action, opens
 * DiscoverRelationshipFragment without arguments and dismisses the menu popup immediately, unlike
 * the add-friend item's delayed dismissal.
 */
package com.meltavex.mobile.android.chat;

import android.view.View;

import com.meltavex.mobile.android.discover.DiscoverRelationshipFragment;
import com.meltavex.mobile.android.statisticsLog.OpLog;

class ChatSessionContentFragment$11 implements View.OnClickListener {
    private ChatSessionContentFragment fragment;

    ChatSessionContentFragment$11(ChatSessionContentFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        OpLog.of("Ga").action("Aa").commit();
        this.fragment.getActivity().pushFragment(DiscoverRelationshipFragment.class, null, null);
        this.fragment.popupWindow.dismiss();
    }
}
