/*
 * Handles the reply to fetchCurrentCard. When Methods.noError accepts the request and JSON object,
 * the manager's cardInfo is replaced with a new card parsed from that object. On error the
 * previous card stays in place and no view is touched.
 */
package com.meltavex.mobile.android.live.fansgroup;

import android.view.View;

import com.meltavex.mobile.android.network.talk.db.MessageSource;
import com.meltavex.mobile.android.network.talk.db.module.Session;
import com.meltavex.mobile.android.videochat.FlashChatUtil;

class FansGroupManager$13 implements View.OnClickListener {
    private FansGroupManager manager;
    private FansGroupManager$FansMission mission;

    FansGroupManager$13(FansGroupManager manager, FansGroupManager$FansMission mission) {
        this.manager = manager;
        this.mission = mission;
    }

    @Override
    public void onClick(View v) {
        if (mission.type == 1) {
            manager.closePanel();
            Session session = new Session();
            session.sid = String.valueOf(manager.cardInfo.fansGroupId);
            session.name = manager.cardInfo.groupName;
            session.source = MessageSource.GROUP;
            FlashChatUtil.openFlashChat(manager.activity, session);
            return;
        }
        if (mission.type == 2) {
            manager.closePanel();
            // clickCallback is only set through setClickCallback, so it can be null here.
            if (manager.clickCallback != null) {
                manager.clickCallback.onFansGroupToggle(false);
            }
        }
    }
}
