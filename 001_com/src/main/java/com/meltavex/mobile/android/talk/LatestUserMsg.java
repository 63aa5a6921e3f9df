/*
 * Builds the IQ "get" request for the latest messages and processes its response. Each returned
 * item's message node becomes MessageHistory records, which are saved first. The highest msgKey in
 * that batch then raises the stored maxMsgId of the matching group room or contact, so a session's
 * maximum only grows. After all items are processed, the total session count is read from the DAO.
 */
package com.meltavex.mobile.android.talk;

import com.meltavex.mobile.android.network.talk.actions.TalkNamespace;
import com.meltavex.mobile.android.network.talk.actions.action.responsable.BaseIqResponseActionHandler;
import com.meltavex.mobile.android.network.talk.db.BaseTalkDao;
import com.meltavex.mobile.android.network.talk.db.MessageSource;
import com.meltavex.mobile.android.network.talk.db.module.Contact;
import com.meltavex.mobile.android.network.talk.db.module.MessageHistory;
import com.meltavex.mobile.android.network.talk.db.module.Room;
import com.meltavex.mobile.android.network.talk.db.orm.Model;
import com.meltavex.mobile.android.network.talk.xmpp.node.Iq;
import com.meltavex.mobile.android.network.talk.xmpp.node.Item;
import com.meltavex.mobile.android.network.talk.xmpp.node.Query;

import java.util.List;

public class LatestUserMsg extends BaseIqResponseActionHandler {

    /**
     * The request is a single-item query in the latest-message namespace with count "10".
     */
    public static Iq buildLatestMsgRequest() {
        Iq iq = new Iq();
        iq.type = "get";
        iq.query = new Query();
        iq.query.xmlns = TalkNamespace.LATEST_MSG;

        Item item = new Item();
        item.count = "10";

        iq.query.items.add(item);
        return iq;
    }

    @Override
    public void onProcessNode(Iq iq) {
        // 处理最新消息
        List<MessageHistory> msgList;
        for (Item item : iq.query.items) {
            msgList = MessageHistory.getModulesFromNode(item.message);
            for (MessageHistory msg : msgList) {
                msg.save();
            }
            // An item that yields no records is skipped after the empty save loop, because index 0
            // is read just below.
            if (msgList.isEmpty()) {
                continue;
            }
            long largestMsg = 0;
            // Source and session id come from the first record only, so all records of one item
            // are treated as a single session.
            MessageSource messageSource = msgList.get(0).source;
            String sessionId = msgList.get(0).sessionId;
            largestMsg = msgList.get(0).msgKey;
            // 找到最大的值
            for (MessageHistory msg : msgList) {
                if (msg.msgKey > largestMsg) {
                    largestMsg = msg.msgKey;
                }
            }
            if (messageSource == MessageSource.GROUP) {
                Room room = Model.load(Room.class, "room_id = ?", sessionId);
                if (room != null) {
                    // A null maxMsgId counts as lower than any key. For example, stored 40 with a
                    // batch max of 55 becomes 55 and is saved, while a batch max of 30 leaves 40
                    // unchanged.
                    if (room.maxMsgId == null || room.maxMsgId < largestMsg) {
                        room.maxMsgId = largestMsg;
                        room.save();
                    }
                }

            } else {
                // Non-group sources are looked up as contacts by userid using the same session id;
                // if no row matches, nothing is created or saved.
                Contact contact = Model.load(Contact.class, "userid = ?",
                        sessionId);
                if (contact != null) {
                    if (contact.maxMsgId == null
                            || contact.maxMsgId < largestMsg) {
                        contact.maxMsgId = largestMsg;
                        contact.save();
                    }
                }
            }
        }
        int totalCount = BaseTalkDao.getTotalSessionCount();
        String str = "total count____" + iq.query.items.size()
                + "  localcount--" + totalCount;
        
    }
}
