/*
 * Second database request of the silent send, queued by $7 with the two models it built. Its
 * database step saves each message history and hands it to ChatMessageDispatcher. Its finish step
 * starts delivery only for PHOTO_TEXT shares, where the app message gets a Feed2TalkSendCallBack
 * and the optional text message gets none. For other share types this request stores and
 * dispatches the messages without sending them.
 */
package com.meltavex.mobile.android.wxapi;

import com.meltavex.mobile.android.chat.ChatMessageDispatcher;
import com.meltavex.mobile.android.chat.ChatMessageModel;
import com.meltavex.mobile.android.chat.utils.feed2talk.Feed2TalkSendCallBack;
import com.meltavex.mobile.android.network.talk.eventhandler.DBRequest;

    class CommonDialogForShare$7$1 extends DBRequest<ChatMessageModel[], Object> {
        private CommonDialogForShare$7 owner;
        private ChatMessageModel[] models;

        CommonDialogForShare$7$1(CommonDialogForShare$7 outer, Object obj, ChatMessageModel[] chatMessageModelArr) {
            super(null);
            this.owner = outer;
            this.models = chatMessageModelArr;
        }

       /**
        * Saves and dispatches models[0], then models[1] when a text message exists, and returns
        * the same array.
        */
       private ChatMessageModel[] saveAndDispatch() {
            this.models[0].getMessageHistory().save();
            ChatMessageDispatcher.getInstance().dispatch(this.models[0].getMessageHistory());
            if (this.models[1] != null) {
                this.models[1].getMessageHistory().save();
                ChatMessageDispatcher.getInstance().dispatch(this.models[1].getMessageHistory());
            }
            return this.models;
        }

        /**
         * Sends the same way onDbOperationFinish does, keyed on the same share type.
         */
        private void sendPhotoTextModels(ChatMessageModel[] chatMessageModelArr) {
            switch (owner.dialog.shareData.shareDialogType) {
                case PHOTO_TEXT:
                    chatMessageModelArr[0].setMessagSendCallBack(new Feed2TalkSendCallBack(chatMessageModelArr[0]));
                    chatMessageModelArr[0].sendNodeMessage();
                    if (chatMessageModelArr[1] != null) {
                        chatMessageModelArr[1].setMessagSendCallBack(null);
                        chatMessageModelArr[1].sendNodeMessage();
                        return;
                    }
                    return;
                default:
                    return;
            }
        }

        @Override
        public ChatMessageModel[] dbOperation(Object obj) {
            ChatMessageModel[] chatMessageModelArr = this.models;
            chatMessageModelArr[0].getMessageHistory().save();
            ChatMessageDispatcher.getInstance().dispatch(chatMessageModelArr[0].getMessageHistory());
            if (chatMessageModelArr[1] != null) {
                chatMessageModelArr[1].getMessageHistory().save();
                ChatMessageDispatcher.getInstance().dispatch(chatMessageModelArr[1].getMessageHistory());
            }
            return chatMessageModelArr;
        }

        @Override
        public void onDbOperationFinish(Object obj, ChatMessageModel[] result) {
            ChatMessageModel[] chatMessageModelArr = result;
            switch (this.owner.dialog.shareData.shareDialogType) {
                case PHOTO_TEXT:
                    chatMessageModelArr[0].setMessagSendCallBack(new Feed2TalkSendCallBack(chatMessageModelArr[0]));
                    // The app message is sent before the text message, so it goes out first.
                    chatMessageModelArr[0].sendNodeMessage();
                    if (chatMessageModelArr[1] != null) {
                        // Only the app message carries a send callback; the text message is sent
                        // with none.
                        chatMessageModelArr[1].setMessagSendCallBack(null);
                        chatMessageModelArr[1].sendNodeMessage();
                        return;
                    }
                    return;
                default:
                    return;
            }
        }
    }
