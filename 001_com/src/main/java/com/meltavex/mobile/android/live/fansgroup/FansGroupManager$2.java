/*
 * Click listener that opens a group chat for the manager's fans group. It builds a Session with
 * the fansGroupId as a string, the GROUP source and the group name, then passes it to
 * FlashChatUtil.openFlashChat with the manager's activity.
 */
package com.meltavex.mobile.android.live.fansgroup;

import android.view.View;

import com.meltavex.mobile.android.network.talk.db.MessageSource;
import com.meltavex.mobile.android.network.talk.db.module.Session;
import com.meltavex.mobile.android.videochat.FlashChatUtil;

class FansGroupManager$2 implements View.OnClickListener {
    private FansGroupManager manager;

    FansGroupManager$2(FansGroupManager fansGroupManager) {
        this.manager = fansGroupManager;
    }

    public void onClick(View view) {
        // An id of zero or below means there is no group to open, so the click does nothing.
        if (this.manager.cardInfo.fansGroupId > 0) {
            Session session = new Session();
            session.sid = String.valueOf(this.manager.cardInfo.fansGroupId);
            session.source = MessageSource.GROUP;
            session.name = this.manager.cardInfo.groupName;
            FlashChatUtil.openFlashChat(this.manager.activity, session);
        }
    }
}
