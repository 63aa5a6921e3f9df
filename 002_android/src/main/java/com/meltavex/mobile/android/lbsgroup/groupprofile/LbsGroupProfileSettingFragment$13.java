/*
 * Database request that wipes the group's locally stored messages; it is used when the room has no
 * server message id to delete. The wipe runs in dbOperation. Afterwards, on the UI thread, it
 * shows a tip toast and refreshes any chat list adapter registered under the group id.
 */
package com.meltavex.mobile.android.lbsgroup.groupprofile;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.network.talk.db.MessageSource;
import com.meltavex.mobile.android.network.talk.db.module.MessageHistory;
import com.meltavex.mobile.android.network.talk.eventhandler.SampleDBUIRequest;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;

class LbsGroupProfileSettingFragment$13 extends SampleDBUIRequest {
    private LbsGroupProfileSettingFragment fragment;
    private long groupId;

    LbsGroupProfileSettingFragment$13(LbsGroupProfileSettingFragment owner, long id) {
        super();
        this.fragment = owner;
        this.groupId = id;
    }

    public void dbOperation() {
        // Messages are cleared by fragment.groupInfo.groupId, while the adapter lookup uses the id
        // given to the constructor. The caller $12$2$1 passes that same groupInfo value.
        MessageHistory.clearLocalMesg(String.valueOf(fragment.groupInfo.groupId), MessageSource.GROUP);
    }

    public void onDbOperationFinishInUI() {
        Methods.showToast(fragment.activity, R.string.del_group_chat_history_tip, false);
        if (Variables.chatListAdapters.containsKey(Long.valueOf(this.groupId))) {
            Variables.chatListAdapters.get(this.groupId).refreshList();
        }
    }
}
