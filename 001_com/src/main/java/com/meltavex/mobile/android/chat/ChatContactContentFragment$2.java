/*
 * Database request that lowers the fragment's maxSelectCount by the number of contacts already in
 * the room; for example, 40 minus a room of 5 contacts gives 35. The UI step does nothing.
 */
package com.meltavex.mobile.android.chat;

import com.meltavex.mobile.android.network.talk.eventhandler.SampleDBUIRequest;

class ChatContactContentFragment$2 extends SampleDBUIRequest {
    private ChatContactContentFragment fragment;

    ChatContactContentFragment$2(ChatContactContentFragment chatContactContentFragment) {
        super();
        this.fragment = chatContactContentFragment;
    }

    @Override
    public void dbOperation() {
        this.fragment.maxSelectCount -= this.fragment.room.getContactsIdList().size();
    }

    @Override
    public void onDbOperationFinishInUI() {
    }
}
