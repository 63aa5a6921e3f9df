/*
 * Click handler for the notice shown on action 10001. It sends the LBS broadcast through
 * NotificationEvent, then opens LbsGroupFeedFragment for the room's group id with fromChat set to
 * true.
 */
package com.meltavex.mobile.android.chat;

import android.view.View;

import com.meltavex.mobile.android.lbsgroup.groupfeed.LbsGroupFeedFragment;
import com.meltavex.mobile.android.lbsgroup.groupfeed.LbsGroupFeedFragment;

class ChatContentFragment$8$4 implements View.OnClickListener {
    private ChatContentFragment$8 outer;

    ChatContentFragment$8$4(ChatContentFragment$8 o) {
        this.outer = o;
    }

    @Override
    public void onClick(View view) {
        NotificationEvent.sendLbsBroadcast();
        // Requires room to be non-null, because its groupId is read directly.
        LbsGroupFeedFragment.ParamsBuilder paramsBuilder = new LbsGroupFeedFragment.ParamsBuilder(Long.valueOf(this.outer.outer.room.groupId));
        paramsBuilder.fromChat = true;
        LbsGroupFeedFragment.show(this.outer.outer.getActivity(), paramsBuilder);
    }
}
