/*
 * Handles Body push nodes of type pushspecialfocus. Depending on user settings and whether the app
 * is in the background, it shows one special-attention notification per contained push message. It
 * then always sends an Ack carrying the body's msgkey as a direct node message.
 */
package com.meltavex.mobile.android.talk;

import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.network.talk.Action;
import com.meltavex.mobile.android.network.talk.eventhandler.EventType;
import com.meltavex.mobile.android.network.talk.eventhandler.NodeMessage;
import com.meltavex.mobile.android.network.talk.xmpp.XMPPNode;
import com.meltavex.mobile.android.network.talk.xmpp.node.Ack;
import com.meltavex.mobile.android.network.talk.xmpp.node.Body;
import com.meltavex.mobile.android.network.talk.xmpp.node.PushMessage;
import com.meltavex.mobile.android.news.SpecialAttentionFeedPushManager;
import com.meltavex.mobile.android.settingManager.SettingManager;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;

/**
 * 特别关注
 * 
 * 
 */
public class SpecialFocusAction extends Action {

    public SpecialFocusAction() {
        super(Body.class);
    }

    @Override
    public boolean checkActionType(XMPPNode data) {
        Body b = (Body) data;
        return "pushspecialfocus".equals(b.type);
    }

    @Override
    public void onRecvNode(XMPPNode data) {
        Body b = (Body) data;
        handlePushMessages(b);
    }

    private static void handlePushMessages(Body body) {
        if (SettingManager.getInstance().isSpecialFocusPushEnabled()) {
            if ((Methods.isAppInBackground(RenrenApplication.getContext()) || SettingManager.getInstance()
                    .isForegroundNotifyEnabled())) {
                // Each message replaces the shared notification data before the show call. A body
                // with three messages triggers three show calls, each with that message's value.
                for (PushMessage m : body.pushMessages) {
                    Variables.specialFocusPushData.setNotificationData(m
                            .getValue());
                    SpecialAttentionFeedPushManager.showPendingNotification(RenrenApplication.getContext());
                }
            }
        }
        // The Ack is built outside the settings checks, so the push is acknowledged even when no
        // notification is shown.
        Ack ack = new Ack();
        ack.msgkey = body.msgkey;
        new NodeMessage<Ack>(ack, EventType.DIRECT).send();
    }
}
