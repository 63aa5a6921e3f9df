/*
 * Builds outgoing private-chat messages for a partner and sends them through the chat layer.
 * buildMessageHistory fills a MessageHistory for a single-user session, with the current user as
 * speaker. sendMessageToPartener runs the build, save and send steps inside a database request and
 * discards the result. A single lazily created instance serves all callers.
 */
package com.meltavex.mobile.android.accompanyplay.utils;

import com.meltavex.mobile.android.chat.ChatMessageModel;
import com.meltavex.mobile.android.chat.utils.TextSendImpl;
import com.meltavex.mobile.android.network.talk.db.MessageDirection;
import com.meltavex.mobile.android.network.talk.db.MessageSource;
import com.meltavex.mobile.android.network.talk.db.MessageStatus;
import com.meltavex.mobile.android.network.talk.db.MessageType;
import com.meltavex.mobile.android.network.talk.db.module.Contact;
import com.meltavex.mobile.android.network.talk.db.module.MessageHistory;
import com.meltavex.mobile.android.network.talk.eventhandler.DBInUiRequest;
import com.meltavex.mobile.android.network.talk.eventhandler.actions.DBEvent;
import com.meltavex.mobile.android.utils.Variables;

/**
 * 用于陪玩私信的工具类
 */
public class PartnerTalkUtils {
    private PartnerTalkUtils() {

    }

    private static PartnerTalkUtils instance;

    public static PartnerTalkUtils getInstance() {
        if(instance==null){
            synchronized (PartnerTalkUtils.class) {
                if (instance == null) {
                    instance = new PartnerTalkUtils();
                }
            }
        }
        return instance;
    }

    /**
     * The receiver's uid becomes the session id, data0 carries the message text and data1 the
     * order extension. Sender name and avatar come from the static Variables fields, so they
     * reflect whoever is logged in when this runs.
     */
    public MessageHistory buildMessageHistory(long receiveUid,String messageStr,MessageType type,String orderExt) {
        MessageHistory messageHistory = new MessageHistory();
        messageHistory.type = type;
        messageHistory.source = MessageSource.SINGLE;
        messageHistory.status = MessageStatus.SEND_ING;
        messageHistory.direction = MessageDirection.SEND_TO_SERVER;
        messageHistory.sessionId = String.valueOf(receiveUid);
        messageHistory.data0 = messageStr;
        messageHistory.data1 = orderExt;
        messageHistory.fname = Variables.user_name;
        messageHistory.speaker = Contact.getContact(String.valueOf(Variables.user_id),Variables.user_name,Variables.head_url);
        return messageHistory;
    }

    public  void sendMessageToPartener(long toUserID, String messageStr, MessageType type,String orderExt) {
        DBEvent.sendDbRequest(new DBInUiRequest<ChatMessageModel, Object>(null) {
            @Override
            public ChatMessageModel dbOperation(Object obj) {
                MessageHistory messageHistory = buildMessageHistory(toUserID,messageStr,type,orderExt);
                ChatMessageModel chatMessageModel = new ChatMessageModel(messageHistory);
                // The message is stored in its sending state before sendNodeMessage starts the
                // send.
                messageHistory.save();
                chatMessageModel.setMessagSendCallBack(new TextSendImpl(chatMessageModel));
                chatMessageModel.sendNodeMessage();
                return chatMessageModel;
            }

            @Override
            public void onDbOperationFinishInUI(Object o, ChatMessageModel chatMessageModel) {

            }
        });
    }
}
