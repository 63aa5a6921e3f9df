/*
 * Message-node action that matches SEND_FEED_SUCCESS messages carrying a video node and, when
 * given one, only logs that it arrived.
 */
package com.meltavex.mobile.android.talk;

import com.meltavex.mobile.android.network.talk.Action;
import com.meltavex.mobile.android.network.talk.xmpp.XMPPNode;
import com.meltavex.mobile.android.network.talk.xmpp.node.Message;
import com.meltavex.mobile.android.utils.Methods;

/**
 * 短视频消息处理
 * 
 *
 */
public class ShortVideoAction extends Action {
    private static final String TAG = "ShortVideoAction";

    public ShortVideoAction() {
        super(Message.class);
    }
    
    private static boolean isSendFeedSuccess(Message message) {
        return message.type.equals("SEND_FEED_SUCCESS") && message.videoNode != null;
    }
    
    private static void logRecvNode() {
        Methods.logInfo(TAG, "@onRecvNode ShortVideoAction");
    }

    @Override
    public boolean checkActionType(XMPPNode data) {
        // The cast assumes the node is a Message, the class passed to the superclass constructor.
        return isSendFeedSuccess((Message)data);
    }

    @Override
    public void onRecvNode(XMPPNode node) {
        logRecvNode();
    }
}
