/*
 * Claims Message nodes whose type is "NEAR_FIELD". On receipt it logs the call and asks
 * ServiceProvider to add friends face to face, passing two zero ids, the value 1 and null as the
 * last argument. toRelationStatus maps an integer status code to a RelationStatus.
 */
package com.meltavex.mobile.android.talk;

import com.meltavex.mobile.android.network.talk.Action;
import com.meltavex.mobile.android.network.talk.xmpp.XMPPNode;
import com.meltavex.mobile.android.network.talk.xmpp.node.Message;
import com.meltavex.mobile.android.relation.RelationStatus;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.utils.Methods;

/**
 * 面对面添加好友
 * */
public class NearFieldAction extends Action {
    private static final String TAG = "NearFieldAction";

    public NearFieldAction() {
        super(Message.class);
    }


    private void handleNearFieldMessage(Message message) {
        Methods.logInfo(TAG, "@onRecvNode()");
        if (message != null) {
            ServiceProvider.addFriendsFace2face(0L, 0L, 1, null);
        }
    }

    /**
     * 判断消息类型
     */
    private static boolean isNearFieldMessage(Message message) {
        return message.type.equals("NEAR_FIELD");
    }

    /**
     * Codes 0 to 3 map to NO_WATCH, DOUBLE_WATCH, APPLY_WATCHED and APPLY_WATCH in that order; any
     * other code, such as 7 or -1, keeps the initial NO_WATCH.
     */
    private static RelationStatus toRelationStatus(int relationStatus) {
        RelationStatus status = RelationStatus.NO_WATCH;
        switch (relationStatus) {
            case 0:
                status = RelationStatus.NO_WATCH;
                break;
            case 1:
                status = RelationStatus.DOUBLE_WATCH;
                break;
            case 2:
                status = RelationStatus.APPLY_WATCHED;
                break;
            case 3:
                status = RelationStatus.APPLY_WATCH;
                break;
        }
        return status;
    }

    @Override
    public boolean checkActionType(XMPPNode node) {
        return isNearFieldMessage((Message) node);
    }

    @Override
    public void onRecvNode(XMPPNode node) {
        Message message = (Message) node;
        // The log line is written before the null check, so it appears even when the cast node is
        // null.
        Methods.logInfo(TAG, "@onRecvNode()");
        if (message != null) {
            ServiceProvider.addFriendsFace2face(0L, 0L, 1, null);
        }
    }
}
