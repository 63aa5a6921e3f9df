/*
 * Confirm handler of the clear-history dialog built by $12$2. It chooses between a local-only
 * clear and a server delete, based on the maxMsgId that $12$2 read from the group's Room.
 */
package com.meltavex.mobile.android.lbsgroupplugin.groupprofile;

import android.view.View;

import com.meltavex.mobile.android.network.talk.actions.action.responsable.DeleteSession;
import com.meltavex.mobile.android.network.talk.actions.action.responsable.IqNodeMessage;
import com.meltavex.mobile.android.network.talk.db.MessageSource;

class LbsGroupProfileSettingFragment$12$2$1 implements View.OnClickListener {
    final LbsGroupProfileSettingFragment$12$2 outer;

    LbsGroupProfileSettingFragment$12$2$1(LbsGroupProfileSettingFragment$12$2 request) {
        this.outer = request;
    }

    @Override
    public void onClick(View view) {
        long groupId = outer.outer.fragment.groupInfo.groupId;
        // With maxMsgId 0 no server request is made. Only the local history is cleared, through
        // deleteMessages, and no progress is shown on this path.
        if (outer.outer.fragment.maxMsgId == 0) {
            outer.outer.fragment.deleteMessages(groupId);// 删除本地聊天记录
            return;
        }

        // The progress shown here is hidden by $12$2$1$1 on a processed or error node, or by
        // $12$2$1$2 on status 3 or 5. The same group id and maxMsgId strings are passed to both
        // the handler and the request.
        outer.outer.fragment.setProgressVisible(true);
        DeleteSession deleteSession = new LbsGroupProfileSettingFragment$12$2$1$1(
                this, String.valueOf(outer.outer.fragment.groupInfo.groupId),
                MessageSource.GROUP,
                String.valueOf(outer.outer.fragment.maxMsgId), groupId);
        IqNodeMessage req = new LbsGroupProfileSettingFragment$12$2$1$2(
                this, DeleteSession.createDeleteSessionRequest(String
                .valueOf(outer.outer.fragment.groupInfo.groupId),
                MessageSource.GROUP, String.valueOf(
                        outer.outer.fragment.maxMsgId)), deleteSession);
        req.send();// 删除服务器记录
    }
}
