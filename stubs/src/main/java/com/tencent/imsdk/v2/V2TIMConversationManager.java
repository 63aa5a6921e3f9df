// Stand-in for Tencent IM SDK (com.tencent.imsdk.v2): its engine is native code that does not load under Robolectric.
// Keeps the conversations of the stored messages and tells the listener of new and changed ones.
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class V2TIMConversationManager {
    private final V2TIMManager manager;
    private final Map<String, V2TIMConversation> conversations = new LinkedHashMap<String, V2TIMConversation>();
    private V2TIMConversationListener listener;

    V2TIMConversationManager(V2TIMManager manager) {
        this.manager = manager;
    }

    public void setConversationListener(V2TIMConversationListener listener) {
        this.listener = listener;
    }

    synchronized V2TIMConversation conversationOf(V2TIMMessage msg) {
        boolean group = msg.groupID != null && msg.groupID.length() > 0;
        String peer = group ? msg.groupID : msg.userID;
        String id = (group ? "group_" : "c2c_") + peer;
        V2TIMConversation c = conversations.get(id);
        if (c == null) {
            c = new V2TIMConversation(group ? V2TIMConversation.V2TIM_GROUP : V2TIMConversation.V2TIM_C2C, peer);
            conversations.put(id, c);
        }
        return c;
    }

    /** Records a stored message in its conversation and tells the listener. */
    void onMessageStored(V2TIMMessage msg, boolean unread) {
        final V2TIMConversation c;
        final boolean isNew;
        synchronized (this) {
            isNew = !conversations.containsKey((msg.groupID != null && msg.groupID.length() > 0 ? "group_" + msg.groupID : "c2c_" + msg.userID));
            c = conversationOf(msg);
            c.lastMessage = msg;
            if (unread)
                c.unreadCount++;
        }
        notifyChanged(c, isNew);
    }

    void markRead(String userID) {
        V2TIMConversation c;
        synchronized (this) {
            c = conversations.get("c2c_" + userID);
            if (c == null || c.unreadCount == 0)
                return;
            c.unreadCount = 0;
        }
        notifyChanged(c, false);
    }

    private void notifyChanged(final V2TIMConversation c, final boolean isNew) {
        manager.post(new Runnable() {
            @Override
            public void run() {
                V2TIMConversationListener l = listener;
                if (l == null)
                    return;
                List<V2TIMConversation> list = new ArrayList<V2TIMConversation>(Collections.singletonList(c));
                if (isNew)
                    l.onNewConversation(list);
                else
                    l.onConversationChanged(list);
            }
        });
    }
}
