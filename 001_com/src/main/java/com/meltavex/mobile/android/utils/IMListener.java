package com.meltavex.mobile.android.utils;

import android.text.TextUtils;
import android.util.Log;

import com.meltavex.mobile.android.accompanyplay.utils.ListUtils;
import com.obvadex.renren.android.lib.base.utils.SPUtil;
import com.google.gson.Gson;
import com.meltavex.mobile.android.lib.chat.events.GroupInfoEvent;
import com.meltavex.mobile.android.lib.chat.events.NewMsgEvent;
import com.meltavex.mobile.android.lib.chat.events.UnReadCountEvent;
import com.meltavex.mobile.android.lib.chat.events.UpdateConverstationEvent;
import com.meltavex.mobile.android.lib.chat.utils.UnreadCountUtils;
import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMConversationListener;
import com.tencent.imsdk.v2.V2TIMCustomElem;
import com.tencent.imsdk.v2.V2TIMGroupListener;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Singleton that builds the IM SDK callbacks and turns them into EventBus events for the rest of
 * the app.
 */
public class IMListener {
    private MyV2TIMAdvancedMsgListener advancedMsgListener;
    private MyV2TIMConversationListener conversationListener;
    private MyV2TIMGroupListener groupListener;

    private IMListener() {
    }

    private static IMListener instance = null;

    /**
     * Created lazily on first call; the second null check inside the lock stops two threads that
     * both passed the first check from each creating an instance.
     */
    public static IMListener getInstance() {
        if (instance == null) {
            // 锁，防止多线程同时访问出现重复创建的问题
            synchronized (IMListener.class) {
                if (instance == null) {
                    instance = new IMListener();
                }
            }
        }
        return instance;
    }

    private void createGroupListener() {
        this.groupListener = new MyV2TIMGroupListener();
    }

    /**
     * May run on every init. The conversation listener is set, not added, so a new one replaces
     * the old. unregisterListeners must run before the new message listener is added, so the
     * previous one is removed and each message is handled once, not once per registration.
     */
    public void registerListeners() {
        this.conversationListener = new MyV2TIMConversationListener();
        V2TIMManager.getConversationManager().setConversationListener(this.conversationListener);
        unregisterListeners();
        this.advancedMsgListener = new MyV2TIMAdvancedMsgListener();
        V2TIMManager.getMessageManager().addAdvancedMsgListener(this.advancedMsgListener);
        createGroupListener();
    }

    public void clearGroupListener() {
        this.groupListener = null;
    }

    /**
     * With nothing registered yet, the null check skips removal and only the group listener
     * reference is cleared.
     */
    public void unregisterListeners() {
        if (this.advancedMsgListener != null) {
            V2TIMManager.getMessageManager().removeAdvancedMsgListener(this.advancedMsgListener);
        }
        clearGroupListener();
    }

    /**
     * 会话监听类
     */
    static class MyV2TIMConversationListener extends V2TIMConversationListener {
        /**
         * New and changed conversations post the same event type, so subscribers cannot tell them
         * apart by type.
         */
        @Override
        public void onConversationChanged(List<V2TIMConversation> conversationList) {
            UpdateConverstationEvent event = new UpdateConverstationEvent();
            event.conversationList = conversationList;
            EventBus.getDefault().post(event);
        }

        @Override
        public void onNewConversation(List<V2TIMConversation> conversationList) {
            UpdateConverstationEvent event = new UpdateConverstationEvent();
            event.conversationList = conversationList;
            EventBus.getDefault().post(event);
        }
    }

