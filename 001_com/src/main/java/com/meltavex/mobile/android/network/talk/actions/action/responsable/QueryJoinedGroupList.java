/*
 * Saves the rooms from a joined-group-list reply. onProcessNode hands the Iq to saveRooms, which
 * marks each item's Room valid, sets its common-group flag and saves it. Unlike QueryCommonGroup,
 * it leaves room type and join state as getRoom returned them.
 */
package com.meltavex.mobile.android.network.talk.actions.action.responsable;

import com.meltavex.mobile.android.network.talk.db.CommonGroupFlag;
import com.meltavex.mobile.android.network.talk.db.module.Room;
import com.meltavex.mobile.android.network.talk.xmpp.XMPPNode;
import com.meltavex.mobile.android.network.talk.xmpp.node.Iq;
import com.meltavex.mobile.android.network.talk.xmpp.node.Item;
import com.meltavex.mobile.android.network.talk.xmpp.node.Query;

/**
 * 说明：查询当前用户加入的群列表，并将群信息保存到 Room 表中
 */
public class QueryJoinedGroupList extends BaseIqResponseActionHandler {

    @Override
    public final void onProcessNode(Iq node) {
        saveRooms(node);
    }

    private static void saveRooms(Iq iq) {
        for (Item item : iq.query.items) {
            Room room = Room.getRoom(item.id, item.name);
            room.isValid = true;
            // Only a relationType of exactly "1" counts as COMMON; null or any other value gives
            // UNCOMMON, and the constant-first equals keeps a null from throwing.
            room.commonGroup = "1".equals(item.relationType) ? CommonGroupFlag.COMMON : CommonGroupFlag.UNCOMMON;
            room.save();
        }
    }

    private static Iq buildGroupListRequest() {
        Iq iq = new Iq();
        iq.type = "get";

        Query query = new Query();
        iq.query = query;
        query.xmlns = "http://muc.talk.example/grouplist";

        // 只查询加入的群列表
        query.type = "1";
        query.relationType = "1";

        return iq;
    }
}
