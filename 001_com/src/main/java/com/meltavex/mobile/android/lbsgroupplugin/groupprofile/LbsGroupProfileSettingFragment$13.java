/*
 * Database request that clears the group's local message history, started by deleteMessages when
 * maxMsgId is 0. dbOperation reads the group id from fragment.groupInfo. The UI step shows the
 * cleared toast and looks up the history-cleared listener by the id given to the constructor.
 * deleteMessages passes groupInfo.groupId for that id, so both refer to the same group.
 */
package com.meltavex.mobile.android.lbsgroupplugin.groupprofile;

import com.meltavex.mobile.android.network.talk.db.MessageSource;
import com.meltavex.mobile.android.network.talk.db.module.MessageHistory;
import com.meltavex.mobile.android.network.talk.eventhandler.SampleDBUIRequest;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;

class LbsGroupProfileSettingFragment$13 extends SampleDBUIRequest {
    private LbsGroupProfileSettingFragment fragment;
    private long groupId;

    LbsGroupProfileSettingFragment$13(LbsGroupProfileSettingFragment fragment, long groupId) {
        this.fragment = fragment;
        this.groupId = groupId;
    }

    @Override
    public void dbOperation() {
        MessageHistory.clearLocalMesg(String.valueOf(this.fragment.groupInfo.groupId), MessageSource.GROUP);
    }

    @Override
    public void onDbOperationFinishInUI() {
        Methods.showToast(this.fragment.activity, 2131756091, false);
        if (Variables.historyClearedListeners.containsKey(groupId)) {
            Variables.historyClearedListeners.get(groupId).onHistoryCleared();
        }
    }
}