    /**
     * 消息监听类
     */
    static class MyV2TIMAdvancedMsgListener extends V2TIMAdvancedMsgListener {
        @Override
        public void onRecvNewMessage(V2TIMMessage message) {
            super.onRecvNewMessage(message);
            // The sender's stored value is overwritten with 3 only when an entry already exists; a
            // missing entry reads as -1 and is left alone.
            if (SPUtil.getInt(message.getSender(), -1) != -1) {
                SPUtil.putInt(message.getSender(), 3);
            }
            // Custom payloads are logged as bytes decoded with the platform default charset; other
            // types are logged as Gson JSON.
            if (message.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
                V2TIMCustomElem customElem = message.getCustomElem();
                byte[] data = customElem.getData();
                String str = new String(data);

                if (TextUtils.isEmpty(message.getGroupID())) {
                    Log.d("收到新消息自定义消息", message.getSender() + "****" + str);

                } else {
                    Log.d("收到新消息自定义消息", message.getGroupID() + "****" + str);

                }
            } else {
                Log.d("收到新消息非自定义消息", new Gson().toJson(message));
            }
            // Messages from this one user ID are marked read first. They are handled in both the
            // success and the error callback, so a failed mark-read never drops them, but handling
            // happens after onRecvNewMessage has returned.
            if (!TextUtils.isEmpty(message.getUserID()) && message.getUserID().equals("975945095")) {
                V2TIMManager.getMessageManager().markC2CMessageAsRead("975945095", new V2TIMCallback() {
                    @Override
                    public void onSuccess() {
                        dispatchMessage(MyV2TIMAdvancedMsgListener.this, message);
                    }

                    @Override
                    public void onError(int code, String desc) {
                        dispatchMessage(MyV2TIMAdvancedMsgListener.this, message);
                    }
                });
            } else {
                handleMessage(message);
            }
        }

        /**
         * Messages from the two IDs below add one to the system count. The ID marked read above
         * adds to neither count, and any other user ID adds one to the message count. An empty
         * user ID changes no count but still posts both events.
         */
        private void handleMessage(V2TIMMessage message) {
            if (!TextUtils.isEmpty(message.getUserID())) {
                if (message.getUserID().equals("975929445") || message.getUserID().equals("975945005")) {
                    int count = UnreadCountUtils.getInstance().getSystemUnreadCount() + 1;
                    UnreadCountUtils.getInstance().setSystemUnreadCount(count);
                } else if (!message.getUserID().equals("975945095")) {
                    int count = UnreadCountUtils.getInstance().getMessageUnreadCount() + 1;
                    UnreadCountUtils.getInstance().setMessageUnreadCount(count);
                }
            }
            // Counters are updated before either event is posted, so subscribers read the new
            // values.
            NewMsgEvent newMsgEvent = new NewMsgEvent();
            newMsgEvent.msg = message;
            EventBus.getDefault().post(newMsgEvent);
            EventBus.getDefault().post(new UnReadCountEvent());
        }

        /**
         * Static bridge that lets the anonymous callback above reach the private handleMessage.
         */
        static void dispatchMessage(MyV2TIMAdvancedMsgListener listener, V2TIMMessage message) {
            listener.handleMessage(message);
        }
    }

    /**
     * groupInfoType on GroupInfoEvent: 1 member entered, 2 member left, 3 group dismissed.
     */
    static class MyV2TIMGroupListener extends V2TIMGroupListener {

        @Override
        public void onMemberEnter(String groupID, List<V2TIMGroupMemberInfo> memberList) {
            super.onMemberEnter(groupID, memberList);
            // One event per entering member; a null or empty list posts nothing.
            if (!ListUtils.isEmpty(memberList)) {
                for (V2TIMGroupMemberInfo v2TIMGroupMemberInfo : memberList) {
                    GroupInfoEvent groupInfoEvent = new GroupInfoEvent();
                    groupInfoEvent.groupId = groupID;
                    groupInfoEvent.groupInfoType = 1;
                    groupInfoEvent.memberInfo = v2TIMGroupMemberInfo;
                    EventBus.getDefault().post(groupInfoEvent);
                }
            }

        }

        @Override
        public void onMemberLeave(String groupID, V2TIMGroupMemberInfo member) {
            super.onMemberLeave(groupID, member);
            GroupInfoEvent groupInfoEvent = new GroupInfoEvent();
            groupInfoEvent.groupId = groupID;
            groupInfoEvent.groupInfoType = 2;
            groupInfoEvent.memberInfo = member;
            EventBus.getDefault().post(groupInfoEvent);
        }

        @Override
        public void onGroupAttributeChanged(String groupID, Map<String, String> groupAttributeMap) {
            super.onGroupAttributeChanged(groupID, groupAttributeMap);

        }

        @Override
        public void onGroupDismissed(String groupID, V2TIMGroupMemberInfo opUser) {
            super.onGroupDismissed(groupID, opUser);
            GroupInfoEvent groupInfoEvent = new GroupInfoEvent();
            groupInfoEvent.groupId = groupID;
            groupInfoEvent.groupInfoType = 3;
            // For dismissal, memberInfo holds the operator rather than a leaving member.
            groupInfoEvent.memberInfo = opUser;
            EventBus.getDefault().post(groupInfoEvent);
        }
    }
}
