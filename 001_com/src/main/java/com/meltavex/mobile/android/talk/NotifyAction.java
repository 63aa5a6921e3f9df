/*
 * Handles "notify" messages: a pull flag of "true" triggers a news list reload, every notify
 * message updates the tab red bubble, and a non-empty source id is rebroadcast locally on the
 * rtpush action as source_id.
 */
package com.meltavex.mobile.android.talk;

import android.content.Intent;

import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.network.talk.Action;
import com.meltavex.mobile.android.network.talk.xmpp.XMPPNode;
import com.meltavex.mobile.android.network.talk.xmpp.node.Message;
import com.meltavex.mobile.android.news.GetNewsListHelper;
import com.meltavex.mobile.android.profile.oct.MyTabRedBubbleHelper;

public class NotifyAction extends Action {

    public NotifyAction() {
        super(Message.class);
    }

    private static boolean isNotifyMessage(Message message) {
        return message.type.equals("notify");
    }

    @Override
    public boolean checkActionType(XMPPNode msg) {
        Message message = (Message) msg;
        return message.type.equals("notify");
    }

    @Override
    public void onRecvNode(XMPPNode node) {
        Message message = (Message) node;
        handleNotifyMessage(message);
    }

    private static void handleNotifyMessage(Message message) {
        new StringBuilder("Recv notify: ").append(message.toString());

        // Only the exact string "true" triggers a reload; a missing pull node or any other value
        // does not.
        if (message.pull != null && "true".equals(message.pull.getValue())) {
            GetNewsListHelper.getInstance().loadNewsList();
        }

        MyTabRedBubbleHelper.updateRedBubble(message);

        // 评论通知本地广播
        XMPPNode sid = message.sourceId;
        if (sid != null) {
            String sub = sid.getValue();
            // An empty source id ends handling here, after the reload and the bubble update have
            // already run.
            if (sub == null || sub.isEmpty()) {
                return;
            }

            // Any exception while building or sending the broadcast is caught, so it does not
            // escape onRecvNode.
            try {
                Intent broadCast = new Intent("com.meltavex.mobile.android.desktop.rtpush");
                broadCast.putExtra("source_id", sub);
                RenrenApplication.getContext().sendBroadcast(broadCast);
                new StringBuilder("Send comment notify: ").append(sub);
            } catch (Exception e) {
                e.getMessage();
            }
        }
    }
}
