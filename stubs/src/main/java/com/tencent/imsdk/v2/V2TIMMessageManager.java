// Stand-in for Tencent IM SDK (com.tencent.imsdk.v2): its engine is native code that does not load under Robolectric.
// Creates, sends and stores messages. There is no server: a sent message is stored locally and
// reported sent; history, inserts, deletes and read marks work on the local store; no message
// comes in from others.
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class V2TIMMessageManager {
    private final V2TIMManager manager;
    private final CopyOnWriteArrayList<V2TIMAdvancedMsgListener> listeners = new CopyOnWriteArrayList<V2TIMAdvancedMsgListener>();
    /** Messages by conversation id, oldest first. */
    private final Map<String, List<V2TIMMessage>> store = new HashMap<String, List<V2TIMMessage>>();

    V2TIMMessageManager(V2TIMManager manager) {
        this.manager = manager;
    }

    public void addAdvancedMsgListener(V2TIMAdvancedMsgListener listener) {
        if (listener != null)
            listeners.addIfAbsent(listener);
    }

    public void removeAdvancedMsgListener(V2TIMAdvancedMsgListener listener) {
        listeners.remove(listener);
    }

    public V2TIMMessage createCustomMessage(byte[] data) {
        V2TIMMessage msg = new V2TIMMessage();
        msg.elemType = V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM;
        msg.customElem = new V2TIMCustomElem();
        msg.customElem.setData(data);
        msg.sender = manager.getLoginUser();
        msg.self = true;
        return msg;
    }

    public V2TIMMessage createTextMessage(String text) {
        V2TIMMessage msg = new V2TIMMessage();
        msg.elemType = V2TIMMessage.V2TIM_ELEM_TYPE_TEXT;
        msg.textElem = new V2TIMTextElem();
        msg.textElem.setText(text);
        msg.sender = manager.getLoginUser();
        msg.self = true;
        return msg;
    }

    public V2TIMMessage createImageMessage(String imagePath) {
        V2TIMMessage msg = new V2TIMMessage();
        msg.elemType = V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE;
        msg.imageElem = new V2TIMImageElem();
        msg.imageElem.path = imagePath;
        msg.sender = manager.getLoginUser();
        msg.self = true;
        return msg;
    }

    public V2TIMMessage createSoundMessage(String soundPath, int duration) {
        V2TIMMessage msg = new V2TIMMessage();
        msg.elemType = V2TIMMessage.V2TIM_ELEM_TYPE_SOUND;
        msg.soundElem = new V2TIMSoundElem();
        msg.soundElem.path = soundPath;
        msg.soundElem.duration = duration;
        msg.sender = manager.getLoginUser();
        msg.self = true;
        return msg;
    }

    public String sendMessage(final V2TIMMessage message, String receiver, String groupID, int priority,
                              boolean onlineUserOnly, V2TIMOfflinePushInfo offlinePushInfo,
                              final V2TIMSendCallback<V2TIMMessage> callback) {
        if (message == null || ((receiver == null || receiver.length() == 0) && (groupID == null || groupID.length() == 0))) {
            manager.fail(callback, V2TIMManager.ERR_INVALID_PARAMETERS, "no receiver");
            return null;
        }
        if (manager.getLoginStatus() != V2TIMManager.V2TIM_STATUS_LOGINED) {
            message.status = V2TIMMessage.V2TIM_MSG_STATUS_SEND_FAIL;
            manager.fail(callback, V2TIMManager.ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return message.msgID;
        }
        message.sender = manager.getLoginUser();
        message.self = true;
        message.read = true;
        if (groupID != null && groupID.length() > 0)
            message.groupID = groupID;
        else
            message.userID = receiver;
        message.timestamp = System.currentTimeMillis() / 1000;
        message.status = V2TIMMessage.V2TIM_MSG_STATUS_SEND_SUCC;
        if (!onlineUserOnly)
            storeMessage(message, false);
        manager.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onProgress(100);
                    callback.onSuccess(message);
                }
            }
        });
        return message.msgID;
    }

    public void getC2CHistoryMessageList(String userID, int count, V2TIMMessage lastMsg,
                                         final V2TIMValueCallback<List<V2TIMMessage>> callback) {
        final List<V2TIMMessage> result = new ArrayList<V2TIMMessage>();
        synchronized (store) {
            List<V2TIMMessage> list = store.get("c2c_" + userID);
            if (list != null) {
                int end = list.size() - 1;
                if (lastMsg != null) {
                    int idx = list.indexOf(lastMsg);
                    end = idx >= 0 ? idx - 1 : end;
                }
                for (int i = end; i >= 0 && result.size() < count; i--)
                    result.add(list.get(i)); // newest first
            }
        }
        manager.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null)
                    callback.onSuccess(result);
            }
        });
    }

    public String insertC2CMessageToLocalStorage(final V2TIMMessage msg, String userID, String sender,
                                                 final V2TIMValueCallback<V2TIMMessage> callback) {
        if (msg == null || userID == null) {
            manager.fail(callback, V2TIMManager.ERR_INVALID_PARAMETERS, "invalid message");
            return null;
        }
        msg.userID = userID;
        msg.sender = sender;
        msg.self = sender != null && sender.equals(manager.getLoginUser());
        msg.status = V2TIMMessage.V2TIM_MSG_STATUS_LOCAL_IMPORTED;
        storeMessage(msg, false);
        manager.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null)
                    callback.onSuccess(msg);
            }
        });
        return msg.msgID;
    }

    public void deleteMessageFromLocalStorage(V2TIMMessage msg, V2TIMCallback callback) {
        boolean removed = false;
        if (msg != null) {
            synchronized (store) {
                for (List<V2TIMMessage> list : store.values())
                    removed |= list.remove(msg);
            }
        }
        if (removed)
            manager.succeed(callback);
        else
            manager.fail(callback, V2TIMManager.ERR_INVALID_PARAMETERS, "message not stored");
    }

    public void markC2CMessageAsRead(String userID, V2TIMCallback callback) {
        synchronized (store) {
            List<V2TIMMessage> list = store.get("c2c_" + userID);
            if (list != null)
                for (V2TIMMessage m : list)
                    m.read = true;
        }
        V2TIMManager.getConversationManager().markRead(userID);
        manager.succeed(callback);
    }

    void storeMessage(V2TIMMessage msg, boolean unread) {
        String id = msg.groupID != null && msg.groupID.length() > 0 ? "group_" + msg.groupID : "c2c_" + msg.userID;
        synchronized (store) {
            List<V2TIMMessage> list = store.get(id);
            if (list == null) {
                list = new ArrayList<V2TIMMessage>();
                store.put(id, list);
            }
            if (!list.contains(msg))
                list.add(msg);
        }
        V2TIMManager.getConversationManager().onMessageStored(msg, unread);
    }

    void clear() {
        synchronized (store) {
            store.clear();
        }
    }
}
