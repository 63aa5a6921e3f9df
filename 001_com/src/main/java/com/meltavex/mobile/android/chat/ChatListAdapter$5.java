/*
 * Database request that rereads the newest stored messages of the current conversation and merges
 * them into the adapter. dbOperation chooses the single-chat or group DAO from the owner's
 * messageSource and calls getLastMessageByUid with a limit of 15. It refreshes models that are
 * already listed and turns the other rows into new models. onDbOperationFinishInUI appends those
 * new models and scrolls to the end. dbOperation reads the owner's messages list and may change
 * models in it, so it shares that state with the adapter.
 */
package com.meltavex.mobile.android.chat;

import com.meltavex.mobile.android.network.talk.db.GroupDao;
import com.meltavex.mobile.android.network.talk.db.MessageStatus;
import com.meltavex.mobile.android.network.talk.db.SingleDao;
import com.meltavex.mobile.android.network.talk.db.module.MessageHistory;
import com.meltavex.mobile.android.network.talk.db.module.Room;
import com.meltavex.mobile.android.network.talk.db.orm.Model;
import com.meltavex.mobile.android.network.talk.eventhandler.DBInUiRequest;
import com.meltavex.mobile.android.network.talk.utils.T;

import java.util.ArrayList;
import java.util.List;

class ChatListAdapter$5 extends DBInUiRequest {
    private ChatListAdapter owner;

    ChatListAdapter$5(ChatListAdapter adapter, Object arg) {
        super(null);
        this.owner = adapter;
    }

    private void appendMessages(List<ChatMessageModel> list) {
        if (list == null) {
            return;
        }
        this.owner.addMessages(list);
        this.owner.mListView.smoothScrollToPosition(this.owner.getCount());
    }

    private List<ChatMessageModel> loadLastMessages() {
        Room entity;
        List<MessageHistory> messageHistoryList = null;
        switch (this.owner.messageSource) {
            case SINGLE:
                messageHistoryList = SingleDao.getLastMessageByUid(this.owner.originUserId, 15);
                break;
            case GROUP:
                entity = Model.load(Room.class, "room_id=?", Long.valueOf(this.owner.originUserId));
                if (entity != null) {
                    messageHistoryList = GroupDao.getLastMessageByUid(entity, 15);
                }
                break;
        }
        if (messageHistoryList != null) {
            if (messageHistoryList.isEmpty()) {
                return null;
            }
            List<ChatMessageModel> resultList = new ArrayList<>();
            for (MessageHistory history : messageHistoryList) {
                // Models already shown are updated in place; only new ones are returned
                boolean existed = false;
                int index = 0;
                while (index < this.owner.messages.size()) {
                    ChatMessageModel msgModel = this.owner.messages.get(index);
                    if (!msgModel.getMessageHistory().localId.equals(history.localId)) {
                        index++;
                    } else {
                        existed = true;
                        if (history.status != MessageStatus.SEND_ING) {
                            msgModel.setMessageHistory(history);
                            T.log("update ChatMessageModel(%d):%s", index, history);
                        }
                        break;
                    }
                }
                if (!existed) {
                    resultList.add(new ChatMessageModel(history));
                    T.log("add ChatMessageModel:%s", history);
                }
            }
            return resultList;
        }
        return null;
    }

    /**
     * Returns null when no rows come back or when a group has no matching Room. Otherwise it
     * returns only the models not yet in the adapter, and that list can be empty.
     */
    @Override
    public Object dbOperation(Object arg) {
        Room entity;
        List<MessageHistory> messageHistoryList = null;
        // Any source other than SINGLE and GROUP leaves the list null, so the method returns null.
        switch (this.owner.messageSource) {
            case SINGLE:
                messageHistoryList = SingleDao.getLastMessageByUid(this.owner.originUserId, 15);
                break;
            case GROUP:
                // Group history is read through a Room, so the room row whose room_id equals
                // originUserId is loaded first; with no row, nothing is read.
                entity = Model.load(Room.class, "room_id=?", Long.valueOf(this.owner.originUserId));
                if (entity != null) {
                    messageHistoryList = GroupDao.getLastMessageByUid(entity, 15);
                }
                break;
        }
        if (messageHistoryList != null) {
            if (messageHistoryList.isEmpty()) {
                return null;
            }
            List<ChatMessageModel> resultList = new ArrayList<>();
            for (MessageHistory history : messageHistoryList) {
                // Models already shown are updated in place; only new ones are returned
                boolean existed = false;
                int index = 0;
                // Linear search by localId over every shown model, so the merge costs the number
                // of rows times the number of shown models.
                while (index < this.owner.messages.size()) {
                    ChatMessageModel msgModel = this.owner.messages.get(index);
                    if (!msgModel.getMessageHistory().localId.equals(history.localId)) {
                        index++;
                    } else {
                        existed = true;
                        // A row still in SEND_ING status does not replace the shown model's
                        // history, so a message in flight keeps its state. The row still counts as
                        // existing and is not added again.
                        if (history.status != MessageStatus.SEND_ING) {
                            msgModel.setMessageHistory(history);
                            T.log("update ChatMessageModel(%d):%s", index, history);
                        }
                        break;
                    }
                }
                // Only unmatched rows become new models, kept in the order the DAO returned them.
                if (!existed) {
                    resultList.add(new ChatMessageModel(history));
                    T.log("add ChatMessageModel:%s", history);
                }
            }
            return resultList;
        }
        return null;
    }

    @Override
    public void onDbOperationFinishInUI(Object arg, Object result) {
        // result is whatever dbOperation returned. Null leaves the adapter untouched, but an empty
        // list is still passed to addMessages and still scrolls.
        List<ChatMessageModel> list = (List) result;
        if (list != null) {
            this.owner.addMessages(list);
            // getCount() is one past the last index, so the newest messages scroll into view.
            this.owner.mListView.smoothScrollToPosition(this.owner.getCount());
        }
    }
}
