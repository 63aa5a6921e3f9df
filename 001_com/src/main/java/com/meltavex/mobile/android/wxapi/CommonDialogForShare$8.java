/*
 * First database request of the normal send, built by sendShareMessageAsync. Its database step
 * turns the share into a saved app message for the target id, with the place attached when
 * poiAttached is set. It adds a saved text message when the typed text has anything besides
 * spaces, carriage returns and newlines. When it finishes it queues $8$1, which stores, dispatches
 * and delivers the messages, uploading images when needed. buildShareModels and sendModels repeat
 * dbOperation and onDbOperationFinishInUI.
 */
package com.meltavex.mobile.android.wxapi;

import android.text.TextUtils;

import com.meltavex.mobile.android.chat.ChatMessageModel;
import com.meltavex.mobile.android.network.talk.db.MessageSource;
import com.meltavex.mobile.android.network.talk.db.MessageType;
import com.meltavex.mobile.android.network.talk.db.module.MessageHistory;
import com.meltavex.mobile.android.network.talk.eventhandler.DBInUiRequest;
import com.meltavex.mobile.android.network.talk.eventhandler.actions.DBEvent;
import com.meltavex.mobile.android.network.talk.xmpp.XMPPNode;
import com.meltavex.mobile.android.network.talk.xmpp.node.Address;
import com.meltavex.mobile.android.network.talk.xmpp.node.Poi;

class CommonDialogForShare$8 extends DBInUiRequest<ChatMessageModel[], Object> {
    final CommonDialogForShare dialog;
    /**
     * Id of the target chat, written into each message as a decimal string, so 1024 becomes
     * "1024".
     */
    private long sessionId;
    /**
     * Chooses single or group handling in buildAppMessage and createTextHistory.
     */
    private MessageSource source;
    /**
     * Text from the input box; it may be null when the box had none.
     */
    private String text;

    CommonDialogForShare$8(CommonDialogForShare share, Object obj, long j, MessageSource messageSource, String str) {
        super(null);
        this.dialog = share;
        this.sessionId = j;
        this.source = messageSource;
        this.text = str;
    }

    /**
     * Same steps and result as dbOperation.
     */
    private ChatMessageModel[] buildShareModels() {
        ChatMessageModel[] chatMessageModelArr = new ChatMessageModel[2];
        MessageHistory appHistory = this.dialog.buildAppMessage(this.dialog.shareHistory, this.sessionId, this.source);
        if (this.dialog.poiAttached) {
            appHistory.appMsg.poi = new Poi();
            appHistory.appMsg.poi.latitudeNode = new XMPPNode("lat");
            appHistory.appMsg.poi.latitudeNode.setValue(Long.toString(this.dialog.latGps));
            appHistory.appMsg.poi.longitudeNode = new XMPPNode("lon");
            appHistory.appMsg.poi.longitudeNode.setValue(Long.toString(this.dialog.lonGps));
            appHistory.appMsg.poi.addressNode = new Address();
            appHistory.appMsg.poi.addressNode.setValue(this.dialog.poiName);
        }
        appHistory.save();
        ChatMessageModel chatMessageModel = new ChatMessageModel(appHistory);
        if (TextUtils.isEmpty(this.text)) {
            chatMessageModelArr[0] = chatMessageModel;
            chatMessageModelArr[1] = null;
        } else if ("".equals(this.text.replace(" ", "").replace("\r", "").replace("\n", ""))) {
            chatMessageModelArr[0] = chatMessageModel;
            chatMessageModelArr[1] = null;
        } else {
            MessageHistory textHistory = this.dialog.createTextHistory(this.sessionId, this.text, MessageType.TEXT, this.source);
            textHistory.save();
            chatMessageModelArr[0] = chatMessageModel;
            chatMessageModelArr[1] = new ChatMessageModel(textHistory);
        }
        return chatMessageModelArr;
    }

    /**
     * Same hand-off as onDbOperationFinishInUI.
     */
    private void sendModels(ChatMessageModel[] chatMessageModelArr) {
        DBEvent.sendDbRequest(new CommonDialogForShare$8$1(this, null, chatMessageModelArr));
    }

    @Override
    public ChatMessageModel[] dbOperation(Object obj) {
        ChatMessageModel[] chatMessageModelArr = new ChatMessageModel[2];
        // buildAppMessage either fills shareHistory itself or returns a new history sharing its
        // appMsg, so the poi set below is written into that shared appMsg.
        MessageHistory appHistory = this.dialog.buildAppMessage(this.dialog.shareHistory, this.sessionId, this.source);
        // poiAttached becomes true only when state 4 runs, after a POI reply with both
        // coordinates, so latGps and lonGps are not the 255000000 default here.
        if (this.dialog.poiAttached) {
            appHistory.appMsg.poi = new Poi();
            appHistory.appMsg.poi.latitudeNode = new XMPPNode("lat");
            appHistory.appMsg.poi.latitudeNode.setValue(Long.toString(this.dialog.latGps));
            appHistory.appMsg.poi.longitudeNode = new XMPPNode("lon");
            appHistory.appMsg.poi.longitudeNode.setValue(Long.toString(this.dialog.lonGps));
            appHistory.appMsg.poi.addressNode = new Address();
            appHistory.appMsg.poi.addressNode.setValue(this.dialog.poiName);
        }
        appHistory.save();
        ChatMessageModel chatMessageModel = new ChatMessageModel(appHistory);
        // A null or empty text leaves slot 1 null; slot 0 is always the app message.
        if (TextUtils.isEmpty(this.text)) {
            chatMessageModelArr[0] = chatMessageModel;
            chatMessageModelArr[1] = null;
        } else if ("".equals(this.text.replace(" ", "").replace("\r", "").replace("\n", ""))) {
            chatMessageModelArr[0] = chatMessageModel;
            chatMessageModelArr[1] = null;
        } else {
            // The text message shares the session id and source with the app message, and is saved
            // before the UI step runs.
            MessageHistory textHistory = this.dialog.createTextHistory(this.sessionId, this.text, MessageType.TEXT, this.source);
            textHistory.save();
            chatMessageModelArr[0] = chatMessageModel;
            chatMessageModelArr[1] = new ChatMessageModel(textHistory);
        }
        return chatMessageModelArr;
    }

    @Override
    public void onDbOperationFinishInUI(Object obj, ChatMessageModel[] result) {
        ChatMessageModel[] chatMessageModelArr = result;
        DBEvent.sendDbRequest(new CommonDialogForShare$8$1(this, null, chatMessageModelArr));
    }
}
